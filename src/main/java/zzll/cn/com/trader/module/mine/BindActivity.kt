/*
 * Lets the user submit a single text value to the shop server, with the screen's mode set by the
 * "category" intent extra: coupon code, nickname, wx_name, ali_name, invite code, or an order
 * lookup by trade_id. onCreate picks the mode, sets the tip and hint, adds any local validation
 * and wires the button to one request method. onStart then restyles the toolbar and sets titles.
 * Each request posts to one endpoint with an "api" selector plus user_id and token from the stored
 * LoginInfo. On success most requests toast the server message, update the cached user where
 * relevant, return the entered text as "result" with RESULT_OK and finish; on a login-expired
 * error they clear the stored user and open the login chooser.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.DeletableEditText
import zzll.cn.com.trader.utils.RegexUtils
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.utils.Util

/**
 * Callers pass a "category" string extra; any other value, or none, leaves the layout defaults in
 * place and the button without a click listener.
 */
class BindActivity : BaseActivity() {
    /**
     * Snapshot of the stored user, taken once in onCreate. The request methods read user_id and
     * token from it and change its fields before writing it back to Allocation, so it must be
     * non-null when the button is pressed or the !! calls throw.
     */
    var login: LoginInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_bind)

        login = Allocation.getAllocation(this).user

        // The same extra is read again in onStart and in toBinding, so the mode chosen here and
        // the parameters sent later always agree.
        when (intent.getStringExtra("category")) {
            "coupon" -> {
                val bind_tip: TextView = findViewById(R.id.bind_tip)
                // The coupon mode hides the tip and does no local check, so whatever was typed,
                // empty included, goes straight to toCoupon.
                bind_tip.visibility = View.GONE
                
                val bind_account: DeletableEditText = findViewById(R.id.bind_account)
                bind_account.hint = "请输入券码"

                val bind_button: Button = findViewById(R.id.bind_button)
                bind_button.setOnClickListener {
                    toCoupon()
                }
            }
            "bibi_name" -> {
                val bind_tip: TextView = findViewById(R.id.bind_tip)
                bind_tip.text = "1-8个字符（可由中英文、数字组成）\n\n以下昵称不允许使用 \n" +
                        "1、昵称含有明显官方化词汇，无法体现个人身份 \n" +
                        "2、昵称含有政治等敏感词汇，存在法律风险 \n" +
                        "3、昵称含有不雅词汇"

                val bind_account: DeletableEditText = findViewById(R.id.bind_account)
                bind_account.hint = "请输入昵称"

                // Replaces any existing filters with an 8-character cap, so the only length
                // failure the click handler can hit is empty or blank input; for example "  "
                // trims to empty and shows the length toast.
                bind_account.filters = arrayOf(InputFilter.LengthFilter(8))

                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "修改昵称"

                val bind_button: Button = findViewById(R.id.bind_button)
                bind_button.setOnClickListener { view: View? ->
                    if (bind_account.text!!.trim().isNotEmpty()) {
                        // The format check gets the untrimmed text, so leading or trailing spaces
                        // reach RegexUtils.isZYS as typed.
                        if (RegexUtils.isZYS(bind_account.text!!)) {
                            toUpname()
                        } else {
                            ToastUtil.show(context, "昵称需由中英文、数字组成")
                        }
                    } else {
                        ToastUtil.show(context, "昵称长度必须为1-8个字符")
                    }
                }
            }
            "wx_name" -> {
                val bind_tip: TextView = findViewById(R.id.bind_tip)
                bind_tip.text = "绑定微信有助您更加方便的使用，如因此涉及到个人隐私，可选择不设置或 清空设置"

                val bind_account: DeletableEditText = findViewById(R.id.bind_account)
                bind_account.hint = "请输入微信号"

                val bind_button: Button = findViewById(R.id.bind_button)
                // No local check here; toBinding posts the text under the key "wx_name" even if it
                // is empty.
                bind_button.setOnClickListener { view: View? ->
                    toBinding()
                }
            }
            "ali_name" -> {
                val bind_tip: TextView = findViewById(R.id.bind_tip)
                bind_tip.text = "绑定支付宝有助您更加方便的使用，如因此涉及到个人隐私，可选择不设置或 清空设置"

                val bind_account: DeletableEditText = findViewById(R.id.bind_account)
                bind_account.hint = "请输入支付宝账号"

                val bind_account_name: DeletableEditText = findViewById(R.id.bind_account_name)
                // This second field stays hidden in every other mode; only ali_name shows it and
                // sends it as real_name.
                bind_account_name.visibility = View.VISIBLE

                val bind_button: Button = findViewById(R.id.bind_button)
                bind_button.setOnClickListener { view: View? ->
                    if (TextUtils.isEmpty(bind_account_name.text.toString())) {
                        ToastUtil.show(context, "真实姓名不能为空")
                    } else {
                        // The account must pass either RegexUtils.isEmail or Util.isMobileExact.
                        // For example, a filled real name with the account "abc" fails both, so
                        // the format toast shows and toBinding is not called.
                        if (!TextUtils.isEmpty(bind_account.text.toString()) && (RegexUtils.isEmail(bind_account.text.toString()) || Util.isMobileExact(
                                bind_account.text.toString()
                            ))
                        ) {
                            toBinding()
                        } else {
                            ToastUtil.show(context, "支付宝账号格式有误，请填写正确的账户信息")
                        }
                    }
                }
            }
            "invite" -> {
                val bind_tip: TextView = findViewById(R.id.bind_tip)
                bind_tip.text = "邀请码只能修改一次请谨慎修改"

                val bind_account: DeletableEditText = findViewById(R.id.bind_account)
                bind_account.hint = "请输入邀请码"

                val bind_button: Button = findViewById(R.id.bind_button)
                // No local check; the code is sent as first_leader even when empty.
                bind_button.setOnClickListener { view: View? ->
                    toInvite()
                }
            }
            "order_tongbu" -> {
                val bind_tip: TextView = findViewById(R.id.bind_tip)
                bind_tip.text = "订单同步为您在淘宝/天猫等平台通过乐购优选\n购买了商品，而乐购优选在您下单完成一个\n小时后，系统还没有同步显示订单，才需\n要您在此手动同步订单。"

                val bind_account: DeletableEditText = findViewById(R.id.bind_account)
                bind_account.hint = "请在此输入/粘贴购买平台订单编号"

                // The title is set here because onStart has no order_tongbu case, so this text is
                // not overwritten later.
                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "订单同步"

                val bind_button: Button = findViewById(R.id.bind_button)
                bind_button.setOnClickListener {
                    // Only an exactly empty string is rejected; input made only of spaces still
                    // reaches toOrder.
                    if (bind_account.text.toString() == "") {
                        ToastUtil.show(activity, "请先输入订单号~")
                    } else {
                        toOrder()
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreate on every start, so titles set here replace those set in onCreate for
     * matching modes. Each run also gives the toolbar a white background, a black back icon and
     * dark title text.
     */
    override fun onStart() {
        super.onStart()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))

        val toolbar_left: ImageView = findViewById(R.id.toolbar_left)
        toolbar_left.setImageResource(R.mipmap.ic_left_black)

        val toolbar_title: TextView = findViewById(R.id.toolbar_title)
        toolbar_title.setTextColor(ContextCompat.getColor(activity, R.color.black_333))

        when (intent.getStringExtra("category")) {
            "coupon" -> {
                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "券码验证"
            }
            "bibi_name" -> {
                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "修改昵称"
            }
            "wx_name" -> {
                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "绑定微信"
            }
            "ali_name" -> {
                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "绑定支付宝"
            }
            "invite" -> {
                val toolbar_title: TextView = findViewById(R.id.toolbar_title)
                toolbar_title.text = "修改邀请码"
            }
        }
    }
    
    /**
     * Called only from the wx_name and ali_name branches. The category string itself becomes the
     * parameter name for the account text, so the server receives wx_name=… or ali_name=…; the
     * apply block adds real_name only for ali_name.
     */
    fun toBinding() {
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run").params("api", "user/binding_name")
            .params("user_id", login!!.user_id).params("token", login!!.token)
            .params(intent.getStringExtra("category"), findViewById<DeletableEditText>(R.id.bind_account).text.toString()).apply {
                when (intent.getStringExtra("category")) {
                "ali_name" -> {
                    params("real_name", findViewById<DeletableEditText>(R.id.bind_account_name).text.toString())
                }
            }
        }.execute(object : DialogCallback<HttpResult<String>>(activity) {
            override fun onSuccess(response: Response<HttpResult<String>>) {
                // 获取后台返回的参数
                ToastUtil.show(
                    activity, response.body().msg
                )
                // Chooses which LoginInfo fields to update. The else branch writes wx_name because
                // that is the only other caller. The updated login is stored back through
                // Allocation so later screens read the new values.
                when (intent.getStringExtra("category")) {
                    "ali_name" -> {
                        login!!.ali_name = findViewById<DeletableEditText>(R.id.bind_account).text.toString()
                        login!!.real_name = findViewById<DeletableEditText>(R.id.bind_account_name).text.toString()
                        Allocation.getAllocation(activity).user = login
                        val data = Intent()
                        data.putExtra("result", findViewById<DeletableEditText>(R.id.bind_account).text.toString())
                        // setResult must come before finish so the calling screen receives
                        // RESULT_OK with the bound account in the "result" extra.
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                    else -> {
                        login!!.wx_name = findViewById<DeletableEditText>(R.id.bind_account).text.toString()
                        Allocation.getAllocation(activity).user = login

                        val data = Intent()
                        // 把返回数据存入Intent
                        data.putExtra("result", findViewById<DeletableEditText>(R.id.bind_account).text.toString())

                        // 设置返回数据
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
            }

            // Session expiry is detected only by an exact match on the exception message text. On
            // a match the stored user is cleared and the login chooser replaces this screen;
            // otherwise only the toast is shown.
            override fun onError(response: Response<HttpResult<String>>) {
                ToastUtil.show(activity, response.exception.message.toString())

                if(response.exception.message.toString() == "登录已过期,请登录后再请求接口"){
                    activity!!.startActivity(Intent(this@BindActivity.activity, LoginChooseActivity::class.java))
                    Allocation.getAllocation(activity).user = null
                    activity!!.finish()
                }
            }
        })
    }

    /**
     * Sends the new nickname under "name". tag(this) marks the request with this activity, so OkGo
     * can cancel requests by that tag.
     */
    fun toUpname() {
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run").tag(this)
            .params("api", "user/change_user_name").params("user_id", login!!.user_id)
            .params("token", login!!.token).params("name", findViewById<DeletableEditText>(R.id.bind_account).text.toString())
            .execute(object : DialogCallback<HttpResult<String>>(activity) {
                override fun onSuccess(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.body().msg)
                    // The cached nickname changes only after the server reports success, and the
                    // same text is returned to the caller as "result".
                    login!!.nickname = findViewById<DeletableEditText>(R.id.bind_account).text.toString()
                    Allocation.getAllocation(activity).user = login

                    val data = Intent()
                    // 把返回数据存入Intent
                    data.putExtra("result", findViewById<DeletableEditText>(R.id.bind_account).text.toString())

                    // 设置返回数据
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }

                override fun onError(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.exception.message.toString())

                    if(response.exception.message.toString() == "登录已过期,请登录后再请求接口"){
                        activity!!.startActivity(Intent(this@BindActivity.activity, LoginChooseActivity::class.java))
                        Allocation.getAllocation(activity).user = null
                        activity!!.finish()
                    }
                }
            })
    }

    /**
     * Redeems the entered code under "code". On success nothing in LoginInfo changes; the code is
     * only passed back as "result".
     */
    fun toCoupon() {
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
            .params("api", "goodsPromote/coupon_exchange").params("user_id", login!!.user_id)
            .params("token", login!!.token).params("code", findViewById<DeletableEditText>(R.id.bind_account).text.toString())
            .execute(object : DialogCallback<HttpResult<String>>(activity) {
                override fun onSuccess(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.body().msg)

                    val data = Intent()
                    // 把返回数据存入Intent
                    data.putExtra("result", findViewById<DeletableEditText>(R.id.bind_account).text.toString())

                    // 设置返回数据
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }

                override fun onError(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.exception.message.toString())

                    if(response.exception.message.toString() == "登录已过期,请登录后再请求接口"){
                        activity!!.startActivity(Intent(this@BindActivity.activity, LoginChooseActivity::class.java))
                        Allocation.getAllocation(activity).user = null
                        activity!!.finish()
                    }
                }
            })
    }

    /**
     * Sends the entered code as first_leader. Like toCoupon, it leaves the cached user untouched
     * and returns the text as "result".
     */
    fun toInvite() {
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run").params("api", "user/update_leader")
            .params("user_id", login!!.user_id).params("token", login!!.token)
            .params("first_leader", findViewById<DeletableEditText>(R.id.bind_account).text.toString())
            .execute(object : DialogCallback<HttpResult<String>>(activity) {
                override fun onSuccess(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.body().msg)

                    val data = Intent()
                    // 把返回数据存入Intent
                    data.putExtra("result", findViewById<DeletableEditText>(R.id.bind_account).text.toString())

                    // 设置返回数据
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }

                override fun onError(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.exception.message.toString())

                    if(response.exception.message.toString() == "登录已过期,请登录后再请求接口"){
                        activity!!.startActivity(Intent(this@BindActivity.activity, LoginChooseActivity::class.java))
                        Allocation.getAllocation(activity).user = null
                        activity!!.finish()
                    }
                }
            })
    }

    /**
     * Unlike the other requests, this reads the user fresh from Allocation instead of the login
     * field, then sends the entered text as trade_id.
     */
    fun toOrder() {
        val userTmp = Allocation.getAllocation(activity).user


        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run").tag(this)
            .params("api", "order/find_order").params("user_id", userTmp.user_id)
            .params("token", userTmp.token).params("trade_id", findViewById<DeletableEditText>(R.id.bind_account).text.toString())
            .execute(object : DialogCallback<HttpResult<String>>(activity) {
                // Success only shows the server message. The screen stays open and no result is
                // set, so another order number can be entered right away.
                override fun onSuccess(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, response.body().msg)
                }
            })

    }
}
