/*
 * On code 200, opens WebActivity on the URL carried in data, with the BaseURL extra set to the
 * string "true". Other codes and network errors only toast.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Intent
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.module.web.WebActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Opens the Alipay page the server answers with; returning with RESULT_OK reloads BibiActivity's orders. */
internal class ZFBPayCallback(private val bibiActivity: BibiActivity, activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") == 200) {
            // Started for a result with request code 1, so BibiActivity's onActivityResult
            // receives the outcome under that code.
            bibiActivity.startActivityForResult(Intent(bibiActivity, WebActivity::class.java)
                    .putExtra("url", json.optString("data"))
                    .putExtra("BaseURL", "true"), 1)
        } else {
            ToastUtil.show(bibiActivity, json.optString("msg"))
        }
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(bibiActivity, response.exception.message.toString())
    }
}
