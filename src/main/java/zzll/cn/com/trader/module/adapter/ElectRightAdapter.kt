/*
 * Binds brand categories into rows: each row shows the name and passes the image value to
 * ImageLoaderOptions.displayImage for the round image view, with no click handling registered
 * here.
 */
package zzll.cn.com.trader.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.BrandCate
import zzll.cn.com.trader.ownView.CircleImageView
import zzll.cn.com.trader.utils.ImageLoaderOptions

class ElectRightAdapter(data: ArrayList<BrandCate>) : BaseQuickAdapter<BrandCate, BaseViewHolder>(R.layout.item_electright, data) {
    override fun convert(helper: BaseViewHolder, item: BrandCate) {
        helper.setText(R.id.electright_name, item.name)

        val image = item.image
        ImageLoaderOptions.displayImage(image, helper.getView<CircleImageView>(R.id.electright_img))

    }

}
