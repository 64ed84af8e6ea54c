/*
 * Shows the order search result on DoubtActivity, toasting msg on every parsed answer. Only code
 * 200 installs a new OrderAdapter over the decoded list on doubt_recycler. Network failures only
 * toast.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.act_doubt.*
import org.json.JSONObject
import zzll.cn.com.trader.entitys.OrderInfo
import zzll.cn.com.trader.module.adapter.OrderAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.ToastUtil

/** Lists on DoubtActivity the orders the server found for the typed order number. */
internal class FindOrderCallback(private val doubtActivity: DoubtActivity, activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        ToastUtil.show(doubtActivity, json.optString("msg"))
        if (json.optInt("code") == 200) {
            val data: ArrayList<OrderInfo>? = GsonUtils.gson.fromJson(json.optString("data"), object : TypeToken<ArrayList<OrderInfo>>() {}.type)
            // A fresh adapter per search discards earlier results, and a null data list clears the
            // list instead of keeping them.
            doubtActivity.doubt_recycler.adapter = OrderAdapter(data ?: ArrayList())
        }
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(doubtActivity, response.exception.message.toString())
    }
}
