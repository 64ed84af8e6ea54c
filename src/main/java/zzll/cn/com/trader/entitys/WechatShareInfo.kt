/*
 * Immutable share settings: four String share_ fields, plus enabled and id held as Ints.
 */
package zzll.cn.com.trader.entitys

data class WechatShareInfo(val enabled: Int,
                           val id: Int,
                           val share_detail: String,
                           val share_image: String,
                           val share_title: String,
                           val share_url: String)
