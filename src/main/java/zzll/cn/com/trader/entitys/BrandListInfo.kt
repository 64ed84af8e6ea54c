/*
 * Pairs a mutable brand list with a mutable goods list, both OptimaInfo.
 */
package zzll.cn.com.trader.entitys

data class BrandListInfo(var brand: MutableList<OptimaInfo>, var goods: MutableList<OptimaInfo>)
