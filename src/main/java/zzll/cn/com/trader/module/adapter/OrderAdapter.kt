/*
 * Binds OrderInfo records to the item_order layout. It maps the numeric tk_status to a status
 * label, and either shows an upgrade prompt or the earned fee depending on level_id. It indents
 * the title by an amount that grows with the order type text, then loads the product image with a
 * rounded fallback.
 */
package zzll.cn.com.trader.module.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.OrderInfo
import zzll.cn.com.trader.utils.Util

class OrderAdapter(data: ArrayList<OrderInfo>?)
    : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_order, data) {
    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        // Only codes 12, 3 and 13 have labels, and any other status sets no text on order_status.
        when (item!!.tk_status) {
            12 -> helper!!.setText(R.id.order_status, "已付款")
            3 -> helper!!.setText(R.id.order_status, "已结算")
            13 -> helper!!.setText(R.id.order_status, "已失效")
        }

        // level_id 0 shows the upgrade prompt and registers order_reckon as a child click target,
        // so the adapter's child click listener receives taps on it; other levels show
        // pub_share_pre_fee.
        if(item.level_id==0){
            helper!!.setText(R.id.order_reckon, "升级赚更多").addOnClickListener(R.id.order_reckon)
        }else{
            helper!!.setText(R.id.order_reckon, "广告收益¥${item!!.pub_share_pre_fee}")
        }

        //设置缩进
        var str=Util.createIndentedText(item.item_title,60+(item.order_type.length*30),0);

        helper!!.setText(R.id.order_title, str)
                .setText(R.id.order_brand, item.order_type)
                .setText(R.id.order_price, "¥ ${item.alipay_total_price}")
                .setText(R.id.order_id, "订单编号：${item.trade_id}")
                .setText(R.id.order_time, item.order_create_time)

        // The same default picture is used while loading and when the load fails.
        Glide.with(mContext).load(item.item_img).placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                .into(helper.getView<ImageView>(R.id.order_img))
    }

}
