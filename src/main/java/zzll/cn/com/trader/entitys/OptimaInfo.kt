package zzll.cn.com.trader.entitys

/**
 * A brand with its logo and some of its goods.
 */
data class OptimaInfo(
    var id: String,
    var name: String,
    var logo: String,
    var list: MutableList<Category>
)
