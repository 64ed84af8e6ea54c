/*
 * Lays out category icons two per row. The adapter's own list only sets the row count, while the
 * icons and names are read from data1, so row p shows data1 entries 2p and 2p+1. Taps on either
 * half are registered with addOnClickListener and reach the adapter's item-child click listener.
 * Each row's width is fixed to a quarter of the screen width less a margin.
 */
package zzll.cn.com.trader.allpage.bboptimization.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.BBCateBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

public class BBIconAdapter extends BaseQuickAdapter<BBCateBean, BaseViewHolder> {

    List<BBCateBean> data1;
    public BBIconAdapter(List<BBCateBean> data, List<BBCateBean> data1) {
        super(R.layout.bbicon_item, data);
        this.data1=data1;
    }

    @Override
    protected void convert(BaseViewHolder helper, BBCateBean item) {
        ImageView iv_com1=helper.getView(R.id.advother_cate_img1);
        ImageView iv_com2=helper.getView(R.id.advother_cate_img2);

        ImageLoadUtils.loadImg1(mContext, iv_com1,data1.get(helper.getLayoutPosition()*2).getImage());
        helper.setText(R.id.advother_cate_text1, data1.get(helper.getLayoutPosition()*2).getName())
                .addOnClickListener(R.id.advother_cate_lin1);
        // An odd-length data1 leaves the last row with a single icon. For example, size 5 puts
        // index 4 alone in row 2 and hides the second slot. The visible branch must show the slot
        // again because rows are recycled.
        if(helper.getLayoutPosition()*2+1<data1.size())
        {
            ImageLoadUtils.loadImg1(mContext, iv_com2,data1.get(helper.getLayoutPosition()*2+1).getImage());
            helper.setText(R.id.advother_cate_text2, data1.get(helper.getLayoutPosition()*2+1).getName())
                    .addOnClickListener(R.id.advother_cate_lin2)
                    .setGone(R.id.advother_cate_lin2,true);
        }else {
            helper.setGone(R.id.advother_cate_lin2,false);
        }
        //设置每个icon的宽
        LinearLayout main_layout = helper.getView(R.id.rl_main_content);
        LinearLayout.LayoutParams layoutParams = ( LinearLayout.LayoutParams ) main_layout.getLayoutParams();
        // If Util.dp2px returns 60px for 20dp, a 1080px-wide screen gives (1080 - 60) / 4 = 255px
        // per row.
        layoutParams.width = (Util.getScreenWidth(mContext)- Util.dp2px(mContext,20))/4;
        main_layout.setLayoutParams(layoutParams);
    }


}
