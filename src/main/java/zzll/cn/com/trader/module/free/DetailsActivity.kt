/*
 * Shows one order's details. onCreate reads the order_id extra and calls toDetails, which posts a
 * detail request and, on success, wires the logistics, delivery and service buttons to listeners
 * holding that response. The delivery listener calls back into toDelivery, which posts a delivery
 * request and closes the screen on success. Both requests are tagged with this activity and send
 * the stored user's id and token.
 */
package zzll.cn.com.trader.module.free

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.FdetailsInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class DetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_details)

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)

        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(this, android.R.color.black))

        // Without an order_id extra there is nothing to fetch, so the screen shows a toast and
        // closes.
        if (intent.getStringExtra("order_id") != null) {
            val order_id = intent.getStringExtra("order_id")
            toDetails(order_id)
        } else {
            ToastUtil.show(activity, "订单异常~")
            finish()
        }
    }

    fun toDetails(order_id: String) {
        val user = Allocation.getAllocation(activity).user
        OkGo.post<HttpResult<FdetailsInfo>>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "goodsPromote/get_order_detail")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("order_id", order_id)
                .execute(object : DialogCallback<HttpResult<FdetailsInfo>>(activity) {
                    // Listeners are attached only after a successful fetch, so taps on these
                    // buttons do nothing here before then; each listener keeps the whole response
                    // and reads the order fields only when clicked.
                    override fun onSuccess(response: Response<HttpResult<FdetailsInfo>>) {
                        findViewById<TextView>(R.id.tv_logistics).setOnClickListener(ShowLogisticsListener(this@DetailsActivity, response))
                        findViewById<TextView>(R.id.tv_delivery).setOnClickListener(ConfirmDeliveryListener(this@DetailsActivity, response))
                        // The service button gets a listener that ignores clicks.
                        findViewById<TextView>(R.id.tv_service).setOnClickListener(NoOpClickListener)
                    }
                })
    }

    fun toDelivery(order_id: String) {
        val user = Allocation.getAllocation(activity).user
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "goodsPromote/delivery_order")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("order_id", order_id)
                .execute(object : DialogCallback<HttpResult<String>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<String>>) {
                        // The server's message is shown before the screen finishes.
                        ToastUtil.show(activity, response.body().msg)
                        finish()
                    }

                    override fun onError(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                        // Only this exact error message leads to the login screen, clears the
                        // stored user and closes this activity; any other error only shows the
                        // toast.
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            Allocation.getAllocation(activity).user = null
                            activity!!.finish()
                        }
                    }
                })
    }

}
