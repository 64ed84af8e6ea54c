/*
 * Shows the splash layout, then opens MainActivity and closes itself after 500 ms, unless the
 * screen is destroyed first.
 */
package zzll.cn.com.trader.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.utils.Rx2Timer

class SplashActivity : BaseActivity() {
    var timer: Rx2Timer? = null
    var mhandler: Handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        // The delayed task finishes the splash, so pressing Back later cannot return here.
        mhandler.postDelayed({
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        },500)
    }

    override fun onDestroy() {
        // A null token drops every pending post, so MainActivity is not opened after this screen
        // is gone.
        mhandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
