/*
 * Binds each HonbaoInfo item to a row of act_item_member_get_score_rv01: it loads the item's image
 * by appending its url to a fixed host, shows its name, and picks the action button's label and
 * background from its state. The button is registered as a child click target, so taps go to the
 * adapter's child click listener and not to a row click.
 */
package zzll.cn.com.trader.allpage.membercenter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.HonbaoInfo

class GetScoreModel1Adapter(data: List<HonbaoInfo>?)
    : BaseQuickAdapter<HonbaoInfo, BaseViewHolder>(R.layout.act_item_member_get_score_rv01, data) {

    override fun convert(helper: BaseViewHolder, item: HonbaoInfo) {
        // The same default picture is shown while loading and on failure, so a bad url still
        // leaves an image in place.
        Glide.with(mContext)
                .load("https://www.shop.example" + item.url)
                .placeholder(R.mipmap.ic_default_picture02)
                .error(R.mipmap.ic_default_picture02)
                .into(helper.getView<ImageView>(R.id.iv_rv01_01))

        helper.setText(R.id.tv_rv01_01, item.name)
                .addOnClickListener(R.id.tv_rv01_get)

        // Only states 1, 2 and 3 are handled; any other state leaves the button with the text and
        // background the recycled view last had.
        when (item.state) {
            1 -> {
                helper.setText(R.id.tv_rv01_get, "\ufffd\ufffd\u0221")
                helper.setBackgroundRes(R.id.tv_rv01_get, R.drawable.shape_linear_ff3229)
            }
            2 -> {
                helper.setText(R.id.tv_rv01_get, "\ufffd\ufffd\ufffd\ufffd\u0221")
                helper.setBackgroundRes(R.id.tv_rv01_get, R.drawable.shape_grayddd_r15)
            }
            3 -> {
                helper.setText(R.id.tv_rv01_get, "\u03b4\ufffd\ufffd\ufffd")
                helper.setBackgroundRes(R.id.tv_rv01_get, R.drawable.shape_grayddd_r15)
            }
        }

        // This list always hides the value text, while GetScoreModel2Adapter shows it in the same
        // layout.
        helper.setVisible(R.id.tv_rv01_02,false)
    }

}
