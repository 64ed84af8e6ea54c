package zzll.cn.com.trader.entitys

/**
 * Income of one period, in total and split into own and friends' orders. All values are text.
 */
data class IncomeStatisticsInfo(
        val time: String,
        val count: String,
        val fee: String,
        val my_order_count: String,
        val my_order_income: String,
        val friends_order_count: String,
        val friends_order_income: String
)
