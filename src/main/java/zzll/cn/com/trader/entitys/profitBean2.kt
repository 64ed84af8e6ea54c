/*
 * Holds income figures as strings, each income paired with a count, split into own-order,
 * fans-order and settled groups, plus date_time.
 */
package zzll.cn.com.trader.entitys

/**
 * All values are Strings, so any arithmetic needs parsing first.
 */
data class profitBean2(var income: String, var conut: String,
                       /* 我的  */    var my_order_income: String, var my_order_count: String,
                       /* 粉丝  */     var fans_order_income: String, var fans_order_count: String,
                       /* 已结算  */     var settlement_income: String, var settlement_count: String,
                       /* 我的 */       var settlement_my_income: String, var settlement_my_count: String,
                       /* 粉丝 */       var settlement_fans_income: String, var settlement_fans_count: String, var date_time: String
) {
}
