/*
 * Wraps a single OptimaInfo as brand, unlike BrandListInfo's brand list.
 */
package zzll.cn.com.trader.entitys

data class BrandListInfo02(var brand: OptimaInfo)
