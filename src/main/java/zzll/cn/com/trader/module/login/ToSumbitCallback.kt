/*
 * Handles the answer to the phone-binding submit, toasting msg on every parsed answer. Only code
 * 200 stores the decoded LoginInfo as the current user, opens MainActivity with an id extra of 0
 * and finishes PhoneActivity. A network failure only toasts the exception message.
 */
package zzll.cn.com.trader.module.login

import android.app.Activity
import android.content.Intent
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.activity.MainActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.ToastUtil

/** After the WeChat account is bound to the phone number, stores the signed-in user and opens MainActivity. */
internal class ToSumbitCallback(private val phoneActivity: PhoneActivity, activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        ToastUtil.show(phoneActivity, json.optString("msg"))
        if (json.optInt("code") == 200) {
            // The user is stored before MainActivity starts, so it is in place when that screen
            // opens.
            Allocation.getAllocation(phoneActivity).user = GsonUtils.gson.fromJson(json.optString("data"), LoginInfo::class.java)
            phoneActivity.startActivity(Intent(phoneActivity, MainActivity::class.java).putExtra("id", 0))
            phoneActivity.finish()
        }
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(phoneActivity, response.exception.message.toString())
    }
}
