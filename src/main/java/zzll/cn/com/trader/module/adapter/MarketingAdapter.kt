/*
 * Binds one marketing banner tile in a two-column grid, loading its image from a relative path and
 * setting mirrored margins by position.
 */
package zzll.cn.com.trader.module.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Advhome
import zzll.cn.com.trader.utils.ImageLoaderOptions
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.Util

class MarketingAdapter(data: List<Advhome>) : BaseQuickAdapter<Advhome, BaseViewHolder>(R.layout.item_marketing, data) {

    override fun convert(helper: BaseViewHolder, item: Advhome) {
        // image_index is treated as a path, so the host is prefixed before loading.
        ImageLoaderOptions.displayImage("https://www.mall.example" + item.image_index, helper.getView(R.id.marketing_img))

        // Even and odd grid columns get mirrored side margins
        if (helper.adapterPosition % 2 == 0) {
            // Position 0 gets 8dp then 4dp in the first and third margin slots, and position 1
            // gets 4dp then 8dp, so two neighbouring tiles leave 4+4=8dp between them.
            MyUtil.setMargins(helper.getView<View>(R.id.marketing_ll), Util.dp2px(mContext, 8f), Util.dp2px(mContext, 0f), Util.dp2px(mContext, 4f), 0)

        } else {
            MyUtil.setMargins(helper.getView<View>(R.id.marketing_ll), Util.dp2px(mContext, 4f), Util.dp2px(mContext, 0f), Util.dp2px(mContext, 8f), 0)
        }

    }
}
