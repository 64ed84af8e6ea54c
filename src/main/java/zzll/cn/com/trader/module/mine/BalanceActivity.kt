/*
 * Shows the user's balances in four included panels that share one layout, and links each panel to
 * a withdrawal history screen and a withdrawal screen. Every onResume posts a balance request for
 * the stored user, and the response goes to ToBalanceCallback, which receives this activity. The
 * initTab methods read the shared balanceInfo field, so they show real amounts only once it is
 * set; while it is null, the amount views get null text. Each panel passes one fixed category
 * number, from 2 to 5, to both screens it opens.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lzy.okgo.OkGo
import kotlinx.android.synthetic.main.act_balance02.*
import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.BalanceInfo
import zzll.cn.com.trader.utils.StatusBarUtil

class BalanceActivity : BaseActivity() {
    /**
     * Holds the last balance response. Nothing in this class assigns it, so it stays null until
     * set from outside, and every initTab method reads it.
     */
    var balanceInfo: BalanceInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_balance02)

        // The three status bar calls run in this order: make the bar translucent, switch to dark
        // icons for the light page, then apply a white bar colour.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0)

        // The shared toolbar is restyled for a white page: a black back arrow, a dark title and 15
        // px of right padding on the arrow.
        findViewById<ImageView>(R.id.toolbar_left).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.toolbar_left).setImageDrawable(getDrawable(R.mipmap.ic_left_black))
        findViewById<TextView>(R.id.toolbar_title).setTextColor(resources.getColor(R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setPadding(0, 0, 15, 0)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate refreshes the amounts each time the user returns,
        // for example after a withdrawal.
        toBalance()
    }

    fun toBalance() {
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.getUser()
        // Sends api, user_id and token as form parameters. The user!! call throws if no user is
        // stored, so this screen needs a logged-in user. tag(this) lets OkGo cancel the request by
        // this tag.
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "withdrawals/get_user_money")
                .params("user_id", user!!.user_id)
                .params("token", user.token)
                .execute(ToBalanceCallback(this, activity))
    }

    fun initTab1() {

        // Both intents are built once per call. Each click writes the same category again before
        // starting, so repeated clicks send identical extras.
        val intent01 = Intent(activity, WithdrawalHistoryActivity::class.java)
        val intent02 = Intent(activity, ToWithdrawalActivity::class.java)
        include_balance01.findViewById<TextView>(R.id.tv_balance_title).text = "乐乐省家收益"
        include_balance01.findViewById<TextView>(R.id.tv_balance_view).setOnClickListener {
            intent01.putExtra("category", 2)
            startActivity(intent01)
        }
        // Panel 1 shows user_money and hides the frozen line, so the frozen text set below is
        // never visible.
        include_balance01.findViewById<TextView>(R.id.balance_income_money).text = balanceInfo?.user_money
        include_balance01.findViewById<TextView>(R.id.tv_blance_frozenincome).visibility = View.GONE
        include_balance01.findViewById<TextView>(R.id.tv_blance_frozenincome).text = "冻结收益¥"
        include_balance01.findViewById<Button>(R.id.balance_income).setOnClickListener {
            intent02.putExtra("category",2)
            startActivity(intent02)
        }
    }

    fun initTab2() {
        val intent01 = Intent(activity, WithdrawalHistoryActivity::class.java)
        val intent02 = Intent(activity, ToWithdrawalActivity::class.java)
        include_balance02.findViewById<TextView>(R.id.tv_balance_title).text = "乐乐商城收益"
        include_balance02.findViewById<TextView>(R.id.tv_balance_view).setOnClickListener {
            intent01.putExtra("category", 3)
            startActivity(intent01)
        }
        // Panel 2 shows zysc_money as the amount and pay_points on the visible frozen line, with
        // category 3.
        include_balance02.findViewById<TextView>(R.id.balance_income_money).text = balanceInfo?.zysc_money
        include_balance02.findViewById<TextView>(R.id.tv_blance_frozenincome).visibility = View.VISIBLE
        include_balance02.findViewById<TextView>(R.id.tv_blance_frozenincome).text = "冻结收益¥" + balanceInfo?.pay_points
        include_balance02.findViewById<Button>(R.id.balance_income).setOnClickListener {
            intent02.putExtra("category", 3)
            startActivity(intent02)
        }
    }

    fun initTab3() {
        val intent01 = Intent(activity, WithdrawalHistoryActivity::class.java)
        val intent02 = Intent(activity, ToWithdrawalActivity::class.java)
        include_balance03.findViewById<TextView>(R.id.tv_balance_title).text = "乐乐商城补贴"
        include_balance03.findViewById<TextView>(R.id.tv_balance_view).setOnClickListener {
            intent01.putExtra("category", 4)
            startActivity(intent01)
        }
        // Panel 3 shows frozen_money as its main amount and distribut_money on the frozen line,
        // under category 4.
        include_balance03.findViewById<TextView>(R.id.balance_income_money).text = balanceInfo?.frozen_money
        include_balance03.findViewById<TextView>(R.id.tv_blance_frozenincome).visibility = View.VISIBLE
        include_balance03.findViewById<TextView>(R.id.tv_blance_frozenincome).text = "冻结收益¥" + balanceInfo?.distribut_money
        include_balance03.findViewById<Button>(R.id.balance_income).setOnClickListener {
            intent02.putExtra("category", 4)
            startActivity(intent02)
        }
    }

    fun initTab4() {
        val intent01 = Intent(activity, WithdrawalHistoryActivity::class.java)
        val intent02 = Intent(activity, ToWithdrawalActivity::class.java)
        include_balance04.findViewById<TextView>(R.id.tv_balance_title).text = "乐乐省家活动收益"
        include_balance04.findViewById<TextView>(R.id.tv_balance_view).setOnClickListener {
            intent01.putExtra("category", 5)
            startActivity(intent01)
        }
        // Panel 4 shows activity_balance and hides the frozen line without setting its text, so
        // that line keeps whatever text the layout holds.
        include_balance04.findViewById<TextView>(R.id.balance_income_money).text = balanceInfo?.activity_balance
        include_balance04.findViewById<TextView>(R.id.tv_blance_frozenincome).visibility = View.GONE
        include_balance04.findViewById<Button>(R.id.balance_income).setOnClickListener {
            intent02.putExtra("category", 5)
            startActivity(intent02)
        }
    }
}
