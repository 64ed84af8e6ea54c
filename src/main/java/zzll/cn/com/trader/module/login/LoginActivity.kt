/*
 * Signs a user in by phone, using either an SMS code or a password, and can start a WeChat
 * authorization request. The toggle link swaps which input row is visible and clears the field
 * that becomes hidden, so normally only one credential is filled. toCode asks the server for an
 * SMS code and, on code 200, runs a 60-step timer that disables the send button. toSumbit checks
 * the inputs, posts the login, stores the returned user in Allocation, sets the ad counter and
 * broadcasts a login event. The registration screen can return a phone number that is put into the
 * phone field.
 */
package zzll.cn.com.trader.module.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.view.RxView
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import zzll.cn.com.trader.R
import zzll.cn.com.trader.application.CaApplication
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.Rx2Timer
import zzll.cn.com.trader.utils.RegexUtils
import zzll.cn.com.trader.utils.ToastUtil

class LoginActivity : BaseActivity() {
    var api: IWXAPI?=null
    /**
     * True while the password field masks its text; each tap on the eye icon flips it.
     */
    var isHideFirst = true
    /**
     * Request code used to recognize the result from the registration screen in onActivityResult.
     */
    val REQUEST_CODE_CHOOSE = 23
    /**
     * Kept so a new countdown can stop the previous one and onDestroy can stop a running one.
     */
    private var timer: Rx2Timer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_login)

        val spannableString = SpannableString("还没有账号？我要注册")
        // The span runs from 8 to 10, which colours the last two characters of the 10-character
        // text.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@LoginActivity, R.color.pink_c70))
            , 8, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.login_register).text = spannableString
        findViewById<TextView>(R.id.login_register).setOnClickListener {
            val intent = Intent(this@LoginActivity,RegisterActivity::class.java)
            intent.putExtra("type", "register")
            // Opened for a result so the registered phone number can be filled in on return.
            startActivityForResult(intent,REQUEST_CODE_CHOOSE)
        }
        findViewById<TextView>(R.id.login_forget).setOnClickListener {
            val intent = Intent(this@LoginActivity,RegisterActivity::class.java)
            intent.putExtra("type", "forget")
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.login_hide).setOnClickListener {
           if (isHideFirst) {
                isHideFirst = false;
                //当输入框为密文状态时，此时点击一次，输入框为明文状态
                findViewById<EditText>(R.id.login_pwd).transformationMethod = HideReturnsTransformationMethod.getInstance();
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                findViewById<EditText>(R.id.login_pwd).setSelection(findViewById<EditText>(R.id.login_pwd).text.toString().length)
            } else {
                isHideFirst = true;
                //当输入框为明文状态时，此时点击一次，输入框为密文状态
               findViewById<EditText>(R.id.login_pwd).transformationMethod = PasswordTransformationMethod.getInstance();
               findViewById<EditText>(R.id.login_pwd).setSelection(findViewById<EditText>(R.id.login_pwd).text.toString().length)
            }
        }
        findViewById<TextView>(R.id.login_get_code).setOnClickListener {
            toCode(findViewById<EditText>(R.id.login_phone).text.toString(),findViewById(R.id.login_get_code))
        }
        findViewById<TextView>(R.id.login_switch).setOnClickListener {
            // The switch label names the mode it leads to, so the label text decides the direction
            // of the swap.
            if (findViewById<TextView>(R.id.login_switch).text.toString() =="用密码登录"){
                findViewById<RelativeLayout>(R.id.login_apply_code).visibility= View.GONE
                findViewById<RelativeLayout>(R.id.login_apply_pwd).visibility= View.VISIBLE
                findViewById<TextView>(R.id.login_forget).visibility= View.VISIBLE
                findViewById<TextView>(R.id.login_switch).text ="用验证码登录"
               // The code is cleared when leaving code mode, so a stale code is not sent with the
               // password.
               findViewById<EditText>(R.id.login_code).setText("")
            }else{
                findViewById<RelativeLayout>(R.id.login_apply_code).visibility= View.VISIBLE
                findViewById<RelativeLayout>(R.id.login_apply_pwd).visibility= View.GONE
                findViewById<TextView>(R.id.login_forget).visibility= View.GONE
                findViewById<TextView>(R.id.login_switch).text ="用密码登录"
                findViewById<EditText>(R.id.login_pwd).setText("")
            }

        }
        // throttleFirst drops further taps for 3 seconds after one is handled, so one burst of
        // taps sends only one login request.
        RxView.clicks(findViewById<Button>(R.id.login_button))
            .throttleFirst(3,TimeUnit.SECONDS)
            .subscribe{
                toSumbit()
            }
        RxView.clicks(findViewById<ImageView>(R.id.login_wechat))
            .throttleFirst(3,TimeUnit.SECONDS)
            .subscribe {
               // The API object is created once and reused on later taps.
               if (api==null){
                   api = WXAPIFactory.createWXAPI(applicationContext,"WECHAT_APP_ID",false)
               }
                // Without the WeChat app installed, only a toast is shown and no request is sent.
                if (!api!!.isWXAppInstalled) {
                    ToastUtil.show(this,"没有安装微信");
                    return@subscribe;
                }
                api!!.registerApp("WECHAT_APP_ID");
                val req =SendAuth.Req();
                req.scope =  "snsapi_userinfo";
                req.state = "com.placeholder.example";
                api!!.sendReq(req);
            }
    }
    /**
     * check_mobile is sent as "1" with the number. The server's msg is shown whatever the result,
     * and the countdown starts only when code is 200.
     */
    fun toCode(phone:String,getCode: TextView){
        OkGo.post<String>("https://app-server.example/index.php/app/index/run")
            .params("api","pub/sendValidateCode")
            .params("mobile",phone)
            .params("check_mobile","1")
            .execute(object : DialogCallback<String>(this){
                override fun onSuccess(response: Response<String>) {
                    val jsonObject =JSONObject(response.body()!!)
                    ToastUtil.show(this@LoginActivity,jsonObject.getString("msg"))
                    if (jsonObject.getInt("code") ==200){
                        // Any earlier timer is stopped first, so two timers never write to the
                        // same button.
                        timer?.stop()
                        timer = Rx2Timer.builder()
                            .initialDelay(0)
                            .period(1)
                            .take(60)
                            .unit(TimeUnit.SECONDS)
                            .onEmit {
                                // Each emitted value is shown with an "s" suffix while the button
                                // is greyed out and cannot be clicked.
                                getCode.text = it.toString() + "s"
                                getCode.isClickable = false;
                                getCode.setTextColor(ContextCompat.getColor(this@LoginActivity,R.color.black_999));
                            }
                            .onComplete {
                                // When the 60 emissions end, the button shows the resend text and
                                // becomes clickable again.
                                getCode.text = "重新发送"
                                getCode.isClickable = true;
                                getCode.setTextColor(ContextCompat.getColor(this@LoginActivity,R.color.black_333));
                            }
                            .build()
                        timer?.start()
                    }
                }

                override fun onError(response: Response<String>) {
                    ToastUtil.show(this@LoginActivity,response.exception.message.toString())
                }
            })
    }
    fun toSumbit(){
        // Rejected only if the phone number is not an exact mobile number, or if both the password
        // is under 6 characters and the code is under 4. For example, a 5-character password with
        // an empty code fails, while "123456" with an empty code passes.
        if (!RegexUtils.isMobileExact(findViewById<EditText>(R.id.login_phone).text.toString())||(findViewById<EditText>(R.id.login_pwd).text.toString().length< 6 &&findViewById<EditText>(R.id.login_code).text.toString().length< 4 )){
           ToastUtil.show(this,"手机号或密码格式不正确~");
            return
        }
        // The code and password are both sent; because switching modes clears the hidden field,
        // one of them is normally empty.
        OkGo.post<HttpResult<LoginInfo>>("https://app-server.example/index.php/app/index/run")
            .params("api","pub/login")
            .params("mobile",findViewById<EditText>(R.id.login_phone).text.toString())
            .params("mobile_code",findViewById<EditText>(R.id.login_code).text.toString())
            .params("password",findViewById<EditText>(R.id.login_pwd).text.toString())
            .execute(object : DialogCallback<HttpResult<LoginInfo>>(this){
                override fun onSuccess(response: Response<HttpResult<LoginInfo>>) {
                    val alloation = Allocation.getAllocation(this@LoginActivity)
                    // Keeps the returned user data in Allocation for the rest of the app.
                    alloation.user = response.body().data
                    CaApplication.adCount =5;
                    this@LoginActivity.finish()
                    // Other screens subscribed on EventBus receive this plain string as the signal
                    // that login succeeded.
                    EventBus.getDefault().post("登陆成功")
                }

                override fun onError(response: Response<HttpResult<LoginInfo>>) {
                    ToastUtil.show(this@LoginActivity,response.exception.message.toString())
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the registration request that ended with RESULT_OK is handled; the result Intent is
        // expected to carry the phone number under "result".
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK){
            val extras = data!!.extras!!
            val phone = extras.getString("result")
            findViewById<EditText>(R.id.login_phone).setText(phone)
            // Focus moves to the code field so the user can go straight on to entering the code.
            findViewById<EditText>(R.id.login_code).requestFocus()
        }
    }

    override fun onDestroy() {
        // Stopping the countdown keeps its callbacks from updating views after the screen is
        // destroyed.
        timer?.stop()
        super.onDestroy()
    }
}
