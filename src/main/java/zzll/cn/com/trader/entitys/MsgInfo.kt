/*
 * Pairs one Notice1 and one Notice2 value as read-only properties.
 */
package zzll.cn.com.trader.entitys

data class MsgInfo(
    val notice_1: Notice1,
    val notice_2: Notice2
)
