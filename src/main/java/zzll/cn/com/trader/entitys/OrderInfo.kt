/*
 * Holds one order record as an immutable-style value: every field is a constructor property, and
 * together they cover the goods, prices, commission and subsidy figures, the buyer and seller, and
 * the shipping address. Prices, fees and rates are kept as strings, so callers must parse them
 * before doing any arithmetic, while status, type and flag codes are ints. The class is
 * Serializable, so a whole record can be written out and read back through standard Java
 * serialization.
 */
package zzll.cn.com.trader.entitys

import java.io.Serializable

/**
 * Being a data class, equals, hashCode, toString and copy use all listed fields. Only supplierCode
 * is var and can change after construction; every other field needs copy to change.
 */
data class OrderInfo(
        val adzone_id: String,
        val adzone_name: String,
        val alipay_total_price: String,
        val click_time: String,
        val commission: String,
        val commission_rate: String,
        val create_time: String,
        val earning_time: String,
        val cate_name: String,
        val tk_status: Int,
        val id: String,
        val income_rate: String,
        val item_num: Int,
        val item_title: String,
        val num_iid: String,
        val order_create_time: String,
        val order_type: String,
        val pay_price: String,
        val price: String,
        val pub_share_pre_fee: String,
        val level_id: Int,
        val relation_id: String,
        val seller_nick: String,
        val seller_shop_title: String,
        val site_id: Int,
        val site_name: String,
        val subsidy_fee: String,
        val subsidy_rate: String,
        val subsidy_type: Int,
        val terminal_type: Int,
        val total_commission_fee: String,
        val total_commission_rate: String,
        val trade_id: String,
        val trade_parent_id: String,
        val trade_tf_id: Int,
        val nickname: String,
        val mobile: String,
        val head_pic: String,
        val update_time: String,
        val main_img: String,
        val item_img: String,
        val goods_id: String,
        val goods_img: String,
        val goods_name: String,
        val order_id: String,
        val order_sn: String,
        val qg_num: String,
        val qg_count: String,
        val shipping_num: String,
        val parent_sn: String,
        val total_amount: String,
        val user_id: String,
        val btn: String,
        val consignee: String,
        val province: String,
        val city: String,
        val district: String,
        val address: String,
        val goods_price: String,
        val goods_num: String,
        val shipping_price: String,
        val invoice_no: String,
        val is_shipping: Int,
        val is_qg: Int,
        val order_amount: String,
        var supplierCode: String


        ) : Serializable {

}
