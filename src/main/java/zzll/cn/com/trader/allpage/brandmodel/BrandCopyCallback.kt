package zzll.cn.com.trader.allpage.brandmodel

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.entitys.OptimaInfo
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/**
 * Hands one page of brands to BrandFragment02: more is 0 for a first load or refresh, 1 for a
 * load-more. A failed answer passes null, which ends paging without advancing the page.
 */
internal class BrandCopyCallback(private val fragment: BrandFragment02, private val more: Int, activity: Activity?) : JsonCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        fragment.dismisLoadDialog()
        fragment.brand_refresh?.isRefreshing = false
        val json = JSONObject(response.body())
        if (json.optInt("code") == 200) {
            val data: List<OptimaInfo>? = GsonUtils.gson.fromJson(json.optString("data"), object : TypeToken<List<OptimaInfo>>() {}.type)
            fragment.setBrandData(more == 0, data ?: ArrayList())
        } else {
            fragment.activity?.let { ToastUtil.show(it, json.optString("msg")) }
            fragment.setBrandData(more == 0, null)
        }
    }

    override fun onError(response: Response<String>) {
        fragment.dismisLoadDialog()
        fragment.brand_refresh?.isRefreshing = false
        fragment.setBrandData(more == 0, null)
    }
}
