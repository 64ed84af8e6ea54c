/*
 * Pairs a num string with a list of ScoreDetailsInfo02 entries.
 */
package zzll.cn.com.trader.entitys

data class ScoreDetailsInfo(var num:String,var content: List<ScoreDetailsInfo02>)
