/*
 * Keeps one left-hand category selected: a tap marks that entry, clears the rest, requests its
 * children and redraws the list.
 */
package zzll.cn.com.trader.module.home.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

import zzll.cn.com.trader.module.adapter.ElectLeftAdapter

class LeftCateItemChildClickListener(private var activity: ElectActivity,
                                     private var electLeftAdapter: ElectLeftAdapter) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // For example, tapping position 2 of 5 sets only entry 2 to true and calls getRightCate
        // once. An out-of-range position clears every entry and requests nothing.
        for (i in 0 .. activity.brandCate.size -1) {
            if (i == position){
                activity.brandCate[i].category = true
                activity.getRightCate(activity.brandCate[i].category_id)
            }
            else activity.brandCate[i].category = false
        }
        electLeftAdapter.notifyDataSetChanged()

    }
}
