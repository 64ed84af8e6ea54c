package zzll.cn.com.trader.entitys

//成长明细
data class GrowthDetailsInfo
       (
     var head_pic:String
   , var id:String
   , var user_id:String
   , var growth_value: String
   , var integral_value:String
   , var status:Int
   , var tag01:Int
   , var type:String
   , var title:String
   , var desc:String
   , var addtime:String
)
