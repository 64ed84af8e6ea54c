package zzll.cn.com.trader.entitys

/**
 * Every amount is a String, so parse it before doing arithmetic or comparisons.
 */
data class BalanceInfo(
    val user_money: String,//用户余额
    val frozen_money: String,//用户冻结余额
    val zysc_money: String,//自营商城余额
    val pay_points: String,//消费金
    val distribut_money: String,//分销收入
    val activity_balance: String//平台活动分销奖励
)
