/*
 * Shows the message page, whose two rows open the system and order notice screens, and posts a
 * user/check_notice request whose answer goes to NoticeCallback. Setup runs once through lazyLoad:
 * onCreateView inflates the layout and sets isPrepared, and lazyLoad does the work only when the
 * fragment is visible and still prepared, then clears the flag.
 */
package zzll.cn.com.trader.allpage.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.lzy.okgo.OkGo

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseFragment
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.module.home.activity.NoticeOrderActivity
import zzll.cn.com.trader.module.home.activity.NoticeSystemActivity

class MessageFragment : BaseFragment() {
    private var isPrepared = false
    private var parentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        parentView = inflater.inflate(R.layout.fragment_msg, container, false)
        isPrepared = true
        // If the fragment is not yet visible, lazyLoad returns and the flag stays set so a later
        // call can finish setup.
        lazyLoad()

        return parentView
    }


    override fun lazyLoad() {
        if (!isVisible || !isPrepared) {
            return
        }

        // Clearing the flag first keeps the listeners and the notice request from being set up
        // twice.
        isPrepared = false
        initView()
    }

    fun initView() {

        // view is only set once onCreateView has returned parentView; calling initView before that
        // makes view!! throw.
        view!!.findViewById<RelativeLayout>(R.id.msg_system_layout).setOnClickListener { startActivity(Intent(activity, NoticeSystemActivity::class.java)) }
        view!!.findViewById<RelativeLayout>(R.id.msg_order_layout).setOnClickListener { startActivity(Intent(activity, NoticeOrderActivity::class.java)) }

        toNotice()
    }

    fun toNotice() {
        // The token and user_id come from the stored user in Allocation; the fragment is passed to
        // NoticeCallback so the callback can reach it.
        OkGo.post<Any>("https://www.shop.example/index.php/app/index/run").params("api", "user/check_notice")
                .params("token", Allocation.getAllocation(activity).user.token)
                .params("user_id", Allocation.getAllocation(activity).user.user_id)
                .execute(NoticeCallback(this@MessageFragment, activity))
    }

}
