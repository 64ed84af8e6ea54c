/*
 * Mutable record; hashCode shifts whenever a var field is reassigned.
 */
package zzll.cn.com.trader.entitys

data class HonbaoInfo(

        var id:String,

        var user_id:String,

        var state:Int,

        var type:String,

        var url:String,

        var name:String,

        val value:String,

        var task_id:Int,

        var title:String,

        var time:String,

        var content:String,
        var sss:String
)
