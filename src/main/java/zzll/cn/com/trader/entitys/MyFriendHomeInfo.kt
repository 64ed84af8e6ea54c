/*
 * Bundles three reassignable references to user, first-friend and community info objects.
 */
package zzll.cn.com.trader.entitys

data class MyFriendHomeInfo(
    var first_leader: MyFriendHomeUserInfo,
    var fristFriends: MyFriendHomeFirstFriendInfo,
    var myCommunity: MyFriendHomemyMyCommunityInfo
)
