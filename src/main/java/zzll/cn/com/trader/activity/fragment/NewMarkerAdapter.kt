/*
 * Binds MarketInfo items into rows of the new_item_market layout, with one shared background image
 * behind every row. setBG stores the frame address, prefixing the shop host when it is not an http
 * URL but contains "public", and then rebinds all rows. convert loads that shared address into
 * each row container through Glide, loads the item image from the shop host, fills in the time,
 * name and platform text, and picks a platform icon. Until setBG is called the shared address is
 * null.
 */
package zzll.cn.com.trader.activity.fragment

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.MarketInfo
import zzll.cn.com.trader.utils.Util

class NewMarkerAdapter(data: List<MarketInfo>?) : BaseQuickAdapter<MarketInfo, BaseViewHolder>(R.layout.new_item_market, data) {
    var myActivity_frame: String? = null

    fun setBG(activity_frame: String) {
        this.myActivity_frame = activity_frame
        if (!Util.isHttpUrl(activity_frame)) {
            if (myActivity_frame!!.contains("public"))
                myActivity_frame = "https://www.shop.example" + myActivity_frame!!
            else
                myActivity_frame = myActivity_frame
        } else {
            myActivity_frame = myActivity_frame
        }

        Log.e("NewMarkerAdapter", "setBG:===== ")
        // Rebinds every visible row so each one loads the new background.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MarketInfo) {
        val linItem = helper.getView<LinearLayout>(R.id.lin_item)
        Log.e("NewMarkerAdapter", "convert:1111 " + myActivity_frame)
        // The shared frame is decoded as a cropped Drawable and set as the row container's
        // background, not drawn into an ImageView.
        Glide.with(mContext).load(myActivity_frame).centerCrop().into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                linItem.background = resource
            }
        })
        // item.image is treated as a path on the shop host, so it is always prefixed.
        Glide.with(mContext).load("https://www.shop.example" + item.image).into(helper.getView<ImageView>(R.id.headline_img))
        helper.setText(R.id.headline_time_bucket, item.time)
                .setText(R.id.headline_content, item.name)
                .setText(R.id.headline_tag_tv, item.plat_type)
        // The platform text is matched against three fixed names, each with its own icon. Any
        // other value, including null, gets the fallback icon.
        if ("淘宝" == item.plat_type) {
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_taobao)
        } else if ("拼多多" == item.plat_type) {
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_pingduoduo)
        } else if ("京东" == item.plat_type) {
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_jindong)
        } else {
            helper.setImageResource(R.id.headline_tag_iv, R.mipmap.ic_biibshengjia)
        }
    }
}
