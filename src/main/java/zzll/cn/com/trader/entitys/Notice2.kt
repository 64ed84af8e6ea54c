package zzll.cn.com.trader.entitys

/**
 * The latest order notice; is_see 0 means it is unread, is_team "1" that it is about the team.
 */
data class Notice2(
    var title: String,
    var content: String,
    var publish_time: String,
    var is_see: Int,
    var order_sn: String,
    var order_type: String,
    var is_team: String
) {
    fun is_team(): String = is_team
}
