/*
 * Shows each role's name and its point count. The role_status view is always styled as the same
 * white-text button. It is registered as a child click target, so taps reach the adapter's
 * OnItemChildClickListener with the row position.
 */
package zzll.cn.com.trader.module.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.RoleInfo

class RoleAdapter(data: List<RoleInfo>) : BaseQuickAdapter<RoleInfo, BaseViewHolder>(R.layout.item_role, data) {
    override fun convert(helper: BaseViewHolder, item: RoleInfo) {
        helper.setText(R.id.role_name, item.name)
                .setText(R.id.role_tip, "${item.num} 用户积分")
        // The styling is the same for every item, whatever its fields hold.
        helper.setBackgroundRes(R.id.role_status, R.drawable.shape_role_undone)
                .setText(R.id.role_status, "获取积分")
                .setTextColor(R.id.role_status, ContextCompat.getColor(mContext, android.R.color.white))
                .addOnClickListener(R.id.role_status)
    }
}
