/*
 * Writes the two notices of the response into MessageActivity's views, the system notice first and
 * the order notice second. It then gives the order row a click listener built from the whole
 * response. Errors only show a toast.
 */
package zzll.cn.com.trader.module.home.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MsgInfo
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/** Shows the latest system and order notice on MessageActivity, with a red dot while unread. */
internal class NoticeCallback(private val messageActivity: MessageActivity, activity: Activity?) : JsonCallback<HttpResult<MsgInfo>>(activity) {
    override fun onSuccess(response: Response<HttpResult<MsgInfo>>) {
        // With null data, every view keeps what it showed and the order row gets no new listener.
        val info = response.body().data ?: return
        messageActivity.findViewById<TextView>(R.id.msg_system_content).text = info.notice_1.title
        messageActivity.findViewById<TextView>(R.id.msg_system_time).text = info.notice_1.publish_time
        // is_see 0 shows the red dot; any other value hides it.
        messageActivity.findViewById<View>(R.id.msg_system_red).visibility = if (info.notice_1.is_see == 0) View.VISIBLE else View.GONE
        messageActivity.findViewById<TextView>(R.id.msg_order_content).text = info.notice_2.title
        messageActivity.findViewById<TextView>(R.id.msg_order_time).text = info.notice_2.publish_time
        messageActivity.findViewById<View>(R.id.msg_order_red).visibility = if (info.notice_2.is_see == 0) View.VISIBLE else View.GONE
        // The listener is replaced on each load with non-null data and keeps that load's response.
        messageActivity.findViewById<View>(R.id.msg_order_layout).setOnClickListener(NoticeOrderClickListener(messageActivity, response))
    }

    override fun onError(response: Response<HttpResult<MsgInfo>>) {
        ToastUtil.show(messageActivity, response.exception.message.toString())
    }
}
