/*
 * Holds seven values, where image is read-only and the other six can be reassigned.
 */
package zzll.cn.com.trader.entitys

data class PopInfo(
    val image: String,
    var url:String,
    var title:String,
    var is_alert: Int,
    var is_userId: Int,
    var plat_type: String,
    var theme_id: Int
)
