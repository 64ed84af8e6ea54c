/*
 * Immutable record whose generated equals compares all twelve fields; id, sort, status and type_id
 * are Int, others String.
 */
package zzll.cn.com.trader.entitys

data class Headline (


        val cate_id: String,
        val first_img: String,
        val first_name: String,
        val first_path: String,
        val goods_id: String,
        val id: Int,
        val sort: Int,
        val status: Int,
        val type: String,
        val cate_name: String,
        val date: String,
        val type_id: Int

)
