/*
 * Immutable data class grouping one update record's fields, with generated equality, copy and
 * toString.
 */
package zzll.cn.com.trader.entitys

data class UpdateInfo(val AppUrl: String,
                      val FileSize: String,
                      val ImgUrl: String,
                      val SysType: Int,
                      val Text: String,
                      val Type: Int,
                      val UpateTime: String,
                      val VersionCode: Int,
                      val VersionNum: String,
                      val id: Int)
