/*
 * Pairs two strings with two separate lists of Record, and equality compares the lists element by
 * element.
 */
package zzll.cn.com.trader.entitys

data class RecordInfo(
    var sum: String,
    var account: String,
    var datas:List<Record>,
    var record:List<Record>
)
