/*
 * Builds ElectActivity's right-hand category grid from a successful answer. Each response installs
 * a three-column layout and a fresh ElectRightAdapter over the returned list. Taps go to
 * RightCateItemClickListener, which receives the whole response. A failed request only toasts the
 * exception message.
 */
package zzll.cn.com.trader.module.home.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.BrandCate
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.adapter.ElectRightAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Shows the selected category's sub-categories in ElectActivity's right grid; a tap opens its goods. */
internal class RightCateCallback(private val electActivity: ElectActivity) : DialogCallback<HttpResult<ArrayList<BrandCate>>>(electActivity) {
    override fun onSuccess(response: Response<HttpResult<ArrayList<BrandCate>>>) {
        val recycler = electActivity.findViewById<RecyclerView>(R.id.electright_recycler)
        recycler.layoutManager = GridLayoutManager(electActivity, 3)
        // A null data list becomes an empty adapter, so an empty answer clears the grid instead of
        // keeping the previous category's items.
        val adapter = ElectRightAdapter(response.body().data ?: ArrayList())
        adapter.onItemClickListener = RightCateItemClickListener(electActivity, response)
        recycler.adapter = adapter
    }

    override fun onError(response: Response<HttpResult<ArrayList<BrandCate>>>) {
        ToastUtil.show(electActivity, response.exception.message.toString())
    }
}
