/*
 * Binds one notice message row: a rounded image, time, order type label, indented content, and
 * order number and price when an order is attached. The content is indented by a padding derived
 * from the order type label's length. The order fields are hidden or shown on every bind so
 * recycled rows never keep another message's values.
 */
package zzll.cn.com.trader.module.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.NoticeInfo
import zzll.cn.com.trader.utils.Util

class MessageAdapter(data: List<NoticeInfo>) : BaseQuickAdapter<NoticeInfo, BaseViewHolder>(R.layout.item_message, data) {

    override fun convert(helper: BaseViewHolder, item: NoticeInfo) {


        // Absolute http URLs are used as they are; anything else is treated as a relative path and
        // the host is prefixed.
        val url= if (Util.isHttpUrl(item.image))item.image else "https://www.mall.example"+item.image

        // Indent the content so it starts after the order type label
        var  padding=0
        // Both branches give the same result: padding = 60 + 30 per label character, so a
        // four-character label gives 60 + 120 = 180.
        when(item.order_type.length){
            4-> padding=60+item.order_type.length * 30
            else->padding=60+item.order_type.length * 30
        }
        helper.setText(R.id.msg_introduction, Util.createIndentedText(item.content, padding, 0))
                .apply {
                    // The else branch shows both views again explicitly, because a recycled holder
                    // may have had them hidden by an earlier null order_sn.
                    if(item.order_sn==null){
                        setVisible(R.id.msg_id,false)
                        setVisible(R.id.msg_actual,false)
                    }else{
                        helper.setText(R.id.msg_id, "订单编号:"+item.order_sn)
                                .setText(R.id.msg_actual, "订单价¥" + item.price)
                                .setVisible(R.id.msg_id,true)
                                .setVisible(R.id.msg_actual,true)
                    }
                }


        // Corners are rounded with radius 10 through a bitmap transform applied before display.
        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .into(helper.getView<ImageView>(R.id.msg_img))


        helper.setText(R.id.msg_time, item.publish_time)
                .setText(R.id.msg_brand, item.order_type)



    }
}
