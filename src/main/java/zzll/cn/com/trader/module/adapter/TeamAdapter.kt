/*
 * Binds one team member row. The avatar URL is the site host followed by head_pic, and the default
 * avatar is shown while loading and on failure. The row also shows the nickname, mobile,
 * registration time (seconds times 1000 for Date), member count and order count. The team_doubt
 * view is a child click target whose visibility depends on last_login.
 */
package zzll.cn.com.trader.module.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.TjInfo
import zzll.cn.com.trader.ownView.CircleImageView

class TeamAdapter(data: List<TjInfo>?) : BaseQuickAdapter<TjInfo, BaseViewHolder>(R.layout.item_team, data) {
    override fun convert(helper: BaseViewHolder, item: TjInfo) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        Glide.with(mContext)
                .load("https://www.shop.example${item.head_pic}")
                .placeholder(R.mipmap.ic_mine_avatar)
                .error(R.mipmap.ic_mine_avatar)
                .into(helper.getView<CircleImageView>(R.id.team_head))
        helper.setText(R.id.team_nick, item.nickname)
                .setText(R.id.team_mobile, item.mobile)
                .setText(R.id.team_time, sdf.format(Date(item.reg_time * 1000)))
                .setText(R.id.team_number, "${item.count_user}人")
                .setText(R.id.team_order, "${item.order}单")
                .addOnClickListener(R.id.team_doubt)

        // team_doubt is shown only when last_login is 0. setVisible(false) makes the view
        // INVISIBLE, so it still keeps its space in the row.
        if (item.last_login.toInt() == 0){
            helper.setVisible(R.id.team_doubt,true)
        }else{
            helper.setVisible(R.id.team_doubt,false)
        }



    }
}
