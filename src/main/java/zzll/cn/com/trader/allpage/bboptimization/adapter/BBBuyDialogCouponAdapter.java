/*
 * Binds rows for a buy dialog's discount list, in one of two modes fixed by coupon_type at
 * construction. With "0", rows show coupon text, and each row's checkbox reflects the item's own
 * availability and type fields. With any other value, rows show red packets, and only the row at
 * selePosition is checked. setSelePosition redraws every row so the check mark moves.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCommDetailBean;

public class BBBuyDialogCouponAdapter extends BaseQuickAdapter<BBCommDetailBean.CouponList, BaseViewHolder> {
    /**
     * Used only in red-packet mode. Its default of 0 makes the first row show as checked.
     */
    private int selePosition = 0;
    private String type;

    /**
     * coupon_type must not be null, because convert calls equals on it for every row.
     */
    public BBBuyDialogCouponAdapter(List<BBCommDetailBean.CouponList> data, String coupon_type) {
        super(R.layout.item_bbbuy_dialog_coupon, data);
        this.type = coupon_type;
    }

    public int getSelePosition() {
        return selePosition;
    }

    public void setSelePosition(int selePosition) {
        this.selePosition = selePosition;
        // Rebinds all rows so the previously checked row is redrawn unchecked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCommDetailBean.CouponList item) {
        if (type.equals("0")) {
            helper.setText(R.id.tv_name, item.getName() + "类，" + item.getMoney() + "元优惠券")
                    .setText(R.id.tv_allprice, "指定品类满" + item.getCondition() + "元可用 · ")
                    .setText(R.id.tv_time, "有效期：" + item.getSend_start_time().replace("-", ".")
                            + "-" + item.getSend_end_time().replace("-", "."));
            if (item.getZy_type() == 1) {
                helper.setText(R.id.tv_alltype, "活动促销券");
            } else if (item.getZy_type() == 2) {
                helper.setText(R.id.tv_alltype, "新人壕礼券");

            } else if (item.getZy_type() == 3) {
                helper.setText(R.id.tv_alltype, "SVIP专享券");
            }
            // This overwrites whatever label the zy_type branches above set, so tv_alltype ends up
            // showing zy_name.
            helper.setText(R.id.tv_alltype, item.getZy_name() + "");
            helper.getView(R.id.tv_alltype).setVisibility(View.VISIBLE);
            CheckBox ch = helper.getView(R.id.check);
            // The checkbox is display only. Its state comes from the item data or from
            // selePosition, never from direct taps.
            ch.setClickable(false);
            ImageView mark = helper.getView(R.id.iv_noclick);
            // An available coupon (is_available "1") shows the checkbox, checked when type is "1".
            // An unavailable one hides the checkbox and shows the iv_noclick mark instead.
            if (item.getIs_available().equals("1")) {//可用
                if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")) {
                    ch.setChecked(true);
                } else {
                    ch.setChecked(false);
                }
                ch.setVisibility(View.VISIBLE);
                mark.setVisibility(View.GONE);
            } else {
                ch.setVisibility(View.GONE);
                mark.setVisibility(View.VISIBLE);
            }
        } else {//红包
            helper.getView(R.id.tv_alltype).setVisibility(View.GONE);
            helper.setText(R.id.tv_name, item.getMoney() + "元红包")
                    .setText(R.id.tv_allprice, item.getName())
                    .setText(R.id.tv_time, "有效期：" + item.getSend_start_time().replace("-", ".")
                            + "-" + item.getSend_end_time().replace("-", "."));
            CheckBox ch = helper.getView(R.id.check);
            ch.setClickable(false);
            ImageView mark = helper.getView(R.id.iv_noclick);
            // Compares the holder's adapter position with selePosition, so exactly one row is
            // checked when selePosition is within range.
            if (helper.getAdapterPosition() == selePosition) {
                ch.setChecked(true);
            } else {
                ch.setChecked(false);
            }
            ch.setVisibility(View.VISIBLE);
            mark.setVisibility(View.GONE);

        }
    }
}
