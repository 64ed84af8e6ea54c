/*
 * Binds red packets into new_item_red cells with their amount, name and validity range. One type,
 * fixed at construction, styles every row's action button: "1" is usable in red, "2" is used and
 * "3" is expired. Button taps reach the adapter's child click listener.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCommDetailBean;

public class NewRedAdapter extends BaseQuickAdapter<BBCommDetailBean.CouponList, BaseViewHolder> {
    /**
     * Read with equals on every bind, so it must not be null.
     */
    private String type;

    public NewRedAdapter(List<BBCommDetailBean.CouponList> data, String type) {
        super(R.layout.new_item_red, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCommDetailBean.CouponList item) {
        // Validity shows as start and end joined by "-", and null values print as "null".
        helper.setText(R.id.tv_price, item.getMoney()).setText(R.id.tv_name, item.getName()).setText(R.id.tv_time, item.getSend_start_time() + "-" + item.getSend_end_time()).addOnClickListener(R.id.tv_quan);
        TextView tv_use = helper.getView(R.id.tv_quan);
        // Any other type leaves the button styled as before, including styles from a recycled
        // cell.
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
