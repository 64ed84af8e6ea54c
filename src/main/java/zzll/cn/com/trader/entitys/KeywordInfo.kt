/*
 * Holds one goods record as eight immutable strings; prices, amounts and the expiry flag stay
 * text, so callers must parse them.
 */
package zzll.cn.com.trader.entitys

data class KeywordInfo(val goods_id: String,
                       val goods_name: String,
                       val main_img: String,
                       val coupon_price: String,
                       val price: String,
                       val is_expired: String,
                       val coupon_amount: String,
                       val commission_zl: String
)
