/*
 * Wraps one mutable string, so equality, hashing and copy depend only on it.
 */
package zzll.cn.com.trader.entitys

data class ReceiveRedInfo(
    var money: String
)
