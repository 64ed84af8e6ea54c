package zzll.cn.com.trader.entitys

/**
 * Progress towards the next level: verify_less is the progress value, the two sales add up to the
 * total.
 */
data class UpGradeInfo(
    var verify_less: Int,
    var all_sale_per: Double,
    var all_sale_self: Double
)
