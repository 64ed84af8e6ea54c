/*
 * Binds OptimCate entries to a fixed row layout: it loads each icon from item.url appended to a
 * fixed base address, with Glide caching all disk data, and shows cate_name as the label.
 */
package zzll.cn.com.trader.module.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.OptimCate

class OptimalRv1Adapter(data: List<OptimCate>)
        :BaseQuickAdapter<OptimCate,BaseViewHolder>(R.layout.item_optimalrv1_layout,data){
    override fun convert(helper: BaseViewHolder, item: OptimCate) {
        Glide.with(mContext).load("https://www.shop.example"+item.url).diskCacheStrategy(DiskCacheStrategy.ALL).into(helper.getView<ImageView>(R.id.iv_optimalrv1))
        helper.setText(R.id.tv_optimalrv1,item.cate_name)
    }
}
