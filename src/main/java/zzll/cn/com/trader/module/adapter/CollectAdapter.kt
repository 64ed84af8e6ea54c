/*
 * Binds favourite items into rows. For each row, convert derives the price after the coupon, fills
 * in the texts and picture, and wires a SmoothCheckBox whose changes go out, with the row
 * position, through the CheckListener passed to the constructor. The host controls the selection
 * state through each item's check flag and whether the boxes appear through isShowCheck; both are
 * read on every bind.
 */
package zzll.cn.com.trader.module.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.math.BigDecimal

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.CollectInfo
import zzll.cn.com.trader.ownView.SmoothCheckBox
import zzll.cn.com.trader.utils.Util

class CollectAdapter(data: List<CollectInfo>, val mListener: CheckListener) : BaseQuickAdapter<CollectInfo, BaseViewHolder>(R.layout.item_collect, data) {
    override fun convert(helper: BaseViewHolder, item: CollectInfo) {
        // Copies coupon into coupon_amount on the item itself, so both the after-coupon price and
        // the coupon text use that value.
        item.coupon_amount=item.coupon
        val actual: String
        // The coupon is subtracted only when it is strictly below the price: price 29.9 with
        // coupon 10 gives 19.9, coupon 30 keeps 29.9, and an empty price gives 0. BigDecimal
        // throws NumberFormatException on non-numeric text.
        actual = if (!TextUtils.isEmpty(item.price) && !TextUtils.isEmpty(item.coupon_amount) && BigDecimal(item.price)
                        .compareTo(BigDecimal(item.coupon_amount)) == 1) {
            BigDecimal(item.price).subtract(BigDecimal(item.coupon_amount)).toPlainString()
        } else if (!TextUtils.isEmpty(item.price)) {
            BigDecimal(item.price).toPlainString()
        } else {
            "0"
        }
        if (item.plat_type != null) {
            // When plat_type is set but goods_name is null, the title is set from empty text and
            // the views below are still set.
            val goods_name = item.goods_name ?: ""
            helper.setText(R.id.collect_title, Util.createIndentedText(goods_name, item.plat_type?.length!! * 30 + 60, 0))
        }
        val virtual = helper.getView<TextView>(R.id.collect_virtual)
        val paint = virtual.paint
        // Strike-through is added to the paint's existing flags.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val requestBuilder = Glide.with(mContext).load(item.img)
                .placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
        requestBuilder.into(helper.getView<ImageView>(R.id.collect_img))
        helper.setText(R.id.collect_brand, item.plat_type)
                .setText(R.id.collect_actual, "¥ $actual")
                .setText(R.id.collect_virtual, "¥" + item.price)
                .setText(R.id.collect_number, "月销售" + item.volume)
                .setText(R.id.collect_coupon, item.coupon_amount + "元券")
                .setText(R.id.collect_reckon, "预估赚¥" + item.commission)
                .setText(R.id.collect_upgrade, "升级赚¥" + item.commission_sj)
        val check = helper.getView<SmoothCheckBox>(R.id.collect_check)
        check.setChecked(item.check, true)
        // layoutPosition is read when the box changes, not when the row is bound, so it reports
        // the row's current place in the list.
        check.setOnCheckedChangeListener { checkBox, isChecked -> mListener.checkListener(checkBox, isChecked, helper.layoutPosition) }
        // Visibility is set in both branches because holders are recycled.
        if (item.isShowCheck) {
            check.visibility = View.VISIBLE
        } else {
            check.visibility = View.GONE

        }

    }

    /**
     * Implemented by the host to learn which row's box changed and to what state.
     */
    interface CheckListener {
        fun checkListener(checkBox: SmoothCheckBox, isChecked: Boolean, position: Int)
    }


}
