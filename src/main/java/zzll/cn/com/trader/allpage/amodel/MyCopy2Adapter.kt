/*
 * Binds each GrowthDetailsInfo into the act_item_member_score_detail layout, with the title,
 * integral value, description and add time in four text views.
 */
package zzll.cn.com.trader.allpage.amodel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.GrowthDetailsInfo

class MyCopy2Adapter constructor(data: MutableList<GrowthDetailsInfo>?) :
        BaseQuickAdapter<GrowthDetailsInfo, BaseViewHolder>(R.layout.act_item_member_score_detail, data) {
    override fun convert(helper: BaseViewHolder, item: GrowthDetailsInfo) {
        // tv_01 to tv_04 take the fields in this fixed order, so the layout's positions decide
        // which value shows where.
        helper.setText(R.id.tv_01,item.title)
                .setText(R.id.tv_02,item.integral_value)
                .setText(R.id.tv_03,item.desc)
                .setText(R.id.tv_04,item.addtime)
    }
}
