/*
 * Runs a withdrawal screen whose behaviour depends on the "category" intent extra. On creation it
 * loads the income for that category, shows either the tips block or the account hints, and wires
 * the submit, verification-code and details buttons. The withdrawal request sends the typed
 * account, name, amount, phone and code with the same category as "type". A verification-code
 * request starts a 60-step countdown on the code button. The account can also come back from
 * BindActivity through onActivityResult, and the timer is stopped in onDestroy.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.view.RxView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.Rx2Timer
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class WithdrawActivity : BaseActivity() {
    private var timer: Rx2Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_withdraw)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.pink_c70), 0)
        toGet_income()
        // Category "2" shows the tips layout; any other value shows the cue text with account
        // rules instead.
        if(intent.getStringExtra("category").equals("2")){
            findViewById<RelativeLayout>(R.id.widthdraw_tips).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.widthdraw_cue).visibility = View.VISIBLE
            findViewById<TextView>(R.id.widthdraw_cue).text="1.请输入正确的支付宝账号\n2.支付宝账号和姓名要一致\n3.一个ID只允许绑定一个支付宝账号"
        }
        //确认提现
        RxView.clicks(findViewById(R.id.widthdraw_button)).throttleFirst(5, TimeUnit.SECONDS).subscribe {
            toWithdraw()
        }
        //领取验证码
        findViewById<TextView>(R.id.widthdraw_get_code).setOnClickListener {
            // The phone number is read at click time, so the code goes to whatever is in the field
            // when the button is pressed.
            val mobile = findViewById<EditText>(R.id.widthdraw_phone).text.toString()
            toCode(mobile, findViewById(R.id.widthdraw_get_code))
        }
        //提现详情
        findViewById<Button>(R.id.widthdraw_details).setOnClickListener {
            // Shows the withdrawal details layout as a centered popup; the close view's listener
            // does nothing itself.
            QuickPopupBuilder
                    .with(activity)
                    .contentView(R.layout.dialog_withdraw)
                    .config(QuickPopupConfig()
                            .gravity(Gravity.CENTER)
                            .withClick(R.id.dialog_close, View.OnClickListener {

                            }, true)).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The title is set only for categories "2", "3" and "4"; any other value keeps the
        // layout's own title.
        when (intent.getStringExtra("category")) {
            "2" -> {
                findViewById<TextView>(R.id.toolbar_title).text = "优选省家收益"
            }
            "3" -> {
                findViewById<TextView>(R.id.toolbar_title).text = "优选商城余额"
            }
            "4" -> {
                findViewById<TextView>(R.id.toolbar_title).text = "优选商城补贴"
            }
        }
    }

    /**
     * 提现操作
     */

    fun toWithdraw() {
        // Reads the stored user for the id and token; every other field comes straight from the
        // screen's EditTexts.
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user
        OkGo.post<HttpResult<String>>("https://api.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "withdrawals/withdraw")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("bank_name", "支付宝")
                .params("bank_card", findViewById<EditText>(R.id.widthdraw_account).text.toString())
                .params("realname", findViewById<EditText>(R.id.widthdraw_name).text.toString())
                .params("money", findViewById<EditText>(R.id.widthdraw_money).text.toString())
                .params("mobile", findViewById<EditText>(R.id.widthdraw_phone).text.toString())
                .params("mobile_code", findViewById<EditText>(R.id.widthdraw_code).text.toString())
                .params("type", intent.getStringExtra("category"))
                .execute(object : DialogCallback<HttpResult<String>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.body().msg)
                        // The activity is closed on success, and the account, name and amount
                        // fields are then reset to empty.
                        finish()
                        findViewById<EditText>(R.id.widthdraw_account).setText(Editable.Factory.getInstance().newEditable(""))
                        findViewById<EditText>(R.id.widthdraw_name).setText(Editable.Factory.getInstance().newEditable(""))
                        findViewById<EditText>(R.id.widthdraw_money).setText(Editable.Factory.getInstance().newEditable(""))
                    }

                    override fun onError(response: com.lzy.okgo.model.Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                        // Only this exact expired-login message leads to the login chooser,
                        // clearing the stored user and closing the screen; other errors only show
                        // the toast.
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            Allocation.getAllocation(activity).user = null
                            activity!!.finish()
                        }
                    }
                })
    }

    /**获取收益*/
    fun toGet_income() {
        // Requests the income for the current category; the response is handled by
        // WithdrawIncomeCallback with this activity and its context.
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user
        OkGo.post<String>("https://api.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "withdrawals/get_income")
                .params("user_id", user.user_id)
                .params("token", user.token)
                .params("type", intent.getStringExtra("category"))
                .execute(WithdrawIncomeCallback(this, activity))
    }

    /**获取验证码*/
    fun toCode(mobile: String, getCode: TextView) {
        OkGo.post<String>("https://api.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "pub/sendMobileCode")
                .params("mobile", mobile)
                .execute(object : DialogCallback<String>(this@WithdrawActivity) {
                    override fun onSuccess(response: Response<String>) {
                        // The body is parsed as JSON and its "msg" is always shown; the countdown
                        // starts only when "code" is 200.
                        val json = JSONObject(response.body())
                        ToastUtil.show(activity, json.getString("msg"))
                        if (json.getInt("code") == 200) {
                            // Any earlier countdown is stopped before a new one is built, so two
                            // timers never write to the same button.
                            timer?.stop()
                            // initialDelay 0, period 1 and take 60 in seconds give 60 emissions,
                            // one per second, starting at once.
                            timer = Rx2Timer.builder()
                                    .initialDelay(0)
                                    .period(1) //间隔 1s
                                    .take(60) //次数,代表总发射次数
                                    //时间单位(initialDelay, period)
                                    .unit(TimeUnit.SECONDS)
                                    .onEmit { t: Long ->
                                        getCode.text = "${t.toString()}s"
                                        // While counting, the button shows the emitted value with
                                        // an "s" suffix, is not clickable and is greyed.
                                        getCode.isClickable = false
                                        getCode.setTextColor(ContextCompat.getColor(this@WithdrawActivity, R.color.black_999))
                                    }
                                    //发送结束回调
                                    .onComplete {
                                        // When all 60 emissions are done, the button becomes
                                        // clickable again with its darker colour and a resend
                                        // label.
                                        getCode.text = "重新发送"
                                        getCode.isClickable = true
                                        getCode.setTextColor(ContextCompat.getColor(this@WithdrawActivity, R.color.black_333))
                                    }.build()
                            timer?.start()
                        }
                    }

                    override fun onError(response: Response<String>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                    }
                })
    }

    /**
     * Inflates the menu that holds the record entry handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_withdraw, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_record) {
            // Category "2" opens RecordActivity and every other category opens RecordBiActivity,
            // each given the same category extra.
            if (intent.getStringExtra("category").equals("2")) {
                startActivity(Intent(activity, RecordActivity::class.java).putExtra("category", intent.getStringExtra("category")))

            } else {
                startActivity(Intent(activity, RecordBiActivity::class.java).putExtra("category", intent.getStringExtra("category")))

            }

        }
        // The super result is returned even after starting a record screen.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one IncomeBindClickListener uses, so only results from
        // BindActivity reach this branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A RESULT_OK reply is expected to carry extras holding the account under "result".
            val bundle: Bundle = data!!.extras!!
            val accountNumber: String? = bundle.getString("result")
            findViewById<EditText>(R.id.widthdraw_account).setText(accountNumber)
            // Once filled from the bind result, the account field is disabled so it can't be
            // edited by hand.
            findViewById<EditText>(R.id.widthdraw_account).isEnabled = false
        }
    }

    override fun onDestroy() {
        // The countdown is stopped before the views are destroyed, so its callbacks no longer
        // change the code button.
        timer?.stop()
        super.onDestroy()
    }
}
