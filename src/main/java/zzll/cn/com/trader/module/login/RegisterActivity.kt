/*
 * A screen that serves user registration, password reset or setting, and changing the bound phone
 * number, chosen by the "type" string in the launching Intent. The "register" and "forget" values
 * hand off at once to separate activities. Other values set up one shared form layout by showing
 * or hiding rows and relabelling fields, then call toModify to bind the submit button to the
 * matching server api. A verification code request drives a 60-tick Rx2Timer on the tapped button.
 * The single timer field is stopped before each restart and again in onDestroy.
 */
package zzll.cn.com.trader.module.login

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.act_register.*

import org.json.JSONObject

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.NewForgetPwdActivity
import zzll.cn.com.trader.allpage.login.RegisterChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.AppManager
import zzll.cn.com.trader.utils.Rx2Timer
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.utils.Util

/*
  用户注册、修改密码共用的界面
*/
class RegisterActivity : BaseActivity() {

    /**
     * Tracks whether reg_pwd is masked: true means the password transformation is active, and each
     * tap on reg_hide flips it.
     */
    var isHideFirst: Boolean = true
    /**
     * Same toggle state as isHideFirst, but for the confirm field reg_npwd, flipped by reg_nhide.
     */
    var isHideNew: Boolean = true
    /**
     * At most one countdown is kept here so a new code request can stop the previous one before
     * replacing it.
     */
    private var timer: Rx2Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // equals is called on a nullable String, so a missing extra compares false rather than
        // throwing.
        val flag = intent.getStringExtra("type")
        // For "register" and "forget" the activity starts another screen and finishes itself
        // before any layout is set, so no form views exist on that path.
        if (flag.equals("register")) {
            startActivity(Intent(this, RegisterChooseActivity::class.java))
            AppManager.getAppManager().finishActivity()
            return
        }
        if (flag.equals("forget")) {
            startActivity(Intent(this, NewForgetPwdActivity::class.java))
            AppManager.getAppManager().finishActivity()
            return
        }

