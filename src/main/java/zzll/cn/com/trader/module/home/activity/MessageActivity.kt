/*
 * Shows the message centre with entries for system notices and order notices, and checks for new
 * notices each time it comes to the foreground. toNotice posts "user/check_notice" with the stored
 * token and user_id, and hands the reply to NoticeCallback, which receives this activity twice.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lzy.okgo.OkGo
import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MsgInfo

class MessageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_msg)
        // The title text is set once here, while its colour is set in onStart.
        findViewById<TextView>(R.id.toolbar_title).text = "消息中心"
        findViewById<RelativeLayout>(R.id.msg_system_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, NoticeSystemActivity::class.java))
            }

        })
        findViewById<RelativeLayout>(R.id.msg_order_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, NoticeOrderActivity::class.java))
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // Runs after onStart and after each return from a notice screen, so the check is repeated
        // every time.
        toNotice()
    }

    fun toNotice() {
        OkGo.post<HttpResult<MsgInfo>>("https://www.shop.example/index.php/app/index/run")
                .params("api","user/check_notice")
                .params("token", Allocation.getAllocation(activity).user.token)
                .params("user_id", Allocation.getAllocation(activity).user.user_id)
                .execute(NoticeCallback(this,this))
    }
    override fun onStart() {
        super.onStart()
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
    }
}
