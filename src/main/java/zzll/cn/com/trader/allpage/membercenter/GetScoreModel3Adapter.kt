/*
 * Binds each HonbaoInfo to act_item_member_get_score_rv03 by showing only its title and content,
 * with no image, button or click handling.
 */
package zzll.cn.com.trader.allpage.membercenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.HonbaoInfo

class GetScoreModel3Adapter(data: List<HonbaoInfo>?)
    : BaseQuickAdapter<HonbaoInfo, BaseViewHolder>(R.layout.act_item_member_get_score_rv03, data) {

    override fun convert(helper: BaseViewHolder, item: HonbaoInfo) {
        helper.setText(R.id.tv_01, item.title)
                .setText(R.id.tv_02, item.content)
    }
}
