package zzll.cn.com.trader.entitys

import java.io.Serializable

/**
 * Saved delivery address. Serializable, as screens pass it as an Intent extra. is_default is 1 for
 * the default address.
 */
data class Address(
        val address_id: String,
        val consignee: String,
        val mobile: String,
        val province: String,
        val city: String,
        val district: String,
        val address: String,
        val is_default: Int
) : Serializable
