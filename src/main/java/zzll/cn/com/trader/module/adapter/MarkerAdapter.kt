/*
 * Binds one market entry row: image, time bucket, name and platform text, plus a platform icon
 * picked from plat_type.
 */
package zzll.cn.com.trader.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.MarketInfo
import zzll.cn.com.trader.utils.ImageLoaderOptions

class MarkerAdapter(data: List<MarketInfo>) : BaseQuickAdapter<MarketInfo, BaseViewHolder>(R.layout.item_market, data) {

    override fun convert(helper: BaseViewHolder, item: MarketInfo) {
        ImageLoaderOptions.displayImage(item.image, helper.getView(R.id.headline_img))
        helper.setText(R.id.headline_time_bucket, item.time)
                .setText(R.id.headline_content, item.name)
                .setText(R.id.headline_tag_tv, item.plat_type)
        // Three platform names are matched exactly and each gets its own icon; any other value,
        // including null, gets the fallback icon because the literal is on the left of ==.
        if ("淘宝" == item.plat_type)
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_taobao)
        else if ("拼多多" == item.plat_type)
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_pingduoduo)
        else if ("京东" == item.plat_type)
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_jindong)
        else helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_biibshengjia)
    }
}
