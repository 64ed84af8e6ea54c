/*
 * Lays out subcategory tiles two to a row, each row a quarter of the screen width minus 20dp wide.
 * The list given to the superclass sets only how many rows there are. Every image and name comes
 * from allSubcategories by index.
 */
package zzll.cn.com.trader.allpage.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.Util;

/**
 * Each row shows two subcategories taken from allSubcategories. Row n uses entries 2n and 2n+1,
 * so data only sets how many rows there are.
 */
public class HomeOtherAdapter1 extends BaseQuickAdapter<NewBrandCate.Subcategories, BaseViewHolder> {

    /**
     * Flat list read by index in convert. It must hold at least 2×(rows−1)+1 entries.
     */
    private List<NewBrandCate.Subcategories> allSubcategories;


    public HomeOtherAdapter1(List<NewBrandCate.Subcategories> data,List<NewBrandCate.Subcategories> allSubcategories) {
        super(R.layout.newhome_item_2, data);
        this.allSubcategories = allSubcategories;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewBrandCate.Subcategories item) {
        ImageView im1 = helper.getView(R.id.advother_cate_img1);
        ImageView im2 = helper.getView(R.id.advother_cate_img2);

        // Row n reads index 2n with no bounds check, so more than ceil(size/2) rows makes get
        // throw IndexOutOfBoundsException.
        ImageLoadUtils.loadImg(mContext, im1, allSubcategories.get(helper.getLayoutPosition() * 2).getScpic());
        helper.setText(R.id.advother_cate_text1,allSubcategories.get(helper.getLayoutPosition()*2).getSubcname())
                .addOnClickListener(R.id.advother_cate_lin1);
        // With five subcategories, row 2 reads index 4, and the test 5 < 5 fails, so the second
        // slot is hidden. setGone(id, true) makes the view visible again. That reset is needed
        // because a recycled holder may still be hidden.
        if(helper.getLayoutPosition()*2+1<allSubcategories.size()) {
            ImageLoadUtils.loadImg(mContext, im2, allSubcategories.get(helper.getLayoutPosition() * 2 + 1).getScpic());
            helper.setText(R.id.advother_cate_text2,allSubcategories.get(helper.getLayoutPosition()*2+1).getSubcname())
                    .addOnClickListener(R.id.advother_cate_lin2).setGone(R.id.advother_cate_lin2,true);
        }else{
            helper.setGone(R.id.advother_cate_lin2,false);
        }


        LinearLayout rl = helper.getView(R.id.rl_main_content);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rl.getLayoutParams();
        // Example: a 1080px screen at density 3 gives 1080 − 60 = 1020, so each row is 255px wide.
        int windowsWidth = Util.getScreenWidth(mContext) - Util.dp2px(mContext, 20);
        layoutParams1.width =  windowsWidth / 4;
        rl.setLayoutParams(layoutParams1);


    }

}
