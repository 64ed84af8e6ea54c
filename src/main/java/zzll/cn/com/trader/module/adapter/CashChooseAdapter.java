/*
 * Lists cash amounts as single-choice chips. Each row shows its amount followed by a currency
 * suffix. The row whose adapter position equals the stored selection gets the red outline and
 * orange text, and all other rows get the gray style.
 */
package zzll.cn.com.trader.module.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.CashChooseBean;

public class CashChooseAdapter extends BaseQuickAdapter<CashChooseBean, BaseViewHolder> {
    /**
     * Index of the selected row, starting at the first row. An index outside the list highlights
     * no row.
     */
    private int position = 0;

    public CashChooseAdapter(List<CashChooseBean> data) {
        super(R.layout.item_cachchoose_dialog, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Rebinding every row is what moves the highlight from the old row to the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CashChooseBean item) {
        TextView textView = helper.getView(R.id.tv);
        textView.setText(item.getMoney()+"元");
        if (position == helper.getAdapterPosition()) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_223_r5_tran));
            textView.setTextColor(mContext.getResources().getColor(R.color.orange_223));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_eee_r5_tran));
            textView.setTextColor(mContext.getResources().getColor(R.color.black_999));
        }
    }
}
