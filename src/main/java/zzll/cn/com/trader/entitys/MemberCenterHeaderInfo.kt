/*
 * Mutable data class for member-center header fields.
 */
package zzll.cn.com.trader.entitys

data class MemberCenterHeaderInfo(
        var integral : String,
        var growth_value : String,
        var grade : Int,
        var head_pic : String,
        var first_state : Int,
        var num : Int
) {
    /**
     * Body properties: equals, hashCode, copy and toString ignore status and msg.
     */
    var status: Int = 0
    var msg: String? = null
}
