package zzll.cn.com.trader.entitys

/**
 * Orders and income per platform. vip and sn may be missing, so they are nullable and settable.
 */
data class IncomeDetailOrderInfo(
        val tbao: IncomeDetailCategoryInfo,
        val tmao: IncomeDetailCategoryInfo,
        val jd: IncomeDetailCategoryInfo,
        val pdd: IncomeDetailCategoryInfo,
        var vip: IncomeDetailCategoryInfo?,
        var sn: IncomeDetailCategoryInfo?
)
