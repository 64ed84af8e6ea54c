/*
 * Applies the balance answer to BalanceActivity: code 200 stores the decoded BalanceInfo in
 * balanceInfo and then calls initTab1 to initTab4 in order. Other codes toast msg. The exact
 * login-expired message also opens LoginChooseActivity, clears the stored user and finishes the
 * screen, as CollectGetDataCallback and WithdrawIncomeCallback do.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Intent
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.BalanceInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.ToastUtil

/** Stores the user's balances on BalanceActivity and draws its four balance cards. */
internal class ToBalanceCallback(private val balanceActivity: BalanceActivity, activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") == 200) {
            // Assigned before the four init calls, which run after it and so can read the new
            // value.
            balanceActivity.balanceInfo = GsonUtils.gson.fromJson(json.optString("data"), BalanceInfo::class.java)
            balanceActivity.initTab1()
            balanceActivity.initTab2()
            balanceActivity.initTab3()
            balanceActivity.initTab4()
        } else {
            val msg = json.optString("msg")
            ToastUtil.show(balanceActivity, msg)
            if (msg == "登录已过期,请登录后再请求接口") {
                balanceActivity.startActivity(Intent(balanceActivity, LoginChooseActivity::class.java))
                // The user is cleared after the login screen is started and before this one
                // finishes.
                Allocation.getAllocation(balanceActivity).user = null
                balanceActivity.finish()
            }
        }
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(balanceActivity, response.exception.message.toString())
    }
}
