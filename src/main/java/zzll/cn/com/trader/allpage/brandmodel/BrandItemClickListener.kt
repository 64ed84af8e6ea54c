/*
 * Handles a tapped row by opening CategoryActivity for result with request code 1. It sends the id
 * of the matching entry in the fragment's brandAdapter03 data.
 */
package zzll.cn.com.trader.allpage.brandmodel

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.module.home.activity.CategoryActivity

internal class BrandItemClickListener : BaseQuickAdapter.OnItemClickListener {
    private val fragment: BrandFragment02

    constructor(fragment: BrandFragment02) {
        this.fragment = fragment
    }

    /**
     * Position i indexes brandAdapter03's data, not the adapter passed in. The fragment's activity
     * and brandAdapter03 must both be non-null here, or the !! calls throw.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
        fragment.activity!!.startActivityForResult(Intent(fragment.activity, CategoryActivity::class.java)
                .putExtra("id", fragment.brandAdapter03!!.data[i].id), 1)
    }
}
