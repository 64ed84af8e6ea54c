/*
 * Binds one notice row by writing its publish time, title and brief into three text views.
 */
package zzll.cn.com.trader.module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.NoticeInfo

class NoticeAdapter(data: List<NoticeInfo>) : BaseQuickAdapter<NoticeInfo, BaseViewHolder>(R.layout.item_notice, data) {

    override fun convert(helper: BaseViewHolder, item: NoticeInfo) {


        // No images or listeners are set; only text changes on each bind.
        helper.setText(R.id.public_time, item.publish_time)
                .setText(R.id.public_title, item.title)
                .setText(R.id.public_content, item.brief)
    }
}
