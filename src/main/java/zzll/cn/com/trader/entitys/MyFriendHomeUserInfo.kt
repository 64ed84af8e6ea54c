/*
 * Stores seven mutable String properties for one user, with flag fields kept as text.
 */
package zzll.cn.com.trader.entitys

data class MyFriendHomeUserInfo(
        var user_id: String,
        var head_pic: String,
        var user_code: String,
        var nickname: String,
        var is_leader: String,//是否是领导人
        var mobile: String,
        var is_update: String
)
