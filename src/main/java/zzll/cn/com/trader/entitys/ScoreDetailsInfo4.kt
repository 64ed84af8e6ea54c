/*
 * Pairs num with a mutable ScoreDetailsInfo05 list, so entries can be added or removed.
 */
package zzll.cn.com.trader.entitys

data class ScoreDetailsInfo4(var num:String,var content: MutableList<ScoreDetailsInfo05>)
