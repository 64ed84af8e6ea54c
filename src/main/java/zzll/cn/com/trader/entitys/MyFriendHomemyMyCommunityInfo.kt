package zzll.cn.com.trader.entitys

/**
 * Counts of the whole community; every count is a String, like those of the first friends.
 */
data class MyFriendHomemyMyCommunityInfo(
    var communityCount: String,
    var communityTodayCount: String,
    var communityThisMonthCount: String
)
