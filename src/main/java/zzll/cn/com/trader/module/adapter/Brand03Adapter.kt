/*
 * Binds brand rows: a logo resolved through MyUtil.getHttpImgUrl and the brand name.
 */
package zzll.cn.com.trader.module.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.OptimaInfo
import zzll.cn.com.trader.utils.MyUtil

class Brand03Adapter(data: List<OptimaInfo>) : BaseQuickAdapter<OptimaInfo, BaseViewHolder>(R.layout.item_brand_rv02, data) {
    override fun convert(helper: BaseViewHolder, item: OptimaInfo) {
        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk, so a row
        // shown again avoids a new download.
        Glide.with(mContext)
            .load(MyUtil.getHttpImgUrl(item.logo))
            .placeholder(R.mipmap.ic_default_picture)
            .error(R.mipmap.ic_default_picture)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(helper.getView<ImageView>(R.id.iv_item_brand_rv02))
        helper.setText(R.id.tv_item_brand_rv02,item.name)
    }

}
