package zzll.cn.com.trader.entitys

/**
 * The latest order notice; is_see 0 means it is unread, is_team "1" that it is about the team.
 * is_team is a plain field, so that callers may read it both as a property and through is_team().
 */
data class Notice2(
    var title: String,
    var content: String,
    var publish_time: String,
    var is_see: Int,
    var order_sn: String,
    var order_type: String,
    @JvmField var is_team: String
) {
    fun is_team(): String = is_team
}
