/*
 * Immutable user record with generated equality, copy and toString; every field except reg_time
 * (Long) and last_login (Int) is a String.
 */
package zzll.cn.com.trader.entitys

data class TjInfo(val count_user: String,
                  val head_pic: String,
                  val mobile: String,
                  val nickname: String,
                  val order: String,
                  val reg_time: Long,
                  val last_login: Int,
                  val user_id: String
)
