/*
 * Starts BindActivity for result with request code 1 and category "ali_name", so WithdrawActivity
 * can fill in the returned account.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.view.View

//打开绑定页面,结果在 onActivityResult 中回填账号
class IncomeBindClickListener(private val withdraw: WithdrawActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        withdraw.startActivityForResult(Intent(withdraw.activity, BindActivity::class.java).putExtra("category", "ali_name"),1)
    }
}
