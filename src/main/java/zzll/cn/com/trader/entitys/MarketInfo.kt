package zzll.cn.com.trader.entitys

/**
 * @param cate_id 分类id
 * @param cate_name 分类名称
 * @param enabled 是否启用
 * @param id 记录id
 * @param sort 排序
 * @param url 跳转链接
 */
data class MarketInfo(
        val cate_id: String,
        val cate_name: String,
        val date: String,
        val enabled: Int,
        val id: Int,
        val image: String,
        val is_login: Int,
        val name: String,
        val position: Int,
        val sort: Int,
        val type: Int,
        val url: String,
        val plat_type: String,
        val theme_id: String,
        val time: String
)
