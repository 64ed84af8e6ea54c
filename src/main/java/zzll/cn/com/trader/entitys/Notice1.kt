package zzll.cn.com.trader.entitys

/**
 * The latest system notice; is_see 0 means it is unread.
 */
data class Notice1(
    var title: String,
    var content: String,
    var publish_time: String,
    var is_see: Int
)
