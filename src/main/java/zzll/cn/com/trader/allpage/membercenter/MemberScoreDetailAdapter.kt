/*
 * Binds GrowthDetailsInfo records to the score detail row, showing integral_value by default or
 * growth_value when tag01 is 1, with a minus sign in front when status is 2.
 */
package zzll.cn.com.trader.allpage.membercenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.GrowthDetailsInfo
import zzll.cn.com.trader.utils.MyUtil

class MemberScoreDetailAdapter : BaseQuickAdapter<GrowthDetailsInfo, BaseViewHolder> {

    constructor(data: List<GrowthDetailsInfo>?) : super(R.layout.act_item_member_score_detail, data)

    override fun convert(helper: BaseViewHolder, item: GrowthDetailsInfo) {
        // desc is rewritten on the item itself before display, so the stored item changes each
        // time the row binds.
        item.desc = MyUtil.ToDBC(item.desc)
        helper.setText(R.id.tv_01, item.title)
                .setText(R.id.tv_02, item.integral_value)
                .setText(R.id.tv_03, item.desc)
                .setText(R.id.tv_04, item.addtime)
        // Later setText calls overwrite tv_02, so their order decides the result: with tag01 1,
        // status 2 and growth_value 5 the final text is -5.
        if (item.status == 2) {
            helper.setText(R.id.tv_02, "-" + item.integral_value)
        }
        //tag01 为 1 时显示成长值
        if (item.tag01 == 1) {
            helper.setText(R.id.tv_02, item.growth_value)

            if (item.status == 2) {
                helper.setText(R.id.tv_02, "-" + item.growth_value)
            }
        }

    }
}
