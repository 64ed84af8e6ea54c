/*
 * Builds one order row: product image, name, unit price, a styled total line, and a status title
 * with matching buttons chosen by shipping_status. The total text is built as a SpannableString
 * and then passed to setText with the other fields in one apply block. The receipt and detail
 * buttons are registered as child-click targets, so taps on them go to the adapter's item child
 * click listener instead of being handled here.
 */
package zzll.cn.com.trader.module.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.ForderInfo

class ForderAdapter(data: ArrayList<ForderInfo>?) : BaseQuickAdapter<ForderInfo, BaseViewHolder>(R.layout.item_forder, data) {

    override fun convert(helper: BaseViewHolder, item: ForderInfo) {

        val totalManny="¥"+item.shipping_price
        val freightMoney=" (运费:¥"+item.shipping_price+")"

        // The label before the amounts is three characters long, so the amounts start at offset 3;
        // for shipping_price "5" the text is label + "¥5" (length 2) + freight part (length 8),
        // and the freight span covers offsets 5 to 13.
        val sipComplex=SpannableString("合计:$totalManny$freightMoney")
        // The freight part is set to 30px, in absolute pixels, while the label and first amount
        // keep the layout's size.
        sipComplex.setSpan(AbsoluteSizeSpan(30),totalManny.length+3, totalManny.length + 3 + freightMoney.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // Only the three-character label gets the darker colour; the same offsets as the size span
        // make the freight part the lighter grey.
        sipComplex.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_333)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sipComplex.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_999)), totalManny.length + 3, totalManny.length + 3 + freightMoney.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        var receiptState = helper.getView<TextView>(R.id.receipt_tv)

        Glide.with(mContext)
                .load("https://www.mall.example"+item.goods_img)
                .placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .into(helper.getView<ImageView>(R.id.forderitem_img))

        // Status 1 and status 3 hide the receipt button. Status 2 sets the title and shows the
        // receipt button, and any other value changes none of these views.
        when (item.shipping_status) {
            1 -> {
                helper.setText(R.id.forder_title_state, "已领取")
                        .setText(R.id.check_detail_tv, "查看详情")
                receiptState.visibility = View.GONE
            }
            // Status 2 leaves check_detail_tv with whatever text the recycled holder last had,
            // because only statuses 1 and 3 set it.
            2-> {
                helper.setText(R.id.forder_title_state, "已发货")
                receiptState.visibility = View.VISIBLE
            }
            3 -> {
                helper.setText(R.id.forder_title_state, "已收货")
                        .setText(R.id.check_detail_tv, "查看物流")
                receiptState.visibility = View.GONE
            }
        }


        helper.apply {
            setText(R.id.order_name_tv,item.goods_name)
            setText(R.id.price_current_tv,"单价¥"+item.goods_price)
            setText(R.id.total_manny_tv,sipComplex)
            // Registering both ids on every bind forwards taps on them to the adapter's child
            // click listener, which also receives the row position.
            addOnClickListener(R.id.receipt_tv)
            addOnClickListener(R.id.check_detail_tv)
        }

    }
}
