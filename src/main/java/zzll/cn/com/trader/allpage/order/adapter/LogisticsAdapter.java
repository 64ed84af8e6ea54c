/*
 * Renders a logistics timeline in which each row shows a time and a text, with a dot and a
 * connecting line. The row at adapter position 0 gets the highlighted dot and pink text, and every
 * later row gets the grey ones. The last row hides its connector, so the line stops at the final
 * entry.
 */
package zzll.cn.com.trader.allpage.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.LogisticsBean;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean, BaseViewHolder> {
    public LogisticsAdapter(List<LogisticsBean> data) {
        super(R.layout.item_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean item) {
        helper.setText(R.id.tv_time, item.getFtime()).setText(R.id.tv_address, item.getContext());
        ImageView dot = helper.getView(R.id.view1);
        View line = helper.getView(R.id.view2);
        // The colour below applies to the context text, not the time.
        TextView tv_address = helper.getView(R.id.tv_address);
        if (helper.getAdapterPosition() == 0) {
            dot.setImageResource(R.drawable.shape_msg_rpoint);
            tv_address.setTextColor(mContext.getResources().getColor(R.color.pink_c3d));
        } else {
            dot.setImageResource(R.drawable.shape_msg_black99);
            tv_address.setTextColor(mContext.getResources().getColor(R.color.black_999));
        }
        // With three entries, positions 0 and 1 show the line and position 2 hides it. Both
        // branches set visibility because a recycled row keeps its old state otherwise.
        if(helper.getAdapterPosition()==getData().size()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
    }
}
