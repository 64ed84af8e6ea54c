package zzll.cn.com.trader.entitys

/**
 * Share post of the community page. detail is the shared goods and may be missing from the JSON
 * even though it is declared non-null; money may be the text "null".
 */
data class CommInfo(
        val goods_id: String,
        val type: String,
        val name: String,
        val thumb: String,
        val content: String,
        val create_time: String,
        val money: String?,
        val model: String?,
        val image: List<String>,
        val detail: GoodInfo
)
