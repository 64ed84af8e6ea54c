/*
 * Lets the signed-in user confirm their stored mobile number with an SMS code before moving on to
 * set a pay password. The number comes from Allocation's user record and is shown masked in a
 * read-only field. Tapping the get-code view requests a code and starts a countdown kept in timer,
 * which onDestroy stops. Two text watchers enable the submit button only while both fields hold
 * text. Submitting posts the typed code with the stored token, user id and mobile; success opens
 * PayPasswardSetActivity and closes this screen.
 */
package zzll.cn.com.trader.module.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import androidx.core.content.ContextCompat

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.Rx2Timer
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class PhoneVerifyActivity : BaseActivity() {
    /**
     * Countdown for the get-code view; null until the first successful code request, replaced on
     * each later one and stopped in onDestroy.
     */
    private var timer: Rx2Timer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_phone_verify)
        setTitleBar()
        initView()
    }

    private fun initView() {
        // Read once and captured by the click listener and the masking below; getDataPhoneVerify
        // reads the mobile from Allocation again rather than from the field.
        val phone = Allocation.getAllocation(getContext()).user.mobile
        val getCode = findViewById<TextView>(R.id.reg_get_code)
        getCode.setOnClickListener(View.OnClickListener {
            toCode(phone, findViewById(R.id.reg_get_code))
        })

        val regPhone = findViewById<EditText>(R.id.reg_phone)
        regPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Runs on every change of the phone field; the button is enabled only when this field
            // and reg_code are both non-empty.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val phoneEmpty = TextUtils.isEmpty(s.toString())
                val codeEmpty = TextUtils.isEmpty(findViewById<EditText>(R.id.reg_code).text.toString())
                if (phoneEmpty || codeEmpty) {
                    findViewById<Button>(R.id.reg_button).isEnabled = false
                } else {
                    findViewById<Button>(R.id.reg_button).isEnabled = true
                }
            }
        })
        // The field is display-only: focus is turned off in both modes, so the user cannot edit
        // the number being verified.
        findViewById<EditText>(R.id.reg_phone).isFocusable = false
        findViewById<EditText>(R.id.reg_phone).isFocusableInTouchMode = false
        // Keeps the first three characters and everything from index 7 on, e.g. 13812345678
        // becomes 138****5678. This setText fires the phone watcher above, which finds reg_code
        // empty and leaves the button disabled.
        findViewById<EditText>(R.id.reg_phone).setText(phone.substring(0, 3) + "****" + phone.substring(7))
        findViewById<EditText>(R.id.reg_code).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Mirrors the phone watcher, so typing or clearing the code toggles the button by the
            // same both-non-empty rule.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val codeEmpty = TextUtils.isEmpty(s.toString())
                val phoneEmpty = TextUtils.isEmpty(findViewById<EditText>(R.id.reg_phone).text.toString())
                if (codeEmpty || phoneEmpty) {
                    findViewById<Button>(R.id.reg_button).isEnabled = false
                } else {
                    findViewById<Button>(R.id.reg_button).isEnabled = true
                }
            }
        })
        findViewById<Button>(R.id.reg_button).setOnClickListener {
            // The loading dialog shown here is dismissed in both callbacks of getDataPhoneVerify.
            showLoadDialog()
            getDataPhoneVerify()
        }
    }

    private fun getDataPhoneVerify() {
        OkGo.post<HttpResult<String>>("https://www.trader-app.example/index.php/app/index/run")
                .tag(this)
                .params("api", "user/checkMobileCode")
                .params("token", Allocation.getAllocation(getContext()).user.token)
                .params("user_id", Allocation.getAllocation(getContext()).user.user_id)
                .params("mobile", Allocation.getAllocation(getContext()).user.mobile)
                .params("mobile_code", findViewById<EditText>(R.id.reg_code).text.toString())
                .execute(object : DialogCallback<HttpResult<String>>(activity) {
                    // Any success response counts as verified: the toast is shown and the dialog
                    // dismissed, then the pay-password screen starts and this one finishes, so
                    // back does not return here.
                    override fun onSuccess(response: Response<HttpResult<String>>?) {
                        ToastUtil.show(context, "验证成功")
                        dismisLoadDialog()
                        val intent = Intent(context, PayPasswardSetActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                    override fun onError(response: Response<HttpResult<String>>?) {
                        super.onError(response)
                        dismisLoadDialog()
                        ToastUtil.show(context, response?.exception?.message.toString())
                    }
                })
    }


    /**
     * 设置TitleBar
     */
    private fun setTitleBar() {
        val title = findViewById<TextView>(R.id.toolbar_title)
        val back = findViewById<ImageView>(R.id.toolbar_back)
        title.setTextColor(context.resources.getColor(R.color.black_333))
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black))
        setTitle(findViewById(R.id.toolbar_title), "身份验证", findViewById(R.id.toolbar_back))
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null)
        super.setStatusBar()
    }

     /**
      * Asks the server to send a code to mobile; getCode is the view that also displays the
      * countdown.
      */
     fun toCode(mobile: String, getCode: TextView) {
        OkGo.post<String>("https://www.trader-app.example/index.php/app/index/run")
                .tag(this)
                .params("api", "pub/sendMobileCode")
                .params("mobile", mobile)
                .execute(object : DialogCallback<String>(this) {
                    @SuppressLint("CheckResult")
                    override fun onSuccess(response: Response<String>) {
                        val jsonObject = JSONObject(response.body())
                        ToastUtil.show(activity, jsonObject.getString("msg"))
                        // Only a body code of 200 starts a countdown; for other codes the user
                        // just sees the server's msg from the toast above.
                        if (jsonObject.getInt("code") == 200) {
                            // Stops any countdown still running, so two timers never write to
                            // getCode at once.
                            timer?.stop()
                            // Configured for 60 emissions one second apart with no initial delay.
                            // Each emission writes the value plus "s", greys the text and blocks
                            // clicks; completion restores the resend label, the dark colour and
                            // clickability.
                            timer = Rx2Timer.builder().initialDelay(0).period(1).take(60).unit(TimeUnit.SECONDS).onEmit({ i ->
                                getCode.text = i.toString() + "s"
                                getCode.isClickable = false
                                getCode.setTextColor(ContextCompat.getColor(this@PhoneVerifyActivity, R.color.black_999))
                            }).onComplete({
                                getCode.text = "重新发送"
                                getCode.isClickable = true
                                getCode.setTextColor(ContextCompat.getColor(this@PhoneVerifyActivity, R.color.black_333))
                            }).build()
                            timer?.start()
                        }
                    }

                    override fun onError(response: Response<String>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                    }

                })
    }

    /**
     * Stops the countdown so its callbacks stop updating views of a destroyed activity.
     */
    override fun onDestroy() {
        timer?.stop()
        super.onDestroy()
    }
}
