/*
 * Binds brand categories into a list of buttons whose look follows each item's category flag;
 * button clicks reach the host as child clicks.
 */
package zzll.cn.com.trader.module.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.BrandCate

class ElectLeftAdapter(data: ArrayList<BrandCate>) : BaseQuickAdapter<BrandCate, BaseViewHolder>(R.layout.item_electleft, data) {
    override fun convert(helper: BaseViewHolder, item: BrandCate) {
        helper.setText(R.id.electleft_button, item.name)
                .addOnClickListener(R.id.electleft_button)
        // Selected rows get white text on the pick shape. Others get dark text and background
        // resource 0, which clears a background left over from a recycled selected row.
        if (item.category) {
            helper.setTextColor(R.id.electleft_button, ContextCompat.getColor(mContext, R.color.white))
                    .setBackgroundRes(R.id.electleft_button, R.drawable.shape_electleft_pick)
        } else {
            helper.setTextColor(R.id.electleft_button, ContextCompat.getColor(mContext, R.color.black_333))
                    .setBackgroundRes(R.id.electleft_button, 0)
        }
    }


}
