package zzll.cn.com.trader.entitys

/**
 * 各平台收益统计
 */
data class profitDetailBean(var incomeTb:IncomeStatisticsInfo,
                            var incomeTm : IncomeStatisticsInfo,
                            var incomePdd : IncomeStatisticsInfo,
                            var incomeJd : IncomeStatisticsInfo,
                            var incomeVip : IncomeStatisticsInfo,
                            var incomeSuNing : IncomeStatisticsInfo)
