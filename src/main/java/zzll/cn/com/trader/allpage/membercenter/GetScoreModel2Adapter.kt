/*
 * Fills the same row layout as GetScoreModel1Adapter from HonbaoInfo items, but chooses the button
 * from task_id before state and shows the item's value with a leading plus sign. Image loading,
 * the name text and the child click registration on the button work as in that adapter.
 */
package zzll.cn.com.trader.allpage.membercenter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.HonbaoInfo

class GetScoreModel2Adapter(data: List<HonbaoInfo>?)
    : BaseQuickAdapter<HonbaoInfo, BaseViewHolder>(R.layout.act_item_member_get_score_rv01, data) {

    override fun convert(helper: BaseViewHolder, item: HonbaoInfo) {
        Glide.with(mContext)
                .load("https://www.shop.example" + item.url)
                .placeholder(R.mipmap.ic_default_picture02)
                .error(R.mipmap.ic_default_picture02)
                .into(helper.getView<ImageView>(R.id.iv_rv01_01))

        helper.setText(R.id.tv_rv01_01, item.name)
                .addOnClickListener(R.id.tv_rv01_get)

        // Task 4 overrides state: it always gets the red background and the video label, whatever
        // its state is.
        if (item.task_id==4){
            helper.setText(R.id.tv_rv01_get, "看视频")
            helper.setBackgroundRes(R.id.tv_rv01_get, R.drawable.shape_linear_ff3229)
        }else {
            // For other tasks only states 1 and 2 are mapped; any other state keeps the recycled
            // view's earlier label and background.
            when (item.state) {
                1 -> {
                    helper.setText(R.id.tv_rv01_get, "去完成")
                    helper.setBackgroundRes(R.id.tv_rv01_get, R.drawable.shape_linear_ff3229)
                }
                2 -> {
                    helper.setText(R.id.tv_rv01_get, "已完成")
                    helper.setBackgroundRes(R.id.tv_rv01_get, R.drawable.shape_grayddd_r15)
                }
            }
        }

        // A value of 10 shows as +10.
        helper.setText(R.id.tv_rv01_02,"+"+item.value)
        helper.setVisible(R.id.tv_rv01_02,true)
    }
}
