package zzll.cn.com.trader.entitys

/**
 * The user's saved addresses, in the order the list shows them.
 */
data class AddressInfo(
        val address: ArrayList<Address>
)
