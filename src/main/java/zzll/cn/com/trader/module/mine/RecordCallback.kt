/*
 * Feeds RecordBiActivity's withdrawal list. The Any-typed body is cast to HttpResult and its data
 * converted to a List<Record>, with a null list becoming empty. setData's first argument is true
 * only when more is 0.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.Record
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Hands one page of withdrawal records to RecordBiActivity: more is 0 for the first load, 1 for a load-more. */
internal class RecordCallback(private val recordActivity: RecordBiActivity, private val more: Int, activity: Activity?) : JsonCallback<Any>(activity, more) {
    override fun onSuccess(response: Response<Any>) {
        // Re-encoding data as a JSON tree and decoding it with a TypeToken yields Record objects
        // whatever object type data holds.
        val data: List<Record>? = GsonUtils.gson.fromJson(GsonUtils.gson.toJsonTree((response.body() as HttpResult<*>).data),
                object : TypeToken<List<Record>>() {}.type)
        recordActivity.setData(more == 0, data ?: ArrayList())
    }

    override fun onError(response: Response<Any>) {
        ToastUtil.show(recordActivity, response.exception.message.toString())
        // With a null recordAdapter only the toast appears.
        recordActivity.recordAdapter?.loadMoreFail()
    }
}
