/*
 * Holds ten mutable non-null fields: one Int, one Long and eight strings, all required at
 * construction.
 */
package zzll.cn.com.trader.entitys

data class Record(
    var infostatus: Int,
    var user_id: String,
    var id: String,
    var money: String,
    var create_time: Long,
    var status: String,
    var bank_name: String,
    var date: String,
    var desc: String,
    var type: String
)
