/*
 * Handles the address-list request for AddressActivity. On success it builds an AddressAdapter
 * over the returned addresses and wires two listeners, which receive this callback together with
 * the adapter or the response. On error it shows the message and, for an expired login, sends the
 * user to the login screen.
 */
package zzll.cn.com.trader.module.free

import android.app.Activity
import android.content.Intent
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.act_address.*
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.AddressInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.adapter.AddressAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.ToastUtil

/**
 * Fills AddressActivity's list with the user's addresses. A tap on a row returns it to the caller,
 * the edit button opens it in MyAddressActivity.
 */
internal class AddressToAddressCallback(val addressActivity: AddressActivity, activity: Activity?) : DialogCallback<HttpResult<AddressInfo>>(activity) {
    override fun onSuccess(response: Response<HttpResult<AddressInfo>>) {
        // A missing data object or address list becomes an empty list, so the screen shows no rows
        // instead of failing.
        val addressAdapter = AddressAdapter(response.body().data?.address ?: ArrayList())
        addressActivity.address_recycler.adapter = addressAdapter
        addressAdapter.onItemClickListener = AddressItemClickListener(this, addressAdapter)
        addressAdapter.onItemChildClickListener = AddressItemChildClickListener(this, response)
    }

    override fun onError(response: Response<HttpResult<AddressInfo>>) {
        ToastUtil.show(addressActivity, response.exception.message.toString())
        // Only this exact server message starts the logout path; any other error just leaves the
        // toast.
        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
            addressActivity.startActivity(Intent(addressActivity, LoginChooseActivity::class.java))
            // This runs after the login screen is started and before finish, so this screen closes
            // with the stored user already cleared.
            Allocation.getAllocation(addressActivity).user = null
            addressActivity.finish()
        }
    }
}
