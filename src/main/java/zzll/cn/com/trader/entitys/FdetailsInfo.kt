package zzll.cn.com.trader.entitys

/**
 * Detail of a free order: its id and the parcel's tracking number.
 */
data class FdetailsInfo(
        val order_id: String,
        val invoice_no: String
)
