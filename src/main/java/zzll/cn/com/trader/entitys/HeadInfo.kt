/*
 * Immutable holder pairing a Headline list with two string-typed fields.
 */
package zzll.cn.com.trader.entitys

data class HeadInfo (
        val list: List<Headline>,
        val is_close: String,
        val baogao: String
)
