/*
 * Holds eleven immutable income fields as a data class compared by value; money values stay
 * strings, while is_leader and is_ocenter are Ints.
 */
package zzll.cn.com.trader.entitys

data class MIncome(
        val today_income: String,
        val ye_income: String,
        val mont_income: String,
        val level_name: String,
        val user_money: String,
        val mony_income: String,
        val stay_income: String,
        val already_income: String,
        val is_leader: Int,
        val is_ocenter: Int,
        val last_month_income: String
)
