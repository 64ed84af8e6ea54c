/*
 * Binds category coupons into new_item_coupon cells. The type passed at construction applies to
 * every row and sets the action button: "1" is red with 去使用, "2" is plain with 已使用, and "3" is
 * plain with 已过期. Taps on that button reach the adapter's child click listener through
 * addOnClickListener.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCommDetailBean;

public class NewCouponAdapter extends BaseQuickAdapter<BBCommDetailBean.CouponList, BaseViewHolder> {
    /**
     * Compared with equals on each bind, so a null type throws there.
     */
    private String type;

    public NewCouponAdapter(List<BBCommDetailBean.CouponList> data, String type) {
        super(R.layout.new_item_coupon, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCommDetailBean.CouponList item) {
        // Name "食品" and condition 99 give "食品类券" and "指定品类满99元可用", and the time line joins start
        // and end with "-".
        helper.setText(R.id.tv_elect, item.getName() + "类券").setText(R.id.tv_price, item.getMoney()).setText(R.id.tv_name, "指定品类满" + item.getCondition() + "元可用").setText(R.id.tv_time, item.getSend_start_time() + "-" + item.getSend_end_time()).addOnClickListener(R.id.tv_quan);
        helper.setText(R.id.tv_type, "" + item.getZy_name());
        TextView tv_use = helper.getView(R.id.tv_quan);
        // Other type values leave the button as the layout or a recycled cell left it.
        if (this.type.equals("1")) {
            tv_use.setBackground(this.mContext.getResources().getDrawable(R.drawable.shape_red_store1_r15));
            tv_use.setTextColor(this.mContext.getResources().getColor(R.color.pink_c3d));
            tv_use.setText("去使用");
        } else if (this.type.equals("2")) {
            tv_use.setBackgroundColor(this.mContext.getResources().getColor(R.color.transparent));
            tv_use.setTextColor(this.mContext.getResources().getColor(R.color.black_333));
            tv_use.setText("已使用");
        } else if (this.type.equals("3")) {
            tv_use.setBackgroundColor(this.mContext.getResources().getColor(R.color.transparent));
            tv_use.setTextColor(this.mContext.getResources().getColor(R.color.black_333));
            tv_use.setText("已过期");
        }
    }
}
