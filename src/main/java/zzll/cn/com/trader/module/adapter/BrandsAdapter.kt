/*
 * Binds one goods cell of a brand grid from a Category: rounded image, name, coupon price, coupon
 * value and commission.
 */
package zzll.cn.com.trader.module.adapter

import android.widget.ImageView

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

class BrandsAdapter(data: List<Category>):BaseQuickAdapter<Category,BaseViewHolder>(R.layout.item_brands, data){
    override fun convert(helper: BaseViewHolder, item: Category) {
        Glide.with(mContext)
            .load(MyUtil.getHttpImgUrl(item.main_img))
            .placeholder(R.mipmap.ic_default_picture)
            .error(R.mipmap.ic_default_picture)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(helper.getView<ImageView>(R.id.optimal_img))
        // Values are inserted as stored: a yuan sign before coupon_price and commission, and 元劵
        // after coupon_amount.
        helper.setText(R.id.optimal_name,item.goods_name)
            .setText(R.id.optimal_price,"¥ ${item.coupon_price}")
            .setText(R.id.coupon,"${item.coupon_amount}元劵")
            .setText(R.id.optimal_estimate,"广告收益：¥${item.commission}")
    }

    /**
     * Returns the input unchanged when Util.isHttpUrl accepts it; otherwise it prepends https:
     * without slashes. A value beginning with // thus becomes a full https address.
     */
    fun HttpResult(urls: String): String =if (!Util.isHttpUrl(urls))"https:$urls" else urls
}
