/*
 * Adapter for a horizontal tab strip, each tab showing a title and a name. The divider is hidden
 * after the last tab. The tab whose adapter position equals the stored selection is drawn orange
 * and all others dark grey.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewIndexPlateInfo;

public class HomeAdapter4 extends BaseQuickAdapter<NewIndexPlateInfo, BaseViewHolder> {

    /**
     * Index of the highlighted tab; -1, the initial value, matches no row, so nothing is
     * highlighted.
     */
    private int position = -1;



    public HomeAdapter4(List<NewIndexPlateInfo> data) {
        super(R.layout.new_item_4, data);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Redraws every row, so the old tab loses its highlight and the new one gains it.
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NewIndexPlateInfo testGoodsBaenListData) {
        helper.setText(R.id.optimal_hot,testGoodsBaenListData.getTitle())
                .setText(R.id.tv_include_optimal_lastrv_tab_name,testGoodsBaenListData.getName());
        View view=helper.getView(R.id.view_include_optimal_lastrv_tab);
        TextView textView = helper.getView(R.id.optimal_hot);
        // The last tab has no divider after it.
        if(helper.getAdapterPosition() == (getData().size() - 1)){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }

        // Both colours are set explicitly so recycled holders lose a stale highlight.
        if(helper.getAdapterPosition() == position){
            textView.setTextColor(mContext.getResources().getColor(R.color.orange_223));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.black_333));
        }
    }
}
