package zzll.cn.com.trader.entitys

/**
 * Free order of the list. shipping_status is 1 claimed, 2 shipped, 3 received; prices are text.
 * invoice_no is the parcel's tracking number.
 */
data class ForderInfo(
        val order_id: String,
        val goods_img: String,
        val goods_name: String,
        val goods_price: String,
        val shipping_price: String,
        val shipping_status: Int,
        val invoice_no: String
)
