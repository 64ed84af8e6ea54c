/*
 * Immutable product record with every field, including prices, commission and volume, stored as
 * text, so numeric use needs parsing.
 */
package zzll.cn.com.trader.entitys

data class Category(
        val afterprice: String,
        val goods_id: String,
        val commission: String,
        val coupon_amount: String,
        val coupon_price: String,
        val goods_name: String,
        val main_img: String,
        val price: String,
        val plat_type: String,
        val volume: String
)
