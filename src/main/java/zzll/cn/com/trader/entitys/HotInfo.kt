/*
 * Immutable four-field record; is_show is typed Int, not Boolean.
 */
package zzll.cn.com.trader.entitys

data class HotInfo (


        val create_time:String,


        val id:Int,


        val is_show:Int,


        val name:String



)
