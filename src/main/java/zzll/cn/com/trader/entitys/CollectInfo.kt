/*
 * Mutable product record: coupon and commission fields and both flags can change, volume is
 * numeric, some texts may be null.
 */
package zzll.cn.com.trader.entitys

data class CollectInfo(
        var coupon_amount: String?,
        var coupon: String,
        var commission: String,
        var commission_sj: String,
        val coupon_condition: String,
        val goods_name: String?,
        val goods_id: String,
        val id: String,
        val main_img: String,
        val img: String,
        val plat_type: String,
        val price: String,
        val volume: Int,
        val commission_rate : String?,
        val model: String,
        var check: Boolean,//是否选中
        var isShowCheck:Boolean//是否显示按钮
)
