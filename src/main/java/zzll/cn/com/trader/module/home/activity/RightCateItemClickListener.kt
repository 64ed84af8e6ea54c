/*
 * Opens BangshouActivity for a tapped right-hand category. It reads the entry from the response
 * captured at construction rather than from the adapter, so position must index that response's
 * data.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.model.Response

import zzll.cn.com.trader.entitys.BrandCate
import zzll.cn.com.trader.entitys.HttpResult

class RightCateItemClickListener(private val activity: ElectActivity,
                                 private val response: Response<HttpResult<ArrayList<BrandCate>>>) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the child id and name are filled in; cate_id and plat_type go out as empty strings.
        val intent = Intent(activity, BangshouActivity::class.java)
                .putExtra("cate_id", "")
                .putExtra("cate_two_id", response.body().data[position].category_id)
                .putExtra("plat_type", "")
                .putExtra("first_name", response.body().data[position].name)
        activity.startActivity(intent)

    }
}
