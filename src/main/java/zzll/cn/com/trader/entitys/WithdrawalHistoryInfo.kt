/*
 * Mutable single-field holder whose name can be reassigned after construction.
 */
package zzll.cn.com.trader.entitys

data class WithdrawalHistoryInfo(
        var name: String
)
