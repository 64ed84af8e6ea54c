/*
 * Binds a phone number to a WeChat login. Tapping the code button calls toCode, which on success
 * starts a 60-step timer that locks the button. Focusing the code field calls toCheckMoble, which
 * decides whether an invite field is shown. The submit button fetches the WeChat profile with the
 * access_token and openid from the launching Intent, and only a fully parsed profile reaches
 * toSumbit.
 */
package zzll.cn.com.trader.module.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.Rx2Timer
import zzll.cn.com.trader.utils.ToastUtil

/**
 * 手机绑定
 */
class PhoneActivity : BaseActivity() {
    private var timer: Rx2Timer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_phone)
        setLicense()
        initView()
        setTitle(findViewById(R.id.toolbar_title), "手机号", findViewById(R.id.toolbar_back))
    }

    fun initView() {
        findViewById<TextView>(R.id.phone_get_code).setOnClickListener {
            toCode(findViewById<EditText>(R.id.phone_phone).text.toString(), findViewById<TextView>(R.id.phone_get_code))
        }

        // Runs on every focus gain, so the invite field is settled before the user types the code.
        findViewById<EditText>(R.id.phone_code).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                toCheckMoble()
            }
        }

        findViewById<Button>(R.id.phone_button).setOnClickListener {
            getUserInfo()

        }
    }

    fun toCheckMoble() {
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
                .params("api", "pub/wx_check_mobile")
                .params("mobile", findViewById<EditText>(R.id.phone_phone).text.toString())
                .execute(object : DialogCallback<HttpResult<String>>(this) {
                    override fun onSuccess(response: Response<HttpResult<String>>) {
                        // The match is on the exact message text, not on a code. Only that text
                        // shows the invite field, prefilled with a fixed code. Any other reply
                        // hides and clears the field, so toSumbit then sends an empty q_uid.
                        if (response.body().msg.equals("此手机号码不存在")) {
                            findViewById<EditText>(R.id.phone_invite).visibility = View.VISIBLE
                            findViewById<View>(R.id.phone_view).visibility = View.VISIBLE
                            findViewById<EditText>(R.id.phone_invite).setText("44JGZHMC")
                        } else {
                            findViewById<EditText>(R.id.phone_invite).visibility = View.INVISIBLE
                            findViewById<View>(R.id.phone_view).visibility = View.INVISIBLE
                            findViewById<EditText>(R.id.phone_invite).setText("")
                        }
                    }

                    override fun onError(response: Response<HttpResult<String>>) {
                        ToastUtil.show(this@PhoneActivity, response.exception.message.toString())
                    }
                })

    }

    /**
     * A network error here closes the activity instead of letting the user retry.
     */
    fun getUserInfo() {
        OkGo.post<String>("https://api.weixin.qq.com/sns/userinfo")
                .params("access_token", intent.getStringExtra("access_token"))
                .params("openid", intent.getStringExtra("openid"))
                .execute(object : JsonCallback<String>() {
                    override fun onSuccess(response: Response<String>) {
                        // Each field comes from a fresh parse of the body. If openid, nickname or
                        // headimgurl is missing, getString throws, the exception is only printed,
                        // and no binding request is sent.
                        try {
                            val openid = JSONObject(response.body()).getString("openid")
                            val nickname = JSONObject(response.body()).getString("nickname")
                            val headimgurl = JSONObject(response.body()).getString("headimgurl")
                            toSumbit(openid, nickname, headimgurl)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        finish()
                    }
                })
    }


    fun toSumbit(openid: String, nickname: String, headimgurl: String) {
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
                .params("api", "pub/wx_binding_mobile")
                .params("mobile", findViewById<EditText>(R.id.phone_phone).text.toString())
                .params("mobile_code", findViewById<EditText>(R.id.phone_code).text.toString())
                .params("q_uid", findViewById<EditText>(R.id.phone_invite).text.toString())
                .params("imei", "")
                .params("openid", openid)
                .params("nickname", nickname)
                .params("head_pic", headimgurl)
                .execute(ToSumbitCallback(this, this))
    }

    fun toCode(phone: String, getCode: TextView) {
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "pub/sendMobileCode")
                .params("mobile", phone)
                .execute(object : DialogCallback<String>(this) {
                    override fun onSuccess(response: Response<String>) {
                        val json = JSONObject(response.body())
                        ToastUtil.show(this@PhoneActivity, json.getString("msg"))
                        // The server message is shown whatever the result; the countdown starts
                        // only when code is 200.
                        if (json.getInt("code") == 200) {
                            // Stops any earlier countdown, so two timers never write to the same
                            // button.
                            timer?.stop()
                            // Emits once a second with no initial delay, 60 times. Each emission
                            // shows the emitted value with an "s" suffix and keeps the button
                            // unclickable and greyed. Completion restores the resend text,
                            // clickability and colour.
                            timer = Rx2Timer.builder().initialDelay(0).period(1).take(60).unit(TimeUnit.SECONDS).onEmit(Consumer<Long> {
                                getCode.text = it.toString() + "s"
                                getCode.isClickable = false
                                getCode.setTextColor(ContextCompat.getColor(this@PhoneActivity, R.color.black_999))
                            }).onComplete(Action {
                                getCode.text = "重新发送"
                                getCode.isClickable = true
                                getCode.setTextColor(ContextCompat.getColor(this@PhoneActivity, R.color.black_333))
                            }).build()
                            timer?.start()
                        }
                    }

                    override fun onError(response: Response<String>) {
                        ToastUtil.show(this@PhoneActivity, response.exception.message.toString())
                    }
                })
    }

    fun setLicense() {
        // The link ranges are offsets past this prefix. The suffix is four characters, one joining
        // character, then four more. With a ten-character prefix, the agreement link covers 10 to
        // 14 and the privacy link 15 to 19.
        val text = "已阅读，并同意" + getString(R.string.app_name)
        val license = SpannableString(text + "用户协议和隐私政策")
        license.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(activity, WebDeActivity::class.java).putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3").putExtra("title", "用户协议"))
            }
        }, text.length, text.length + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        license.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(activity, WebDeActivity::class.java).putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2").putExtra("title", "隐私政策"))
            }
        }, text.length + 4 + 1, text.length + 4 + 1 + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        // Colours the same two ranges as the clickable spans, so the links stand out.
        license.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.pink_c70)), text.length, text.length + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        license.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.pink_c70)), text.length + 4 + 1, text.length + 4 + 1 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.phone_license).text = license
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
        // respond.
        findViewById<TextView>(R.id.phone_license).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Stops the countdown before the base cleanup, so no emission updates the button after the
     * activity is gone.
     */
    override fun onDestroy() {
        timer?.stop()
        super.onDestroy()
    }
}
