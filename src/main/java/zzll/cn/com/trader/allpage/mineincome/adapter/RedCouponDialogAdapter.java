/*
 * Lists RedCouponCate entries in a dialog with at most one highlighted: a row is red only when its
 * sele is "1" and its adapter position equals the stored position. Every other row is drawn gray
 * and has sele reset to "0", so binding clears stale selections.
 */
package zzll.cn.com.trader.allpage.mineincome.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.RedCouponCate;

public class RedCouponDialogAdapter extends BaseQuickAdapter<RedCouponCate, BaseViewHolder> {
    /**
     * -1 means none is selected, and setPosition rebinds all rows.
     */
    private int position = -1;
    private String type = "0";

    public RedCouponDialogAdapter(List<RedCouponCate> data, String type) {
        super(R.layout.item_redcoupon_dialog, data);
        this.type = type;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RedCouponCate item) {
        TextView tv = helper.getView(R.id.tv);
        // Type "0" shows cate_name, while an empty, null or any other type shows zy_name.
        if (StringUtils.isEmpty(this.type) || !this.type.equals("0")) {
            tv.setText(item.getZy_name());
        } else {
            tv.setText(item.getCate_name());
        }
        // With position 2, row 2 turns red only if its sele is already "1", and a null sele throws
        // here.
        if (item.getSele().equals("1") && this.position == helper.getAdapterPosition()) {
            tv.setBackground(this.mContext.getResources().getDrawable(R.drawable.shape_red_ffdede_stroke_1));
            tv.setTextColor(this.mContext.getResources().getColor(R.color.pink_c3d));
            item.setSele("1");
            return;
        }
        tv.setBackground(this.mContext.getResources().getDrawable(R.drawable.shape_grayee_r5));
        tv.setTextColor(this.mContext.getResources().getColor(R.color.black_666));
        item.setSele("0");
    }
}
