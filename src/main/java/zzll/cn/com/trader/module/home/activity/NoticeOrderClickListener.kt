/*
 * Opens NoticeOrderActivity with the "is_team" flag from a notice check reply, read at click time.
 * The body must be an HttpResult holding a MsgInfo, or the casts throw.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.view.View
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MsgInfo

internal class NoticeOrderClickListener(private val messageActivity: MessageActivity, private val response: Response<*>) : View.OnClickListener {

    override fun onClick(v: View?) {

        messageActivity.startActivity(Intent(messageActivity, NoticeOrderActivity::class.java).putExtra("is_team", ((response.body() as HttpResult<*>).data as MsgInfo).notice_2.is_team))
    }
}
