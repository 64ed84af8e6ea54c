/*
 * Holds one goods entry: ids, commission, coupon amount, main image and price.
 */
package zzll.cn.com.trader.entitys

import java.math.BigDecimal

/**
 * Only commission is numeric (BigDecimal); rate, coupon and price stay text.
 */
data class Goods_list
       (
    val id: String
   ,val goods_id: String
   ,val commission: BigDecimal
   ,val commission_rate:String
   ,val coupon_amount:String
   ,val main_img:String
   ,val price:String
)
