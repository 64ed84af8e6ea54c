package zzll.cn.com.trader.entitys

/**
 * A goods card of the shop rows. main_img is an image path, or a drawable id as text for the
 * built-in rows; price and afterprice are text, commission a number.
 */
data class Shop(
    var main_img: String,
    var price: String,
    var goods_name: String,
    var afterprice: String,
    var commission: Double,
    var volume: String,
    var coupon_amount: String,
    var plat_type: String,
    var goods_id: String,
    var url: String
)
