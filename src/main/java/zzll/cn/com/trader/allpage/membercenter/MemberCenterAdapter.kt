/*
 * Binds each GrowthDetailsInfo to act_item_member_score_detail by writing its title,
 * integral_value, desc and addtime into four texts as they are, with no sign, growth value or
 * conversion of desc.
 */
package zzll.cn.com.trader.allpage.membercenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.GrowthDetailsInfo

class MemberCenterAdapter(data: List<GrowthDetailsInfo>?)
    : BaseQuickAdapter<GrowthDetailsInfo, BaseViewHolder>(R.layout.act_item_member_score_detail, data) {

    override fun convert(helper: BaseViewHolder, item: GrowthDetailsInfo) {
        helper.setText(R.id.tv_01, item.title)
                .setText(R.id.tv_02, item.integral_value)
                .setText(R.id.tv_03, item.desc)
                .setText(R.id.tv_04, item.addtime)
    }

}
