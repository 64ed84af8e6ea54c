package zzll.cn.com.trader.entitys

/**
 * The one-yuan goods shown on the home page.
 */
data class OneInfo(var list: MutableList<Shop>)
