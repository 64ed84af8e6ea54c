/*
 * Holds three mutable strings: name, title and cate_id, with value equality.
 */
package zzll.cn.com.trader.entitys

data class conmnInfo(var name: String, var title: String, var cate_id: String) {
}
