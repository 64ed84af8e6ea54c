/*
 * Decodes a search answer whose body arrives as Any: it is cast to HttpResult, and its data is
 * turned into a TjInfo list through a Gson tree round trip. A missing list becomes empty. setData
 * always receives true here, the same value ToTeamCallback passes for a first load. Failures only
 * toast.
 */
package zzll.cn.com.trader.module.mine

import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.TjInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.ToastUtil

/** Replaces the shown team list of TeamActivity with the members matching the searched keyword. */
internal class ToSearchCallback(private val teamActivity: TeamActivity) : DialogCallback<Any>(teamActivity) {
    override fun onSuccess(response: Response<Any>) {
        val data: List<TjInfo>? = GsonUtils.gson.fromJson(GsonUtils.gson.toJsonTree((response.body() as HttpResult<*>).data),
                object : TypeToken<List<TjInfo>>() {}.type)
        teamActivity.setData(true, data ?: ArrayList())
    }

    override fun onError(response: Response<Any>) {
        ToastUtil.show(teamActivity, response.exception.message.toString())
    }
}
