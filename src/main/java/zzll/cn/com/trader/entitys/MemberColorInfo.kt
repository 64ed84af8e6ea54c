/*
 * Mutable data class pairing two color strings with two integer ids.
 */
package zzll.cn.com.trader.entitys

data class MemberColorInfo(
        var color1 : String,
        var color2 : String,
        var id : Int,
        var id02 : Int
)
