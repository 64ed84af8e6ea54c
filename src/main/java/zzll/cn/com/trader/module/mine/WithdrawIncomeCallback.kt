/*
 * Prefills WithdrawActivity's form by finding its EditTexts by id. A non-200 code toasts msg, and
 * the exact login-expired message also opens LoginChooseActivity, clears the stored user and
 * finishes. A data string that decodes to null leaves the form untouched. Otherwise the account
 * field takes one of two modes, chosen by whether bank_card is null or empty.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.lzy.okgo.model.Response
import org.json.JSONObject
import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.WithdrawInfo
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.utils.ToastUtil

/**
 * Prefills WithdrawActivity from the user's income: the withdrawable amount as the money hint, the
 * bound Alipay account (locked), its name and the phone. Without a bound account, tapping the
 * account field opens the bind screen.
 */
internal class WithdrawIncomeCallback(private val withdrawActivity: WithdrawActivity, activity: Activity?) : DialogCallback<String>(activity) {
    override fun onSuccess(response: Response<String>) {
        val json = JSONObject(response.body())
        if (json.optInt("code") != 200) {
            val msg = json.optString("msg")
            ToastUtil.show(withdrawActivity, msg)
            if (msg == "登录已过期,请登录后再请求接口") {
                withdrawActivity.startActivity(Intent(withdrawActivity, LoginChooseActivity::class.java))
                Allocation.getAllocation(withdrawActivity).user = null
                withdrawActivity.finish()
            }
            return
        }
        val info = GsonUtils.gson.fromJson(json.optString("data"), WithdrawInfo::class.java) ?: return
        // The amount goes into the hint, so the field's text stays empty for the user to type.
        withdrawActivity.findViewById<EditText>(R.id.widthdraw_money).hint = "可提现金额¥${info.user_money}"
        val account = withdrawActivity.findViewById<EditText>(R.id.widthdraw_account)
        if (info.bank_card.isNullOrEmpty()) {
            // A non-focusable field does not open the keyboard, so a tap reaches
            // IncomeBindClickListener instead.
            account.isFocusable = false
            account.setOnClickListener(IncomeBindClickListener(withdrawActivity))
        } else {
            account.setText(info.bank_card)
            // Disabling the field keeps the bound account from being edited and stops it receiving
            // taps.
            account.isEnabled = false
        }
        // Name and phone are filled only when present; otherwise the fields keep what they held.
        if (!info.ali_name.isNullOrEmpty()) withdrawActivity.findViewById<EditText>(R.id.widthdraw_name).setText(info.ali_name)
        if (!info.mobile.isNullOrEmpty()) withdrawActivity.findViewById<EditText>(R.id.widthdraw_phone).setText(info.mobile)
    }

    override fun onError(response: Response<String>) {
        ToastUtil.show(withdrawActivity, response.exception.message.toString())
    }
}
