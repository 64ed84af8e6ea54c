/*
 * Reloads CollectActivity's favourites; both outcomes first dismiss the load dialog and stop the
 * sw_collect refresh spinner. Code 200 refills the activity's collectInfo list in place and calls
 * setData to redraw. Other codes toast msg, and the exact login-expired message also opens
 * LoginChooseActivity, clears the stored user and finishes the screen.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.atc_collect.*
import org.json.JSONObject
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.CollectInfo
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Replaces CollectActivity's collected goods with the answer's list and redraws it. */
internal class CollectGetDataCallback(private val collectActivity: CollectActivity, activity: Activity?) : JsonCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        collectActivity.dismisLoadDialog()
        collectActivity.sw_collect.isRefreshing = false
        val json = JSONObject(response.body())
        if (json.optInt("code") == 200) {
            val data: List<CollectInfo>? = GsonUtils.gson.fromJson(json.optString("data"), object : TypeToken<List<CollectInfo>>() {}.type)
            // The same list object is cleared and refilled, so anything holding collectInfo sees
            // the new rows, and a null data leaves it empty rather than stale.
            collectActivity.collectInfo.clear()
            data?.let { collectActivity.collectInfo.addAll(it) }
            collectActivity.setData()
        } else {
            val msg = json.optString("msg")
            ToastUtil.show(collectActivity, msg)
            // Only this exact text logs out; any other failure message is just toasted.
            if (msg == "登录已过期,请登录后再请求接口") {
                collectActivity.startActivity(Intent(collectActivity, LoginChooseActivity::class.java))
                Allocation.getAllocation(collectActivity).user = null
                collectActivity.finish()
            }
        }
    }

    override fun onError(response: Response<String>) {
        collectActivity.dismisLoadDialog()
        collectActivity.sw_collect.isRefreshing = false
        ToastUtil.show(collectActivity, response.exception.message.toString())
    }
}
