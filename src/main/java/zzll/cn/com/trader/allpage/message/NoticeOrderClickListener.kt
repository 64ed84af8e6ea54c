/*
 * Opens NoticeOrderActivity from the fragment held by the outer NoticeCallback, passing the
 * is_team value of the response's notice_2 as an extra.
 */
package zzll.cn.com.trader.allpage.message

import android.content.Intent
import android.view.View

import com.lzy.okgo.model.Response

import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MsgInfo
import zzll.cn.com.trader.module.home.activity.NoticeOrderActivity

internal class NoticeOrderClickListener(private val outer: NoticeCallback, private val response: Response<*>) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The body is cast to HttpResult and its data to MsgInfo only when clicked, so a body of
        // another shape throws at that point.
        outer.fragment.startActivity(Intent(outer.fragment.activity, NoticeOrderActivity::class.java)
                .putExtra("is_team", ((response.body() as HttpResult<*>).data as MsgInfo).notice_2.is_team()))
    }
}
