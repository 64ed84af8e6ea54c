/*
 * Groups two mutable integers and a mutable string, all required and non-nullable.
 */
package zzll.cn.com.trader.entitys

data class QuerySignDayInfo(
    var state: Int,
    var sign_day: Int,// 签到天数
    var integral: String
)
