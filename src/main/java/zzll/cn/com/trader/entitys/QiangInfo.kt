/*
 * Wraps one read-only string, so data class equality compares only that value.
 */
package zzll.cn.com.trader.entitys

data class QiangInfo(
    val time: String
)
