/*
 * Lists express carriers in the shared choice row and checks only the row whose adapter position
 * equals the stored position. setPosition redraws every row, so the previous tick clears. The
 * checkbox is made unclickable, so its state changes only through setPosition. Until setPosition
 * is called the field is 0, so the first row starts checked.
 */
package zzll.cn.com.trader.allpage.order.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.ExpressBean;

public class ExpressAdapter extends BaseQuickAdapter<ExpressBean, BaseViewHolder> {

    private int position;


    public ExpressAdapter(List<ExpressBean> data) {
        super(R.layout.item_dialogexpresschoose, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressBean item) {
        helper.setText(R.id.tv_expressname, item.getName());
        CheckBox checkBox = helper.getView(R.id.check1);
        checkBox.setClickable(false);
        if (position == helper.getAdapterPosition()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
