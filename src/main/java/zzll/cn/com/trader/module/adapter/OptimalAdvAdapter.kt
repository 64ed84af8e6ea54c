/*
 * Binds category cells two per row, reading both categories from the separate optimCate list by
 * row index instead of from the bound item. Each cell gets an image, a name and a child-click
 * listener. The second cell is hidden when the list has an odd length and the row is the last one.
 */
package zzll.cn.com.trader.module.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.OptimCate

// Each row shows two consecutive categories from optimCate
class OptimalAdvAdapter(data: List<OptimCate>,val optimCate:List<OptimCate>) : BaseQuickAdapter<OptimCate, BaseViewHolder>(R.layout.optimadv_item_layout, data) {

    override fun convert(helper: BaseViewHolder, item: OptimCate) {

        // Row p reads optimCate[2p] and optimCate[2p+1], so row 2 uses indexes 4 and 5; optimCate
        // must hold index 2p or get throws.
        Glide.with(mContext)
                .load("https://www.mall.example"+optimCate.get(helper.layoutPosition*2).url)

                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(helper.getView<ImageView>(R.id.advother_cate_img1))
        helper.setText(R.id.advother_cate_text1,optimCate.get(helper.layoutPosition*2).cate_name)
        helper.addOnClickListener(R.id.advother_cate_lin1)

        // With 7 categories, row 3 has index 6 but 7 is not below 7, so only the first cell is
        // filled.
        if( helper.layoutPosition*2+1<optimCate.size){

            Glide.with(mContext)
                    .load("https://www.mall.example"+optimCate.get(helper.layoutPosition*2+1).url)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(helper.getView<ImageView>(R.id.advother_cate_img2))
            helper.setText(R.id.advother_cate_text2,optimCate.get(helper.layoutPosition*2+1).cate_name)
            helper.addOnClickListener(R.id.advother_cate_lin2)
            // In BaseViewHolder, setGone with true makes the view visible; it is reset here
            // because a recycled holder may have hidden it.
            helper.setGone(R.id.advother_cate_lin2,true)
        }else{
            helper.setGone(R.id.advother_cate_lin2,false)
        }

    }
}
