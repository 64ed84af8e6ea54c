/*
 * Holds balance and total income as strings, plus a nested profitBean2 breakdown.
 */
package zzll.cn.com.trader.entitys

data class profitBean(var balance: String, var total_income: String, var income: profitBean2) {
}
