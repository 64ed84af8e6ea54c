/*
 * Pairs a team order count with its fee, both held as strings.
 */
package zzll.cn.com.trader.entitys

data class teamOrder(val count: String,
                     val fee: String)
