/*
 * Fills the system and order notice rows of MessageFragment from one answer. convertResponse runs
 * first and rewrites data as a MsgInfo, which is why onSuccess can cast it directly. The order
 * row's click listener receives the same response object.
 */
package zzll.cn.com.trader.allpage.message

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.R
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MsgInfo
import zzll.cn.com.trader.network.GsonUtils
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil

/**
 * Shows the latest system and order notice on MessageFragment, with a red dot while unread. The
 * request is typed Any, so the answer's data is read here into MsgInfo.
 */
internal class NoticeCallback(val fragment: MessageFragment, activity: Activity?) : JsonCallback<Any>(activity) {
    override fun convertResponse(response: okhttp3.Response): Any? {
        @Suppress("UNCHECKED_CAST")
        val result = super.convertResponse(response) as HttpResult<Any?>
        // Data goes out to a Gson tree and back in as MsgInfo, so whatever shape the base
        // conversion left it in ends up typed.
        result.data = GsonUtils.gson.fromJson(GsonUtils.gson.toJsonTree(result.data), MsgInfo::class.java)
        return result
    }

    override fun onSuccess(response: Response<Any>) {
        val view = fragment.view ?: return
        // Stops quietly when the fragment has no view, for instance once it is destroyed, or when
        // the answer carries no data.
        val info = (response.body() as HttpResult<*>).data as MsgInfo? ?: return
        view.findViewById<TextView>(R.id.msg_system_content).text = info.notice_1.title
        view.findViewById<TextView>(R.id.msg_system_time).text = info.notice_1.publish_time
        // is_see 0 shows the red dot; any other value hides it.
        view.findViewById<View>(R.id.msg_system_red).visibility = if (info.notice_1.is_see == 0) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.msg_order_content).text = info.notice_2.title
        view.findViewById<TextView>(R.id.msg_order_time).text = info.notice_2.publish_time
        view.findViewById<View>(R.id.msg_order_red).visibility = if (info.notice_2.is_see == 0) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.msg_order_layout).setOnClickListener(NoticeOrderClickListener(this, response))
    }

    override fun onError(response: Response<Any>) {
        // The error's message is toasted as text, so a null message shows as "null".
        fragment.activity?.let { ToastUtil.show(it, response.exception.message.toString()) }
    }
}
