/*
 * Binds one goods card per entry: main image, platform label, title, coupon price, struck-through
 * original price, coupon value and sales count. The commission figure is chosen by the logged-in
 * user's role flags. The static helper turns a sales count into a short label, and HttpResult adds
 * a scheme to addresses.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.TaobGoodsList;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class HomeOtherAdapter2 extends BaseQuickAdapter<TaobGoodsList, BaseViewHolder> {

    public HomeOtherAdapter2(List<TaobGoodsList> data) {
        super(R.layout.new_item_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaobGoodsList item) {
        ImageView im1 = helper.getView(R.id.optimitem_img);
        ImageLoadUtils.loadImg(mContext, im1, item.getMainPic());
        helper.setText(R.id.plan_type, item.getPlat_type())
                .setText(R.id.goodsName, item.getTitle())
                .setText(R.id.new_price, Util.float2(Float.valueOf(item.getActualPrice())))//券后价
                .setText(R.id.old_price, "¥" + Util.float2(Float.valueOf(item.getOriginalPrice())))
                .setText(R.id.quanprice, item.getCouponPrice() + "元券");
        // Empty or null monthSales shows "已售0". Any other value must parse as an int, or
        // Integer.valueOf throws.
        if (!TextUtils.isEmpty(item.getMonthSales())) {
            helper.setText(R.id.num_buy, Util.intChange2Str(Integer.valueOf(item.getMonthSales())));
        } else {
            helper.setText(R.id.num_buy, "已售0");
        }
        LoginInfo userinfo = Allocation.getAllocation(mContext).getUser();
        String ratio = item.getUserCommission();
        // The agent flag wins over the svip flag. A user with both set sees dailiCommission, and a
        // user with neither sees userCommission.
        if (userinfo.is_daili() != 0) {
            ratio = item.getDailiCommission();
        } else if (userinfo.is_svip() != 0) {
            ratio = item.getColonelCommission();
        }
        helper.setText(R.id.optimitem_commission, "广告收益: ¥" + ratio);
        // 中间加横线
        TextView tvOldPrice = helper.getView(R.id.old_price);
        // The strike flag is OR-ed into the existing flags, so other paint flags survive.
        // Repeating it on a recycled view changes nothing.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 转换字符串
     *
     * @param num 已售数量
     */
    public static String intChange2Str(int num) {

        String text = "";
        if (num <= 0) {
            text = "";
        } else if (num < 10000) {
            text = "已售" + num;
        } else {
            // Example: 10000 gives 1.0 and "已售1.0w", while 12345 gives 1.2345, rounded half up to
            // "已售1.2w". Zero or negative counts give an empty string.
            Double w = new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            text = "已售" + w + "w";
        }
        return text;
    }

    private String HttpResult(String url) {

        if (!Util.isHttpUrl(url)) {
            url = "https:" + url;
        }
        return url;
    }
}
