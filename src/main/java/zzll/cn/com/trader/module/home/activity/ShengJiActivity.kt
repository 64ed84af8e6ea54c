/*
 * Shows the star-level screen: it fetches the user's share earnings, then animates a progress bar
 * up to the returned verify_less value. The reply sets progress and starts an Rx interval whose
 * ticks go to ShengJiProgressConsumer, which reads progress back from this activity, so progress
 * must be set before the interval is subscribed. The invite button opens the invite-friend screen,
 * and onDestroy disposes the interval.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.UpGradeInfo
import zzll.cn.com.trader.module.mine.InviteFriendActivity
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.StatusBarUtil

class ShengJiActivity : BaseActivity() {
    var disposable: Disposable? = null
    /**
     * Upper limit for the animated bar, read by ShengJiProgressConsumer on every tick; it is null
     * until the reply arrives.
     */
    var progress:Int?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_shengji)
        StatusBarUtil.setTranslucentForImageView(activity, 0, null)
        init()
    findViewById<Button>(R.id.upgrade_invite).setOnClickListener(object :View.OnClickListener{
        override fun onClick(v: View?) {
            startActivity(Intent(activity,InviteFriendActivity::class.java))
        }
    })
    }

    fun init() {
        setTitle(findViewById<TextView>(R.id.toolbar_title),"星级权限",findViewById<ImageView>(R.id.toolbar_left))
        val user = Allocation.getAllocation(activity).user
        OkGo.post<HttpResult<UpGradeInfo>>("https://www.shop.example/index.php/app/index/run")
                .params("api","user/share_earn")
                .params("user_id",user.user_id)
                .params("token",user.token)
                .execute(object :JsonCallback<HttpResult<UpGradeInfo>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<UpGradeInfo>>?) {
                        progress = response!!.body().data!!.verify_less
                        // sale, the sum of the two sale figures, sets how many ticks run.
                        val sale = response.body().data!!.all_sale_per + response.body().data!!.all_sale_self
                        Log.d("+++",sale.toString() + response.body().data!!.verify_less)
                        // intervalRange emits 0 up to sale/10000 inclusive, the first after 1 ms
                        // and then one every 30 ms. If sale/10000 gives 2, the values 0, 1 and 2
                        // arrive at 1, 31 and 61 ms. The consumer ignores values above progress.
                        disposable = Observable.intervalRange(0, (sale/10000).toLong()+1, 1, 30, TimeUnit.MILLISECONDS)
                                .subscribe(ShengJiProgressConsumer(this@ShengJiActivity))
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops ticks that would otherwise keep touching this activity's views after it
        // is destroyed.
        if (disposable != null) {
            if (!disposable!!.isDisposed)
                disposable!!.dispose()
        }
    }
}
