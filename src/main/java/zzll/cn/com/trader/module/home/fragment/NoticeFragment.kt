/*
 * Shows one tab's notices in a pull-to-refresh, load-more RecyclerView, fetching ten per page.
 * Creating the view marks a load as pending, and lazyLoad builds the list once the fragment is
 * visible. initView then wires refresh and load-more to toNotice. Each successful response passes
 * through setData, which advances the shared page counter, so a refresh must reset it to 1 before
 * sending.
 */
package zzll.cn.com.trader.module.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseFragment
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.NoticeInfo
import zzll.cn.com.trader.module.adapter.MessageAdapter
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.utils.ToastUtil

class NoticeFragment : BaseFragment() {
    private var parentView: View? = null
    /**
     * Set on each inflation and cleared just before initView, so the views are wired once per
     * view. It stays set while the fragment is not visible, leaving the work for a later lazyLoad
     * call.
     */
    private var loadPending: Boolean = false
    private var messageAdapter: MessageAdapter? = null
    /**
     * Next page to request. The first load asks for page 1, and after its success load-more asks
     * for page 2. A failed request leaves the counter unchanged, so a retry asks for the same page
     * again.
     */
    private var page = 1
    private var refresh: SwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        parentView = inflater!!.inflate(R.layout.message_fragment, container, false)
        loadPending = true
        lazyLoad()
        return parentView
    }

    override fun lazyLoad() {
        if (isVisible && loadPending) {
            loadPending = false
            initView()
        }
    }

    fun initView() {
        val position = FragmentPagerItem.getPosition(arguments)
        refresh = parentView!!.findViewById<SwipeRefreshLayout>(R.id.msg_refresh)
        refresh!!.setColorSchemeColors(Color.RED)
        refresh!!.setOnRefreshListener {
            // Reset before the request, because setData increments the counter only after the
            // response.
            page = 1
            toNotice(0, position)
        }
        val recyclerView = parentView!!.findViewById<RecyclerView>(R.id.msg_recycler)
        messageAdapter = MessageAdapter(ArrayList<NoticeInfo>())
        messageAdapter!!.openLoadAnimation()
        messageAdapter!!.setOnLoadMoreListener({ toNotice(1, position) }, recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = messageAdapter
        toNotice(0, position)
    }


    /**
     * more is 0 for a first load or refresh, which replaces the rows, and 1 for load-more, which
     * appends. position is the zero-based tab index, sent one-based as type, so tab 0 asks for
     * type 1.
     */
    fun toNotice(more: Int, position: Int) {
        OkGo.post<HttpResult<MutableList<NoticeInfo>>>("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/notice")
                .params("cate_id", 2)
                .params("type", position + 1)
                .params("size", "10")
                .params("page", page)
                .params("token", Allocation.getAllocation(activity).user.token)
                .params("user_id", Allocation.getAllocation(activity).user.user_id)
                .execute(object : JsonCallback<HttpResult<MutableList<NoticeInfo>>>() {
                    override fun onSuccess(response: Response<HttpResult<MutableList<NoticeInfo>>>) {

                        if (more == 0) {
                            setData(true, response.body().data)
                            messageAdapter!!.setEnableLoadMore(true)
                        } else {
                            setData(false, response.body().data)
                        }
                    }

                    override fun onError(response: Response<HttpResult<MutableList<NoticeInfo>>>) {
                        super.onError(response)
                        refresh!!.isRefreshing = false
                        // Only a load-more request has a footer to mark as failed; a first-page
                        // error just stops the spinner.
                        if (more == 1) messageAdapter!!.loadMoreFail()
                        ToastUtil.show(activity, response.exception.message)
                    }
                })

    }

    /**
     * page is incremented even for an empty result. An empty refresh keeps the old rows and only
     * stops the spinner. An empty page calls loadMoreEnd with isRefresh; a non-empty page calls
     * loadMoreComplete, so the footer can trigger the next load.
     */
    private fun setData(isRefresh: Boolean, data: List<NoticeInfo>) {
        page++
        if (isRefresh) {
            if (data.size > 0) {
                messageAdapter!!.setNewData(data)
                refresh!!.isRefreshing = false
            } else {
                refresh!!.isRefreshing = false
            }
        } else {
            if (data.size > 0) {
                messageAdapter!!.addData(data)
            } else {
                Log.d("===", "setOrderData: ")
                messageAdapter!!.setEmptyView(CustomizeView.EmptyView(activity,R.mipmap.ic_empty_order,"您还没有订单记录","快去添加你需要的物品，不要和我客气～"))
            }
        }
        if (data.isEmpty()) {
            messageAdapter!!.loadMoreEnd(isRefresh)
        } else {
            messageAdapter!!.loadMoreComplete()
        }
    }

}
