/*
 * Immutable data class of income figures, all held as strings: totals, monthly and pending income,
 * plus own and friends' order income and counts.
 */
package zzll.cn.com.trader.entitys

data class MineIncomeBodyinfo(
        val all_profit: String,
        val income_month: String,
        val last_month_income: String,
        val stay_income: String,
        val income: String,
        val conut: String,
        val my_order_income: String,
        val my_order_count: String,
        val friends_order_income: String,
        val friends_order_count: String
)
