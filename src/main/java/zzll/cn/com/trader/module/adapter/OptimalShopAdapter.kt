/*
 * Binds Shop items into one of two layouts chosen by the layout id passed to the constructor. For
 * item_optimal_shop_layout1 it loads main_img as given with rounded corners, shows afterprice with
 * an enlarged prefix and formats the volume and commission. Any other layout shows price and name.
 * Its image comes from a bundled drawable picked by row position when main_img is empty, and from
 * a base address joined with main_img otherwise.
 */
package zzll.cn.com.trader.module.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.Shop
import zzll.cn.com.trader.utils.Util

class OptimalShopAdapter(val layout:Int,data: MutableList<Shop>)
    : BaseQuickAdapter<Shop, BaseViewHolder>(layout,data){

    /**
     * Drawable ids used as fallback images, indexed by the holder's layout position in the second
     * branch.
     */
    var img= arrayListOf<Int>()
    override fun convert(helper: BaseViewHolder, item: Shop) {
        if(layout==R.layout.item_optimal_shop_layout1){
            Glide.with(mContext).load(item!!.main_img).apply(RequestOptions.bitmapTransform(RoundedCorners(10))).into(helper!!.getView<ImageView>(R.id.shop_img))
            var price=item.afterprice
            var sp = SpannableString("¥ ${price}")
            sp.setSpan(AbsoluteSizeSpan(40), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)//设置字体大小（绝对值，单位：像素）

            helper!!.setText(R.id.shop_type,item.plat_type).setText(R.id.shop_title,item.goods_name)
                .setText(R.id.shop_price,sp)
                .setText(R.id.shop_buy,Util.intChange2Str(item.volume.toInt()))
                .setText(R.id.shop_commission,"广告收益："+"¥"+String.format("%.2f",item.commission.toDouble()))
        }else{
            // The list order sets which fallback each position gets: position 0 gets ic_ll5, and
            // positions 1 to 4 get ic_ll1 to ic_ll4.
            img.add(R.mipmap.ic_ll5)
            img.add(R.mipmap.ic_ll1)
            img.add(R.mipmap.ic_ll2)
            img.add(R.mipmap.ic_ll3)
            img.add(R.mipmap.ic_ll4)
            // Only an exactly empty main_img uses the bundled drawable, and any other value is
            // appended to the base address below.
            if(item!!.main_img.equals("")){
                Glide.with(mContext).load(img.get(helper!!.layoutPosition)).
                        apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                        .into(helper!!.getView<ImageView>(R.id.shop_img))
            }else{
                Glide.with(mContext).load("https://www.shop.example"+item.main_img)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                        .into(helper!!.getView<ImageView>(R.id.shop_img))
            }
            helper!!.setText(R.id.shop_price,"¥"+item.price).setText(R.id.shop_title,item.goods_name)
        }
    }
}
