package zzll.cn.com.trader.entitys

/**
 * Income of a period: paid order count and estimated income as text, split into the user's own
 * orders and the team's.
 */
data class IncomeDetailInfo(
        val all_count: String,
        val income: String,
        val my_order: IncomeDetailOrderInfo,
        val team_order: IncomeDetailOrderInfo
)
