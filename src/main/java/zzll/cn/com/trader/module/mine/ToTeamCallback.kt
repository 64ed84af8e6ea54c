/*
 * Loads one page of TeamActivity's members with the same decoding as ToSearchCallback. more is
 * also passed to JsonCallback, and setData's first argument is true only when more is 0. A null
 * list becomes empty.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.TjInfo
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Hands one page of team members to TeamActivity: more is 0 for the first load, 1 for a load-more. */
internal class ToTeamCallback(private val teamActivity: TeamActivity, private val more: Int, activity: Activity?) : JsonCallback<Any>(activity, more) {
    override fun onSuccess(response: Response<Any>) {
        val data: List<TjInfo>? = GsonUtils.gson.fromJson(GsonUtils.gson.toJsonTree((response.body() as HttpResult<*>).data),
                object : TypeToken<List<TjInfo>>() {}.type)
        teamActivity.setData(more == 0, data ?: ArrayList())
    }

    override fun onError(response: Response<Any>) {
        ToastUtil.show(teamActivity, response.exception.message.toString())
        // A failure also marks the load-more footer failed, which is skipped when teamAdapter is
        // null.
        teamActivity.teamAdapter?.loadMoreFail()
    }
}
