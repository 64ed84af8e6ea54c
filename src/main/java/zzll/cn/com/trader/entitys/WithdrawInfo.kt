/*
 * Immutable record of six String fields; user_money and both income fields are text, so arithmetic
 * needs parsing first.
 */
package zzll.cn.com.trader.entitys

data class WithdrawInfo(val mont_income: String,
                        val mony_income: String,
                        val user_money: String,
                        val ali_name: String,
                        val mobile: String,
                        val bank_card: String)
