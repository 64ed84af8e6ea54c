/*
 * Adapter for the home page's product cards, each with an image, platform, title, coupon price and
 * struck-through original price. Items whose platform is "唯品会" show a discount badge and hide the
 * coupon row and platform label; all others do the reverse. Sales and commission text each fall
 * back through several fields. The commission also depends on the logged-in user's role.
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

/**
 * 首页精选好货adapter
 */

public class HomeAdapter3 extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {


    public HomeAdapter3(List<GoodInfo> goodInfos) {
        super(R.layout.new_item_good, goodInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodInfo optimalRVDatasEntity) {
        ImageView imageView = helper.getView(R.id.optimitem_img);
        // Prefers main_img and falls back to main_image when it is empty; both are passed through
        // HttpResult.
        if (TextUtils.isEmpty(optimalRVDatasEntity.getMain_img())) {
            Glide.with(mContext).load(HttpResult(optimalRVDatasEntity.getMain_image())).into(imageView);
        } else {
            Glide.with(mContext).load(HttpResult(optimalRVDatasEntity.getMain_img())).into(imageView);
        }
        helper.setText(R.id.platform_type, optimalRVDatasEntity.getPlat_type())
                .setText(R.id.optimitem_title, optimalRVDatasEntity.getGoods_name())
                .setText(R.id.optimitem_price, Util.float2(Float.valueOf(optimalRVDatasEntity.getCoupon_price())))
                .setText(R.id.optimitem_original_price, "¥" + Util.float2(Float.valueOf(optimalRVDatasEntity.getPrice())));
        // Both branches set all three views' visibility, so a recycled holder never keeps the
        // previous item's layout.
        if (!TextUtils.isEmpty(optimalRVDatasEntity.getPlat_type()) && optimalRVDatasEntity.getPlat_type().equals("唯品会")) {
            helper.getView(R.id.lin).setVisibility(View.GONE);
            helper.getView(R.id.platform_type).setVisibility(View.GONE);
            helper.getView(R.id.optimitem_discount).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(optimalRVDatasEntity.getDiscount())) {
                helper.setText(R.id.optimitem_discount, optimalRVDatasEntity.getDiscount() + "折");
            } else {
                // An empty discount is shown as "0折".
                helper.setText(R.id.optimitem_discount, "0折");

            }
        } else {
            helper.getView(R.id.lin).setVisibility(View.VISIBLE);
            helper.getView(R.id.platform_type).setVisibility(View.VISIBLE);
            helper.getView(R.id.optimitem_discount).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(optimalRVDatasEntity.getCoupon_amount())) {
                helper.setText(R.id.optimitem_quan, optimalRVDatasEntity.getCoupon_amount() + "元券");
            } else {
                helper.setText(R.id.optimitem_quan, "0元券");
            }
        }
        // Volume comes first, then month_sale, then "已售0"; formatting uses Util.intChange2Str
        // rather than this class's static method.
        if (!TextUtils.isEmpty(optimalRVDatasEntity.getVolume())) {
            helper.setText(R.id.num_buy, Util.intChange2Str(Integer.valueOf(optimalRVDatasEntity.getVolume())));
        } else {
            if (!TextUtils.isEmpty(optimalRVDatasEntity.getMonth_sale())) {
                helper.setText(R.id.num_buy, Util.intChange2Str(Integer.valueOf(optimalRVDatasEntity.getMonth_sale())));
            } else {
                helper.setText(R.id.num_buy, "已售0");
            }
        }
        LoginInfo userInfoDatasEntity = Allocation.getAllocation(mContext).getUser();
        if (!TextUtils.isEmpty(userInfoDatasEntity.getUser_id())) {
            // Role order: a non-zero is_daili wins over is_svip, and logged-out users see the base
            // commission.
            if (userInfoDatasEntity.is_daili() != 0) {
                helper.setText(R.id.optimitem_commission, "广告收益: ¥" + optimalRVDatasEntity.getCommission_daili());
            } else {
                if (userInfoDatasEntity.is_svip() != 0) {
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + optimalRVDatasEntity.getCommission_sj());
                } else {
                    helper.setText(R.id.optimitem_commission, "广告收益: ¥" + optimalRVDatasEntity.getCommission());
                }
            }
        } else {
            helper.setText(R.id.optimitem_commission, "广告收益: ¥" + optimalRVDatasEntity.getCommission());
        }

        TextView textView = helper.getView(R.id.optimitem_original_price);
        // Strike-through is added to the paint's existing flags.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }




    /**
     * 销量文字，一万以上以"w"为单位保留一位小数
     */
    public static String intChange2Str(int value) {
        // Example: 9999 gives "已售9999", 12345 gives 1.2345 rounded half-up to "已售1.2w", and 0 or a
        // negative value gives "".
        if (value <= 0) return "";
        if (value < 10000) {
            return "已售" + value;
        } else {
            double inTenThousands = value * 1.0 / 10000;
            return "已售" + new BigDecimal(inTenThousands).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        }
    }

    private String HttpResult(String http) {
        if (TextUtils.isEmpty(http)) return "";
        if (!Util.isHttpUrl(http)) {
            return "https:" + http;
        }
        return http;
    }


}
