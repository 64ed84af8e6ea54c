/*
 * Entry with id, name, frozen and integral_value strings, a show flag and an optional
 * LinearLayout.
 */
package zzll.cn.com.trader.entitys

import android.widget.LinearLayout

data class ScoreDetailsInfo02(var isShow:Boolean,var frozen:String,var view: LinearLayout?,var id:String,var name:String,var integral_value:String)