        // The layout must be inflated before any reg_* synthetic view is touched below.
        setContentView(R.layout.act_register)
        setTitle(toolbar_title, "注册or忘记密码", toolbar_left)
        // The extra is read again here; each branch reuses the same form and only changes which
        // rows show, the hints and the api passed to toModify.
        when (intent.getStringExtra("type")) {
        // 通过手机修改密码
            "forget" -> {
                toModify("确认修改", "已经修改,我要登录", "pub/forget_pwd")
            }
        // 设置密码
            "setpwd" -> {
                // Uses the same forget_pwd api as a reset, but pre-fills the phone from the stored
                // user.
                toModify("确认修改", "已登录", "pub/forget_pwd")
                reg_phone.setText(Allocation.getAllocation(this).user.mobile)
            }
        // 用户注册
            "register" -> {
                // Registration shows the licence and invitation rows and hides the
                // confirm-password rows, which is why toSubmit skips the match check for
                // "pub/reg".
                reg_license.visibility = View.VISIBLE
                reg_iview.visibility = View.VISIBLE
                reg_ilayout.visibility = View.VISIBLE
                reg_apply_pwd.visibility = View.GONE
                reg_apply_view.visibility = View.GONE
                reg_nplayout.visibility = View.GONE
                reg_npview.visibility = View.GONE
                // Pre-fills the invitation code from the clipboard, falling back to the default
                // code returned by toClipboard.
                reg_invitation.setText(toClipboard())
                /*
                 用户注册协议和隐私政策
                */
                val string = "已阅读，并同意" + getString(R.string.app_name)
                // The clickable ranges are counted from the end of the prefix. "用户协议" covers the 4
                // characters after it, "和" is skipped, and "隐私政策" covers the next 4. With an
                // 11-character prefix, the spans are 11 to 15 and 16 to 20.
                SpannableString(string + "用户协议和隐私政策").apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(Intent(activity, WebDeActivity::class.java).apply {
                                putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3")
                                putExtra("title", "用户协议")
                            })
                        }
                    }, string.length, string.length + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(Intent(activity, WebDeActivity::class.java).apply {
                                putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2")
                                putExtra("title", "隐私政策")
                            })
                        }
                    }, string.length + 5, string.length + 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                    // The colour spans repeat the same two ranges so that only the linked words
                    // are tinted.
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(this@RegisterActivity,R.color.pink_c70)),
                            string.length, string.length + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(this@RegisterActivity,R.color.pink_c70)),
                            string.length + 5, string.length + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    reg_license.text = this
                }
                // Without LinkMovementMethod the ClickableSpans would not receive taps.
                reg_license.movementMethod = LinkMovementMethod.getInstance()
                toModify("注册", "已经注册,我要登录", "pub/reg")
            }
        // 修改绑定的手机号
            "setphone" -> {
                // In this mode reg_phone holds the current number and reg_pwd is reused as the
                // new-number field, which toPhone reads later.
                reg_cview.visibility = View.VISIBLE
                reg_clayout.visibility = View.VISIBLE
                reg_npview.visibility = View.GONE
                reg_nplayout.visibility = View.GONE
                reg_phone.hint = "请输入现在的手机号码"
                reg_pwd.hint = "请输入新手机号码"
                reg_phone.setText(Allocation.getAllocation(this).user.mobile)
                toModify("确认修改", "已登录", "user/change_user_info")
            }
        }
        // ----------------获取验证码----------------
        reg_get_code.setOnClickListener {
            // Each button sends the number from its own field and passes itself in, so the
            // countdown text lands on the button that was tapped.
            toCode(reg_phone.text.toString(), reg_get_code)
        }
        reg_get_ncode.setOnClickListener {
            toCode(reg_pwd.text.toString(), reg_get_ncode)
        }
        // --------------密码是否隐藏--------------
        reg_hide.setOnClickListener {
            // Re-setting the selection to the text length keeps the cursor at the end, since
            // swapping the transformation method would otherwise move it.
            if (isHideFirst) {
                isHideFirst = false
                reg_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                reg_pwd.setSelection(reg_pwd.text.toString().length)
            } else {
                isHideFirst = true
                reg_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                reg_pwd.setSelection(reg_pwd.text.toString().length)
            }
        }
        reg_nhide.setOnClickListener {
            if (isHideNew) {
                isHideNew = false
                reg_npwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                reg_npwd.setSelection(reg_npwd.text.toString().length)
            } else {
                isHideNew = true
                reg_npwd.transformationMethod = PasswordTransformationMethod.getInstance()
                reg_npwd.setSelection(reg_npwd.text.toString().length)
            }
        }
    }

    //Get the verification code
    fun toCode(mobile: String, getCode: TextView) {
        // The request goes to a single endpoint and the "api" parameter chooses the action. The
        // server toast is shown whatever the code, and the timer only starts when code is 200.
        val url = "https://www.shop.example/index.php/app/index/run"
        OkGo.post<String>(url).tag(this)
                .params("api","pub/sendMobileCode")
                .params("mobile", mobile)
                .execute(object : DialogCallback<String>(this) {
                    override fun onSuccess(response: Response<String>) {
                        val jsonObject = JSONObject(response.body())
                        ToastUtil.show(activity, jsonObject.getString("msg"))
                        if (jsonObject.getInt("code") == 200) {
                            // Stopping the old timer first keeps two countdowns from writing to
                            // the same button.
                            timer?.stop()
                            timer = Rx2Timer.builder()
                                    .initialDelay(0)
                                    .period(1)   //每隔多少时间执行一次
                                    .take(60)   //执行多少次
                                    .unit(TimeUnit.SECONDS)
                                    .onEmit(Consumer { getCode.text = "${it.toLong()}s"
                                        // While ticking, the button shows each emitted value with
                                        // an "s" suffix, is greyed and cannot be clicked.
                                        getCode.isClickable = false
                                        getCode.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.black_999))
                                    })//发射结果
                                    .onComplete(Action { getCode.text = "重新发送"
                                        // On completion the label becomes "重新发送" and the button is
                                        // clickable again.
                                        getCode.isClickable = true
                                        getCode.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.black_333))
                                    })//完成工作
                                    .build()
                            timer?.start()
                        }
                    }

                    override fun onError(response: Response<String>) {
                        // Only the exception message is shown; nothing is retried.
                        ToastUtil.show(activity, response.exception.message.toString())
                    }
                })
    }

    //To modify it
    fun toModify(button: String, text: String, submit: String) {
        // Only sets the label and click handler. The second argument is not used in the shown
        // code.
        reg_button.text = button
        reg_button.setOnClickListener {
            // The phone-change api needs user_id and token, so it goes to toPhone; every other api
            // goes through the password and invitation checks in toSubmit.
            when (submit) {
                "user/change_user_info" -> toPhone(submit)

                else -> toSubmit(submit)
            }
        }
    }

    //Submit registration or password change
    fun toSubmit(api: String) {
        // For a reset, "abc" and "abd" stop here with a toast. For "pub/reg" the confirm field is
        // hidden, so the check is skipped.
        if (reg_pwd.text.toString() != reg_npwd.text.toString() && api != "pub/reg") {
            ToastUtil.show(activity, "两次输入的密码不一致~")
            return
        }
        // An empty invitation code only blocks registration; other apis ignore it.
        if (reg_invitation.text.toString() == "" && api == "pub/reg") {
            ToastUtil.show(activity, "请输入邀请码！")
            return
        }
        toPermissionAndReg(api)
    }

    /**
     * Sends every form field whatever the mode, so a reset also posts q_uid and a registration
     * posts the hidden confirm field. On code 200 it writes the entered phone into the stored user
     * before finishing.
     */
    private fun toPermissionAndReg(api: String) {
        val url = "https://www.shop.example/index.php/app/index/run"
        OkGo.post<String>(url)
                .params("api",api)
                .params("mobile", reg_phone.text.toString())
                .params("password", reg_pwd.text.toString())
                .params("confirm_password", reg_npwd.text.toString())
                .params("mobile_code", reg_code.text.toString())
                .params("q_uid", reg_invitation.text.toString())
                .params("imei", Util.getDeviceId(activity))
                .params("meid", "")
                .params("androidid", "")
                .execute(object : DialogCallback<String>(this) {
                    override fun onSuccess(response: Response<String>) {
                        // JSONObject throws if the body is not JSON, and getString or getInt throw
                        // if "msg" or "code" is missing.
                        val jsonObject = JSONObject(response.body())
                        ToastUtil.show(activity, jsonObject.getString("msg"))
                        if (jsonObject.getInt("code") == 200) {
                            val localIntent = Intent()
                            val allocation = Allocation.getAllocation(context)
                            val userInfo = allocation.user
                            userInfo.mobile = reg_phone.text.toString()
                            // The user object is assigned back through the allocation's user
                            // property after mobile is changed.
                            allocation.user = userInfo
                                // The result is RESULT_CANCELED with an empty Intent, so a caller
                                // that checks for RESULT_OK would not see success.
                                setResult(RESULT_CANCELED, localIntent)
                            finish()
                        }
                    }

                    override fun onError(response: Response<String>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                    }
                })
    }

    /**
     * Reads credentials from the stored user and posts the new number taken from reg_pwd, which
     * the "setphone" branch relabelled. On code 200 it stores that number as the user's mobile.
     */
    fun toPhone(api: String) {
        val allocation = Allocation.getAllocation(this)
        val userInfo = allocation.user
        val url = "https://www.shop.example/index.php/app/index/run"
        OkGo.post<String>(url)
                .params("api",api)
                .params("user_id", userInfo.user_id)
                .params("token", userInfo.token)
                .params("mobile", reg_pwd.text.toString())
                .execute(object : DialogCallback<String>(this) {
                    override fun onSuccess(response: Response<String>) {
                        val jsonObject = JSONObject(response.body())
                        ToastUtil.show(activity, jsonObject.getString("msg"))
                        if (jsonObject.getInt("code") == 200) {
                            val localIntent = Intent()
                            val allocation = Allocation.getAllocation(context)
                            val userInfo = allocation.user
                            userInfo.mobile = reg_pwd.text.toString()
                            allocation.user = userInfo
                             setResult(RESULT_CANCELED, localIntent)
                            finish()
                        }

                    }

                    override fun onError(response: Response<String>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                    }
                })
    }

    /**
     * Only clipboard text that starts with "B" counts as a code: "BXYZ" gives "XYZ". Any other
     * text leaves the default.
     */
    fun toClipboard(): String {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var invitationCode: String = "44JGZHMC"
        try {
            // A missing clip makes the !! throw, and empty text makes substring(0, 1) throw. The
            // catch below handles both, so the default is returned.
            val clipText: String = clipboard.primaryClip!!.getItemAt(0).text.toString()
            if (clipText.substring(0, 1) == "B") {
                invitationCode = clipText.substring(1, clipText.length)
            }
            // After reading, the clip is set back and the text is then set to null, so the
            // clipboard content is not left in place for the next read.
            clipboard.setPrimaryClip(clipboard.primaryClip!!)
            clipboard.setText(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return invitationCode
    }

    /**
     * Stops any running countdown before the activity is torn down.
     */
    override fun onDestroy() {
        timer?.stop()
        super.onDestroy()
    }

}
