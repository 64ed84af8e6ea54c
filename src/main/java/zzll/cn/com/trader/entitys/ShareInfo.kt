/*
 * Holds a user's nickname, mobile, head_pic and level_name, plus first_count as Int and
 * second_count as String.
 */
package zzll.cn.com.trader.entitys

data class ShareInfo(val nickname:String,val mobile:String,val head_pic:String,val level_name:String,val first_count:Int,
                     val second_count:String)
