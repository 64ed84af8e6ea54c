/*
 * Renders a single-choice category list. The row whose adapter position equals position gets the
 * indicator image, highlight text colour and grey background, and every other row gets the plain
 * look. Callers move the choice with setPosition.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewBrandCate;

public class NewElectAdapter1 extends BaseQuickAdapter<NewBrandCate, BaseViewHolder> {

    /**
     * Selected row index. It starts at 0, so the first row is highlighted before setPosition is
     * ever called.
     */
    private int position = 0;

    public NewElectAdapter1(List<NewBrandCate> data) {
        super(R.layout.new_elect1_item, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // A full refresh is needed so the previously selected row also rebinds and loses its
        // highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBrandCate item) {
        ImageView imageView = helper.getView(R.id.iv_left);
        TextView tv = helper.getView(R.id.tv);
        LinearLayout linearLayout = helper.getView(R.id.lin);
        tv.setText(item.getCname());
        // Both branches set visibility, text colour and background, so a recycled row never keeps
        // another row's look.
        if (position == helper.getAdapterPosition()) {
            imageView.setVisibility(View.VISIBLE);
            tv.setTextColor(mContext.getResources().getColor(R.color.pink_c3d));
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f5f));
        } else {
            imageView.setVisibility(View.GONE);
            tv.setTextColor(mContext.getResources().getColor(R.color.black_666));
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
