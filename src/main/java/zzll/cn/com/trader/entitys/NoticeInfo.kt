package zzll.cn.com.trader.entitys

import java.io.Serializable

/**
 * A system or order notice. order_sn is null for notices that are not about an order. Serializable,
 * since NoticeActivity receives it as an Intent extra.
 */
data class NoticeInfo(
    var title: String,
    var brief: String,
    var content: String,
    var image: String,
    var publish_time: String,
    var order_type: String,
    var order_sn: String?,
    var price: String,
    var goods_id: String,
    var supplierCode: String
) : Serializable
