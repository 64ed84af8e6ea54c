/*
 * Button handler that opens an in-app web page tracking the shipment of a fetched order.
 */
package zzll.cn.com.trader.module.free

import android.content.Intent
import android.view.View

import com.lzy.okgo.model.Response

import zzll.cn.com.trader.entitys.FdetailsInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.web.WebDeActivity

internal class ShowLogisticsListener(private val owner: DetailsActivity, private val response: Response<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(owner.activity, WebDeActivity::class.java)
        // Appends the response's invoice_no to a fixed tracking address; the title extra is passed
        // with it.
        intent.putExtra("url", "http://m.kuaidi100.com/index_all.html?postid=" + ((response.body() as HttpResult<*>).data as FdetailsInfo).invoice_no)
        intent.putExtra("title", "查看物流")
        owner.startActivity(intent)
    }

}
