/*
 * Binds one headline row: the headline image through ImageLoaderOptions, plus its date and
 * first_name text.
 */
package zzll.cn.com.trader.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Headline
import zzll.cn.com.trader.utils.ImageLoaderOptions

class HeadlineAdapter(data: List<Headline>) : BaseQuickAdapter<Headline, BaseViewHolder>(R.layout.item_headline, data) {

    override fun convert(helper: BaseViewHolder, item: Headline) {
        // first_img is passed without a host prefix, unlike the other adapters that add one.
        ImageLoaderOptions.displayImage(item.first_img, helper.getView(R.id.headline_img))
        helper.setText(R.id.headline_time, item.date)
                .setText(R.id.headline_content, item.first_name)
    }
}
