package zzll.cn.com.trader.entitys

/**
 * Ids and flags are Strings, so compare them as text, not as integers.
 */
data class Brand(
    val id: String,//品牌id
    val name: String,//品牌名称
    val logo: String,//品牌图片
    val url: String,//品牌网址
    val desc: String,//品牌描述
    val cat_name: String,//品牌首字母
    val cat_id: String,//是否是首字母
    val is_hot: String,//是否是热门1-是
    val shop_id: String//是否是自营0-是
)
