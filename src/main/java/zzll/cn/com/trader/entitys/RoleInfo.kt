/*
 * Holds four read-only integers and one string, so an instance cannot change after construction.
 */
package zzll.cn.com.trader.entitys

data class RoleInfo(
    val count_user: Int,
    val id: Int,
    val name: String,
    val num: Int,
    val type: Int
)
