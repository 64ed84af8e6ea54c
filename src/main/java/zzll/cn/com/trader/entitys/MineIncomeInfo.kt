/*
 * Groups a balance string with three MineIncomeBodyinfo values, all read-only once built.
 */
package zzll.cn.com.trader.entitys

data class MineIncomeInfo(
    val balance: String,
    val income_profile: MineIncomeBodyinfo,
    val today_income: MineIncomeBodyinfo,
    val this_month_income: MineIncomeBodyinfo
)
