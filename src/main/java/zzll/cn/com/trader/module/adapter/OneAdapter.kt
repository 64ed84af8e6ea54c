/*
 * Binds one product card in a two-column grid: a rounded main image, a discounted price with an
 * enlarged currency sign, a struck-through original price, sales volume, coupon and estimated
 * commission. Margins alternate by even or odd adapter position so cards in the two columns mirror
 * each other.
 */
package zzll.cn.com.trader.module.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Shop
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.Util

class OneAdapter(data: List<Shop>) : BaseQuickAdapter<Shop, BaseViewHolder>(R.layout.item_optimal_goodtj_layout2, data) {

    override fun convert(helper: BaseViewHolder, item: Shop) {

        Glide.with(mContext)
                .load(item.main_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .into(helper.getView<ImageView>(R.id.optimitem_img))


        val afterprice = item.afterprice
        // The currency sign and the space after it are exactly two characters, so the span from 0
        // to 2 enlarges only that prefix; for afterprice 9.9 the text is "¥ 9.9".
        val sipSimple = SpannableString("¥ $afterprice")
        // AbsoluteSizeSpan(40) is in pixels, not dp.
        sipSimple.setSpan(AbsoluteSizeSpan(40), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // Strike through the original price
        val deletePaint = helper.getView<TextView>(R.id.optimitem_price).paint
        // Assigning flags replaces every existing paint flag, so only strike-through and
        // anti-aliasing remain set on that view's paint.
        deletePaint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Same mirrored pattern as the marketing tiles (8dp/4dp versus 4dp/8dp), with 10dp added
        // as the last margin value for both columns.
        if (helper.adapterPosition % 2 == 0) {
            MyUtil.setMargins(helper.getView<View>(R.id.item_optimal_goodtj_ll), Util.dp2px(mContext, 8f), Util.dp2px(mContext, 0f), Util.dp2px(mContext, 4f), Util.dp2px(mContext, 10f))

        } else {
            MyUtil.setMargins(helper.getView<View>(R.id.item_optimal_goodtj_ll), Util.dp2px(mContext, 4f), Util.dp2px(mContext, 0f), Util.dp2px(mContext, 8f), Util.dp2px(mContext, 10f))
        }


        helper.setText(R.id.optimitem_platform, item.plat_type)
                .setText(R.id.optimitem_name, item.goods_name)
                .setText(R.id.optimitem_brief_price, sipSimple)
                .setText(R.id.optimitem_price, "¥" + item.price)
                .setText(R.id.num_buy, Util.intChange2Str(item.volume.toInt()))
                .setText(R.id.optimitem_coupon, item.coupon_amount + "元券")
                .setText(R.id.optimitem_commission, "预估赚：¥" + String.format("%.2f", item.commission))
    }
}
