/*
 * Shows a paged list of system notices fetched by POST and opens a detail screen for the tapped
 * one. Pull-to-refresh and the first load call toNotice with 0, which starts again from page 1;
 * the adapter's load-more callback calls it with 1 to fetch the next page. On success setData
 * hands the rows to the adapter and advances page, so page names the next page to ask for. On
 * failure the spinner stops and a toast shows the error.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.io.Serializable

import kotlinx.android.synthetic.main.act_noticesystem.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.NoticeInfo
import zzll.cn.com.trader.module.adapter.NoticeAdapter
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.utils.ToastUtil

class NoticeSystemActivity : BaseActivity() {
    var noticeAdapter: NoticeAdapter? = null
    val noticeInfo = ArrayList<NoticeInfo>()
    /**
     * Next page number sent to the server. It starts at 1, refresh resets it to 1, and setData
     * raises it after each successful reply. Example: a refresh asks for page 1 and leaves 2, then
     * a scroll to the end asks for page 2 and leaves 3.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_noticesystem)
        initView()
        setTitle(findViewById<TextView>(R.id.toolbar_title), "系统通知", findViewById<ImageView>(R.id.toolbar_left))
    }

    fun initView() {
        notice_refresh.setColorSchemeColors(Color.RED)
        // Resetting page before the request makes a refresh fetch the first page again instead of
        // continuing where load-more stopped.
        notice_refresh.setOnRefreshListener {
            page = 1

            toNotice(0)
        }
        noticeAdapter = NoticeAdapter(noticeInfo)
        noticeAdapter!!.openLoadAnimation()
        // The listener is bound to notice_recycler so the adapter can fire it as the list end
        // comes into view; it passes 1 so the reply is appended rather than replacing the rows.
        noticeAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            toNotice(1)
        }, notice_recycler)
        notice_recycler.layoutManager = LinearLayoutManager(activity)
        notice_recycler.adapter = noticeAdapter
        toNotice(0)
        // The tapped row is read from noticeInfo by position and passed whole as a Serializable
        // extra under the key notice.
        noticeAdapter!!.setOnItemClickListener { adapter, view, i ->
            startActivity(Intent(activity,NoticeActivity::class.java).putExtra("notice",noticeInfo[i] as Serializable))
        }
    }

    /**
     * more is 0 for a first-page load and any other value for an appended page. The token and user
     * id come from the stored user, and size fixes pages at 10 rows.
     */
    fun toNotice(more: Int) {

        OkGo.post<HttpResult<List<NoticeInfo>>>("https://www.shop.example/index.php/app/index/run")
            .params("api", "user/notice")
            .params("cate_id", 1)
            .params("size", "10")
            .params("page", page)
            .params("token", Allocation.getAllocation(activity).user.token)
            .params("user_id", Allocation.getAllocation(activity).user.user_id)
            .execute(object : JsonCallback<HttpResult<List<NoticeInfo>>>() {
                override fun onSuccess(response: Response<HttpResult<List<NoticeInfo>>>) {
                    // a first page replaces the list, so clicked positions match the adapter
                    if (more == 0) noticeInfo.clear()
                    noticeInfo.addAll(response.body().data)
                    if (more==0){
                        setData(true, response.body().data)
                        // Re-enabling load-more after a first page lets the next scroll to the end
                        // request page 2.
                        noticeAdapter!!.setEnableLoadMore(true)
                    }else{
                        setData(false, response.body().data)
                    }
                }

                // page is not advanced on error, so a retry asks for the same page again.
                override fun onError(response: Response<HttpResult<List<NoticeInfo>>>) {
                    super.onError(response)
                    notice_refresh.isRefreshing = false
                    ToastUtil.show(activity,response.exception.message)
                }
            })

    }

    /**
     * Handles one reply: isRefresh true replaces the adapter's rows and false appends them. In
     * both cases the refresh spinner stops and page moves on by one.
     */
    private fun setData(isRefresh: Boolean, data: List<NoticeInfo>) {
        page++
        notice_refresh.isRefreshing = false
        if (isRefresh) {
            if (data.isNotEmpty()) {
                noticeAdapter!!.setNewData(data)
            } else {
                noticeAdapter!!.setNewData(data)
                // An empty first page installs an empty-state view that asks the user to pull down
                // for new messages.
                noticeAdapter!!.setEmptyView(
                    CustomizeView.EmptyView(
                        activity,
                        R.mipmap.ic_empty_shop,
                        "暂无消息",
                        "可下拉刷新获取最新消息~"
                    )
                )
            }
        } else {
            if (data.isNotEmpty()) {
                noticeAdapter!!.addData(data)
            } else {
                noticeAdapter!!.setEmptyView(
                    CustomizeView.EmptyView(
                        activity,
                        R.mipmap.ic_empty_shop,
                        "暂无消息",
                        "可下拉刷新获取最新消息~"
                    )
                )
            }
        }
        // An empty reply ends paging. loadMoreEnd gets isRefresh, so after an empty first page the
        // load-more footer is hidden, while after a later page the end-of-list footer stays. Any
        // rows mark the load as complete so another can start.
        if (data.size == 0){
            noticeAdapter!!.loadMoreEnd(isRefresh)
        }else{
            noticeAdapter!!.loadMoreComplete()
        }
    }

    override fun onStart() {
        super.onStart()
        // The toolbar icon and title colour are set in onStart, so they are applied again each
        // time the screen becomes visible.
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
    }

}
