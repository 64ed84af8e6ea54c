/*
 * An Rx consumer that moves the upgrade progress bar to each tick value until the value passes the
 * activity's progress limit, after which later ticks are ignored.
 */
package zzll.cn.com.trader.module.home.activity

import android.util.Log
import android.widget.ProgressBar

import io.reactivex.functions.Consumer

import zzll.cn.com.trader.R

internal class ShengJiProgressConsumer(private val activity: ShengJiActivity) : Consumer<Long> {

    override fun accept(aLong: Long) {
        if (aLong.toInt()<=activity.progress!!){
            Log.d("===",aLong.toString())
            activity.findViewById<ProgressBar>(R.id.upgrade_progressbar).progress = aLong.toInt()
        }
    }
}
