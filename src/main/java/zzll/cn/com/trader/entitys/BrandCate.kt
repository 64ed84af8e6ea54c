/*
 * Serializable category entry whose category flag defaults to false when omitted.
 */
package zzll.cn.com.trader.entitys

import java.io.Serializable

data class BrandCate(var category_id: String, val name: String, val image: String, var id: String, var category: Boolean = false) : Serializable
