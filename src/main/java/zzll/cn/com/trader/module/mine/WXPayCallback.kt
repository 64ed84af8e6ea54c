/*
 * Starts a WeChat payment from the server's order answer. On code 200, data is read into a
 * WeChatPayInfo with GsonUtils.readJson2Object and handed to payWX of the PayUtils instance for
 * bibiActivity. Other codes toast msg, and network failures toast the exception message.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.entitys.WeChatPayInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.PayUtils
import zzll.cn.com.trader.utils.ToastUtil

/** Starts WeChat pay with the parameters the server answers with; "微信支付成功" then reloads BibiActivity. */
internal class WXPayCallback(private val bibiActivity: BibiActivity, activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") == 200) {
            PayUtils.getInstance(bibiActivity).payWX(GsonUtils.readJson2Object(json.optString("data"), WeChatPayInfo::class.java))
        } else {
            ToastUtil.show(bibiActivity, json.optString("msg"))
        }
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(bibiActivity, response.exception.message.toString())
    }
}
