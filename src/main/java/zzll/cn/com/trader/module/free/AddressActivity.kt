/*
 * Screen listing the signed-in user's addresses. The list is reloaded in onResume, so changes made
 * in MyAddressActivity appear on return. Every request posts to the same endpoint with an "api"
 * action plus user_id and token from Allocation. Building the list is left to
 * AddressToAddressCallback, which receives this activity. Setting a default or deleting reloads
 * the list on success. On the expired-login message, the stored user is cleared, the login choice
 * screen is opened and this screen closes.
 */
package zzll.cn.com.trader.module.free

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.act_address.*
import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.AddressInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class AddressActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_address)

        toolbar_left.setImageResource(R.mipmap.ic_left_black)
        toolbar_title.setTextColor(ContextCompat.getColor(this, android.R.color.black))

        // Gives the recycler a vertical linear layout.
        address_recycler.layoutManager = LinearLayoutManager(this)

        // Sends category "3", which is distinct from the "0" that the row edit button sends to the
        // same screen.
        address_new.setOnClickListener {
            startActivity(Intent(activity, MyAddressActivity::class.java)
                    .putExtra("category", "3")
            )
        }
    }

    /**
     * The status bar is made translucent before the base class applies its own handling.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null)
        super.setStatusBar()
    }

    /**
     * Runs on first display and again each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        toAddress()
    }

    /**
     * tag(this) groups the request under this activity, so OkGo can cancel it by that tag.
     */
    fun toAddress() {
        val sp = Allocation.getAllocation(activity)
        val user = sp.user
        OkGo.post<HttpResult<AddressInfo>>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "goodsPromote/get_address")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .execute(AddressToAddressCallback(this, activity))
    }

    /**
     * On success, shows the server's msg and then refetches the whole list so the new default is
     * displayed.
     */
    fun toDefault(address_id: String) {
        val sp = Allocation.getAllocation(activity)
        val user = sp.user
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "goodsPromote/set_address_default")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("address_id", address_id)
                .execute(object : DialogCallback<HttpResult<String>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.body().msg)
                        toAddress()
                    }

                    // Only an error message that exactly matches the expired-login text triggers
                    // the logout path. Other errors are only toasted.
                    override fun onError(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            val sp = Allocation.getAllocation(activity)
                            // Setting user to null clears the stored login, so later requests
                            // start from the login screen.
                            sp.user = null
                            activity!!.finish()
                        }
                    }
                })
    }

    /**
     * Works like toDefault with a different action; the list is reloaded after a successful
     * delete.
     */
    fun toDelete(address_id: String) {
        val sp = Allocation.getAllocation(activity)
        val user = sp.user
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "goodsPromote/delete_address")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("address_id", address_id)
                .execute(object : DialogCallback<HttpResult<String>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.body().msg)
                        toAddress()
                    }

                    override fun onError(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            val sp = Allocation.getAllocation(activity)
                            sp.user = null
                            activity!!.finish()
                        }
                    }
                })
    }

    /**
     * Reapplies the toolbar look each time the screen becomes visible. Here the title colour is
     * black_333, which replaces the black set in onCreate.
     */
    override fun onStart() {
        super.onStart()
        toolbar_left.setImageResource(R.mipmap.ic_left_black)
        toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.black_333))
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
    }
}
