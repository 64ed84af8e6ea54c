/*
 * Handles taps on child views inside an address row. Only the edit button acts. It opens
 * MyAddressActivity with category "0" and the tapped address. That address is read by position
 * from the AddressInfo held in the list response that this listener was created with.
 */
package zzll.cn.com.trader.module.free

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.model.Response
import java.io.Serializable
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.AddressInfo
import zzll.cn.com.trader.entitys.HttpResult

internal class AddressItemChildClickListener(private val callback: AddressToAddressCallback, private val response: Response<*>) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        when (view.id) {
            R.id.tv_itemaddress_edit -> {
                val intent = Intent(callback.addressActivity, MyAddressActivity::class.java)
                intent.putExtra("category", "0")
                // This assumes the response body is an HttpResult whose data is an AddressInfo.
                // The index i must match the position in that address list.
                val addressBean = (response.body() as HttpResult<*>).data as AddressInfo
                // The cast lets the entry travel as a Serializable extra under "address".
                intent.putExtra("address", addressBean.address[i] as Serializable)
                callback.addressActivity.startActivity(intent)
            }
        }
    }

}
