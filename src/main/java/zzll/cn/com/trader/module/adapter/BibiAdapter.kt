/*
 * Binds order rows: each OrderInfo gets its goods picture, name, amount, order number and state
 * label, plus seven action buttons. Button visibility is set in two passes. The when on the btn
 * text sets every button, then the is_qg check overrides the installment, apply and update
 * buttons, so the second pass wins. All seven buttons are child click targets, so the owning
 * screen tells them apart by view id.
 */
package zzll.cn.com.trader.module.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.OrderInfo

class BibiAdapter(data:ArrayList<OrderInfo>?) : BaseQuickAdapter<OrderInfo,BaseViewHolder>(R.layout.item_bibi,data){
    override fun convert(helper: BaseViewHolder, item: OrderInfo) {
        // goods_img is appended straight after the fixed shop host with no separator added. The
        // default picture shows while loading and on failure, and corners are rounded by 10
        // pixels.
        Glide.with(mContext)
            .load("https://www.shop.example"+item.goods_img)
            .placeholder(R.mipmap.ic_default_picture)
            .error(R.mipmap.ic_default_picture)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(helper.getView<ImageView>(R.id.goods_img))
        // The raw btn text doubles as the visible state label. Every button is registered whether
        // or not it ends up shown, so taps reach the item-child click callback carrying the
        // button's id.
        helper.setText(R.id.goods_name,item.goods_name)
            .setText(R.id.coupon,"¥ ${item.total_amount}")
            .setText(R.id.order_id,"订单编号：${item.order_sn}")
            .setText(R.id.order_state,item.btn)
            .addOnClickListener(R.id.order_sure)
            .addOnClickListener(R.id.order_update)
            .addOnClickListener(R.id.order_pay)
            .addOnClickListener(R.id.order_cancle)
            .addOnClickListener(R.id.order_installment)
            .addOnClickListener(R.id.order_logistics)
            .addOnClickListener(R.id.order_apply)

        // Each branch sets all seven buttons because row views are reused; skipping one would keep
        // the visibility left by the order shown there before. 已完成 and 未完成 show only installment,
        // 待收货 adds confirm and logistics, 待付款 shows cancel and pay, and 已取消 hides all.
        when(item.btn){
            "已完成"->{
                helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
                helper.getView<TextView>(R.id.order_installment).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_sure).visibility=View.GONE
                helper.getView<TextView>(R.id.order_cancle).visibility=View.GONE
                helper.getView<TextView>(R.id.order_pay).visibility=View.GONE
                helper.getView<TextView>(R.id.order_logistics).visibility=View.GONE
                helper.getView<TextView>(R.id.order_update).visibility=View.GONE
            }
            "未完成"->{
                // Apply is hidden first and shown again only when is_shipping is exactly 1. The
                // 待发货 branch below repeats this rule.
                helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
                if(item.is_shipping==1){
                    helper.getView<TextView>(R.id.order_apply).visibility=View.VISIBLE
                }
                helper.getView<TextView>(R.id.order_installment).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_sure).visibility=View.GONE
                helper.getView<TextView>(R.id.order_cancle).visibility=View.GONE
                helper.getView<TextView>(R.id.order_pay).visibility=View.GONE
                helper.getView<TextView>(R.id.order_logistics).visibility=View.GONE
                helper.getView<TextView>(R.id.order_update).visibility=View.GONE
            }
            "待收货"->{
                helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
                helper.getView<TextView>(R.id.order_installment).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_sure).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_cancle).visibility=View.GONE
                helper.getView<TextView>(R.id.order_pay).visibility=View.GONE
                helper.getView<TextView>(R.id.order_update).visibility=View.GONE
                helper.getView<TextView>(R.id.order_logistics).visibility=View.VISIBLE
            }
            "待付款"->{
                helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
                helper.getView<TextView>(R.id.order_installment).visibility=View.GONE
                helper.getView<TextView>(R.id.order_sure).visibility=View.GONE
                helper.getView<TextView>(R.id.order_cancle).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_pay).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_update).visibility=View.GONE
                helper.getView<TextView>(R.id.order_logistics).visibility=View.GONE
            }
            "已取消"->{
                helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
                helper.getView<TextView>(R.id.order_installment).visibility=View.GONE
                helper.getView<TextView>(R.id.order_sure).visibility=View.GONE
                helper.getView<TextView>(R.id.order_cancle).visibility=View.GONE
                helper.getView<TextView>(R.id.order_pay).visibility=View.GONE
                helper.getView<TextView>(R.id.order_logistics).visibility=View.GONE
                helper.getView<TextView>(R.id.order_update).visibility=View.GONE
            }
            "待发货"->{
                helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
                if(item.is_shipping==1){
                    helper.getView<TextView>(R.id.order_apply).visibility=View.VISIBLE
                }
                helper.getView<TextView>(R.id.order_installment).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.order_sure).visibility=View.GONE
                helper.getView<TextView>(R.id.order_cancle).visibility=View.GONE
                helper.getView<TextView>(R.id.order_pay).visibility=View.GONE
                helper.getView<TextView>(R.id.order_logistics).visibility=View.GONE
                helper.getView<TextView>(R.id.order_update).visibility=View.GONE
            }
        }
        // Only when is_qg is 1 do installment, apply and update keep what the when set. Any other
        // value sends control to the else, which hides all three whatever the state.
        if(item.is_qg==1){
            // With a null parent_sn, the installment label shows the remaining count, e.g. qg_num
            // "3" gives 剩余3期. Otherwise it shows shipping_num.
            if(item.parent_sn==null){
                // qg_num is compared as text, so only exactly "0" hides the button; the label is
                // still written to the hidden view.
                if(item.qg_num=="0"){
                    helper.getView<TextView>(R.id.order_installment).visibility=View.GONE
                }
                helper.setText(R.id.order_installment,"剩余${item.qg_num}期") }else{
                // This is the only place update becomes visible, since every when branch hides it:
                // a row with a parent_sn in state 待发货.
                if(item.btn=="待发货"){
                    helper.getView<TextView>(R.id.order_update).visibility=View.VISIBLE
                }
                helper.setText(R.id.order_installment,item.shipping_num)
            }
        }else{
            helper.getView<TextView>(R.id.order_installment).visibility=View.GONE
            helper.getView<TextView>(R.id.order_apply).visibility=View.GONE
            helper.getView<TextView>(R.id.order_update).visibility=View.GONE
        }
    }
}
