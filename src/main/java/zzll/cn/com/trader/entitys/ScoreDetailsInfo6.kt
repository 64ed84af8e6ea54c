package zzll.cn.com.trader.entitys

//领取红包
data class ScoreDetailsInfo6(var num:String,var receive:String,var redId:String,var content:ScoreDetailsInfo05)
