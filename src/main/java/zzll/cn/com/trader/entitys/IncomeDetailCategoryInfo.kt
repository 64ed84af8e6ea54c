/*
 * Immutable record holding count and fee as Strings, not numbers.
 */
package zzll.cn.com.trader.entitys

data class IncomeDetailCategoryInfo(
        val count:String,
        val fee:String
)
