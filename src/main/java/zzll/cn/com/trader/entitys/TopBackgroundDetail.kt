/*
 * Mutable pair of String fields, reassignable after construction through var.
 */
package zzll.cn.com.trader.entitys

data class TopBackgroundDetail(
        var top_background: String,
        var top_banner_background: String
)
