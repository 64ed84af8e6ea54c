/*
 * Draws one spec group's options as selectable chips, with only the row at postion given the pink
 * background.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBModelBean;

public class BBModelAdapter1 extends BaseQuickAdapter<BBModelBean.SpecItem, BaseViewHolder> {
    /**
     * -1 marks no selection, so every chip starts gray. setPostion redraws all rows so that the
     * previously chosen chip reverts to gray.
     */
    private int postion =-1;
    public BBModelAdapter1(List<BBModelBean.SpecItem> data) {
        super(R.layout.item_bboptimization_model1, data);
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BBModelBean.SpecItem item) {
        LinearLayout lin= helper.getView(R.id.lin);
        // Both branches set a background because recycled rows keep the previous one.
        if(postion==helper.getAdapterPosition())
        {
            lin.setBackground(mContext.getResources().getDrawable(R.drawable.shape_pinkffde_r5));
        }else {
            lin.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grayee_r5));

        }
        helper.setText(R.id.tv_model,item.getItem());

    }
}
