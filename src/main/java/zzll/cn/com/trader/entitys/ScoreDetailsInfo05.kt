/*
 * Holds the same id, frozen, name and integral_value strings as ScoreDetailsInfo02, without the
 * view or flag.
 */
package zzll.cn.com.trader.entitys

data class ScoreDetailsInfo05(var id:String,var frozen:String,var name:String,var integral_value:String)
