/*
 * Holds five mutable String properties, so any counts here arrive as text.
 */
package zzll.cn.com.trader.entitys

data class MyFriendHomeFirstFriendInfo(
    var fristCount: String,
    var fristTodayCount: String,
    var fristThisMonthCount: String,
    var fristLiveFans: String,
    var fristDieFans: String
)
