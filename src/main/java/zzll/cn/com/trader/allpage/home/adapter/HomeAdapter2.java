/*
 * Adapter for the activity-zone row. The image is picked by position 0 to 4, and the label comes
 * from a separate labelItems list at the same layout position. A click listener is registered on
 * advother_cate_lin1 for the adapter's child-click handler. Cells are a quarter of the screen
 * width less 40dp when count is given, otherwise a fifth less 20dp.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

/**
 * 首页活动专区adapter
 */

public class HomeAdapter2 extends BaseQuickAdapter<WPHTopBean, BaseViewHolder> {
    /**
     * Label source indexed by layout position, so it must hold at least as many items as the data
     * list.
     */
    private List<WPHTopBean> labelItems;
    /**
     * -1 means the two-argument constructor was used; any other value only selects the four-column
     * width.
     */
    private int count = -1;



    public HomeAdapter2(List<WPHTopBean> data,List<WPHTopBean> labelItems) {
        super(R.layout.newhome_item_2, data);
        this.labelItems=labelItems;
    }
    public HomeAdapter2(List<WPHTopBean> data,List<WPHTopBean> labelItems,int count) {
        super(R.layout.newhome_item_2, data);
        this.labelItems=labelItems;
        Log.e("HomeAdapter2Home", "HomeAdapter2: "+count );
        this.count=count;
    }

    @Override
    protected void convert(BaseViewHolder helper, WPHTopBean wphTopBean) {
        ImageView imageView1 = helper.getView(R.id.advother_cate_img1);
        ImageView imageView2 = helper.getView(R.id.advother_cate_img2);
        switch (helper.getAdapterPosition()) {
            case 0:
                ImageLoadUtils.loadImg(mContext, imageView1, R.mipmap.newhome_5);
                break;
            case 1:
                ImageLoadUtils.loadImg(mContext, imageView1, R.mipmap.newhome_6);


                break;
            case 2:
                ImageLoadUtils.loadImg(mContext, imageView1, R.mipmap.newhome_7);


                break;
            case 3:
                ImageLoadUtils.loadImg(mContext, imageView1, R.mipmap.newhome_8);
                break;
            case 4:
                ImageLoadUtils.loadImg(mContext, imageView1, R.mipmap.newhome_9);
                break;

        }


        // setGone with false sets the second block to GONE, so each cell shows only its first
        // block.
        helper.setGone(R.id.advother_cate_lin2, false);

        // Registers advother_cate_lin1 as a child-click target; taps go to the adapter's
        // OnItemChildClickListener.
        helper.setText(R.id.advother_cate_text1,labelItems.get(helper.getLayoutPosition()).getName())
            .addOnClickListener(R.id.advother_cate_lin1);


        //设置宽度
        LinearLayout mainContent = helper.getView(R.id.rl_main_content);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mainContent.getLayoutParams();
        if(count!=-1){
            // Example: at 1080px and 3x density, 40dp is 120px, giving (1080 - 120) / 4 = 240px;
            // the other branch gives 204px.
            params.width= (Util.getScreenWidth(mContext)-Util.dp2px(mContext,40))/4;
        }else {
            params.width= (Util.getScreenWidth(mContext)-Util.dp2px(mContext,20))/5;
        }
        mainContent.setLayoutParams(params);

    }
}
