/*
 * Fills ElectActivity's shared brandCate list from the response and shows it in the left list
 * through ElectLeftAdapter, with LeftCateItemChildClickListener wired in. It then marks the first
 * entry and asks the activity for that entry's right-hand categories. Errors only show a toast.
 */
package zzll.cn.com.trader.module.home.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.BrandCate
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.adapter.ElectLeftAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Lists ElectActivity's top categories on the left, selects the first and loads its sub-categories. */
internal class LeftCateCallback(private val electActivity: ElectActivity) : DialogCallback<HttpResult<ArrayList<BrandCate>>>(electActivity) {
    override fun onSuccess(response: Response<HttpResult<ArrayList<BrandCate>>>) {
        // Clears and refills the activity's own list rather than replacing it, so other code
        // holding that list sees the new entries; null data leaves it empty.
        electActivity.brandCate.clear()
        response.body().data?.let { electActivity.brandCate.addAll(it) }
        val recycler = electActivity.findViewById<RecyclerView>(R.id.electleft_recycler)
        recycler.layoutManager = LinearLayoutManager(electActivity)
        val adapter = ElectLeftAdapter(electActivity.brandCate)
        adapter.onItemChildClickListener = LeftCateItemChildClickListener(electActivity, adapter)
        recycler.adapter = adapter
        // With no categories, nothing is marked and no right-hand load starts.
        if (electActivity.brandCate.isNotEmpty()) {
            electActivity.brandCate[0].category = true
            electActivity.getRightCate(electActivity.brandCate[0].category_id)
        }
    }

    override fun onError(response: Response<HttpResult<ArrayList<BrandCate>>>) {
        ToastUtil.show(electActivity, response.exception.message.toString())
    }
}
