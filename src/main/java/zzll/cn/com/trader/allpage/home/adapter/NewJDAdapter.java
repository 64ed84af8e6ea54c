/*
 * Binds goods cards from GoodInfo entries, with a platform label that can be set and a commission
 * rule based on the user's role. convert fills the image, label, name, prices, coupon and sales
 * count. It then rewrites the commission text for the logged-in user and strikes through the
 * original price. The static helper and HttpResult format sales counts and image addresses.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.utils.Util;

public class NewJDAdapter extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {
    /**
     * Text shown in plan_type. When it is null or empty, as with the one-argument constructor, the
     * fixed default label is shown.
     */
    private String optimitemType;

    public NewJDAdapter(List<GoodInfo> data) {
        super(R.layout.new_item_good, data);
    }

    public NewJDAdapter(List<GoodInfo> data, String optimitemType) {
        super(R.layout.new_item_good, data);
        this.optimitemType = optimitemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodInfo item) {
        ImageView im1 = helper.getView(R.id.optimitem_img);
        // The image address passes through HttpResult first, so a value without a scheme gets
        // "https:" before Glide loads it.
        Glide.with(mContext).load(HttpResult(item.getMain_img())).into(im1);
        // The commission text set at the end of this chain is always replaced by one of the
        // branches below. Both price strings must parse as floats, or Float.valueOf throws.
        helper.setText(R.id.plan_type, TextUtils.isEmpty(optimitemType) ? "京东" : optimitemType)
                .setText(R.id.goodsName, item.getGoods_name())
                .setText(R.id.new_price, "" + Util.float2(Float.valueOf(item.getCoupon_price())))//券后价
                .setText(R.id.old_price, "¥" + Util.float2(Float.valueOf(item.getPrice())))
                .setText(R.id.optimitem_commission, "广告收益：¥" + item.getCommission());

        // A null coupon amount shows "0元券" without touching visibility. The view then stays as the
        // layout or an earlier bind left it.
        if (item.getCoupon_amount() != null) {
            helper.getView(R.id.quanprice).setVisibility(View.VISIBLE);
            helper.setText(R.id.quanprice, item.getCoupon_amount() + "元券");
        } else {
            helper.setText(R.id.quanprice, "0元券");
        }

        // Empty or null volume shows "已售0". Any other value must parse as an int, or
        // Integer.valueOf throws.
        if (!TextUtils.isEmpty(item.getVolume())) {
            helper.setText(R.id.num_buy, Util.intChange2Str(Integer.valueOf(item.getVolume())));
        } else {
            helper.setText(R.id.num_buy, "已售0");
        }
        LoginInfo userinfo = Allocation.getAllocation(mContext).getUser();
        // Order of checks: if userCommission is empty, or no user id is stored, commission is
        // shown. Otherwise the agent flag shows commission_daili, then the svip flag shows
        // commission_sj, and anything else shows commission. userCommission only picks the branch
        // and is never displayed. Example: userCommission "1.2" with is_daili 1 shows
        // commission_daili.
        if (TextUtils.isEmpty(item.getUserCommission())) {
            helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission());
        } else {
            if (!TextUtils.isEmpty(userinfo.getUser_id())) {
                if (userinfo.is_daili() != 0) {
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission_daili());
                } else if (userinfo.is_svip() != 0) {
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission_sj());
                } else {
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission());
                }
            } else {
                helper.setText(R.id.optimitem_commission, "广告收益: ¥" + item.getCommission());
            }
        }
        //中间加横线
        TextView tvOldPrice = helper.getView(R.id.old_price);
        // The flag is OR-ed in, so other paint flags stay and repeating it on a recycled view
        // changes nothing.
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
            // Example: 25000 gives 2.5 and "已售2.5w", and 9999 gives "已售9999".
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
