/*
 * Pairs a num string with exactly one ScoreDetailsInfo02 entry.
 */
package zzll.cn.com.trader.entitys

data class ScoreDetailsInfo03(var num:String,var content: ScoreDetailsInfo02)
