/*
 * Parses the brand-goods response for CategoryActivity by hand as JSON and passes the list on,
 * with a replace-or-append flag taken from more. On error it resets the refresh and load-more
 * indicators.
 */
package zzll.cn.com.trader.module.home.activity

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.act_category2.*
import org.json.JSONObject
import zzll.cn.com.trader.entitys.Category
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Hands one page of the brand's goods to CategoryActivity: more is 0 for a first load or refresh, 1 for a load-more. */
internal class CategoryCallback(private val categoryActivity: CategoryActivity, private val more: Int, activity: Activity?) : JsonCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        categoryActivity.dismisLoadDialog()
        val json = JSONObject(response.body())
        // A non-200 code only shows msg; parsing still runs, so setBrandData is called even then.
        if (json.optInt("code") != 200) ToastUtil.show(categoryActivity, json.optString("msg"))
        // TypeToken keeps the List<Category> element type for Gson. Empty or missing data gives
        // null, which the next line replaces with an empty list.
        val data: List<Category>? = GsonUtils.gson.fromJson(json.optString("data"), object : TypeToken<List<Category>>() {}.type)
        categoryActivity.setBrandData(more == 0, data ?: ArrayList())
    }

    override fun onError(response: Response<String>) {
        categoryActivity.dismisLoadDialog()
        categoryActivity.category_refresh.isRefreshing = false
        categoryActivity.categoryAdapter?.loadMoreFail()
        ToastUtil.show(categoryActivity, response.exception.message.toString())
    }
}
