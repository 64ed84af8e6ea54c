/*
 * Binds one Category into each row of a BaseQuickAdapter list. For every row shown, convert writes
 * the title, prices, coupon, sales, estimated earnings and platform label into the recycled
 * holder, then starts an asynchronous Glide load for the product picture. Nothing is kept between
 * rows, and every view it touches is rewritten on each bind.
 */
package zzll.cn.com.trader.module.adapter

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Category
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.Util

class CategoryAdapter(data: List<Category>) : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.item_category02, data) {
    override fun convert(helper: BaseViewHolder, item: Category) {
        val coupon_price = item.coupon_price
        val spannableString = SpannableString("\u00A5 $coupon_price")
        val sizeSpan = AbsoluteSizeSpan(40)
        // The span covers indices 0 to 2, the currency sign and the space, so only the symbol is
        // enlarged to 40 pixels; SPAN_EXCLUSIVE_INCLUSIVE also extends it over text inserted at
        // its end.
        spannableString.setSpan(sizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The indent grows with the length of the platform label, which is also shown in
        // order_brand: a two-character plat_type gives 2 * 30 + 60 = 120.
        helper.setText(R.id.tv_item_time_to_buy_title, Util.createIndentedText(item.goods_name, item.plat_type.length * 30 + 60, 0))
        val category_oldprice = helper.getView<TextView>(R.id.category_oldprice)
        val paint = category_oldprice.paint
        // The flags are replaced rather than combined, so every recycled old-price view ends up
        // with exactly strike-through plus anti-aliasing.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        helper.setText(R.id.tv_item_time_to_buy_coupon_amount, item.coupon_amount + "元券")
                .setText(R.id.tv_item_time_to_buy_volume, Util.intChange2Str(item.volume.toInt()))
                .setText(R.id.category_price, spannableString)
                .setText(R.id.category_oldprice, "¥" + item.price)
                .setText(R.id.order_reckon, "预估赚：" + item.commission)
                .setText(R.id.order_brand, item.plat_type)
        // DiskCacheStrategy.ALL keeps both the source image and the rounded result on disk; the
        // placeholder shows while loading and again on failure.
        val requestBuilder = Glide.with(mContext).load(MyUtil.getHttpImgUrl(item.main_img))
                .placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
        requestBuilder.into(helper.getView<ImageView>(R.id.iv_item_time_to_buy_image))
    }

}
