/*
 * Lists order notices in two ViewPager tabs that share one page layout. Selecting a tab sets
 * category to 1 or 2 and passes that page's view to initialize. initialize builds a fresh
 * MessageAdapter over the shared noticeInfo list, wires pull-to-refresh and load-more, and calls
 * toNotice. toNotice posts a paged request, and its response goes through setData into the adapter
 * that was current when the request started. The filter popup stores order_type and reinitializes
 * the visible page. page, category and order_type are shared by every request.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.NoticeInfo
import zzll.cn.com.trader.module.adapter.MessageAdapter
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.ownView.PopupNotice
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.utils.Util

class NoticeOrderActivity : BaseActivity(){
    /**
     * Tracks only the filter arrow icon, 0 down and 1 up.
     */
    var type = 0
    /**
     * Filter picked in PopupNotice. It stays empty until one is chosen and is sent unchanged with
     * every request.
     */
    var order_type = ""
    /**
     * Page number starting at 1. initialize and refresh reset it to 1, load-more increments it
     * before requesting, and a failed load-more decrements it.
     */
    var page  = 1
    /**
     * Lets onPageScrolled load the first tab only once; after the first callback it becomes 2 and
     * is never reset.
     */
    var first = 1
    /**
     * Sent as the request's type parameter: 1 for the first tab and 2 for the second. position()
     * maps it back to a page index.
     */
    var category = 1 //默认我的订单置顶
    var popupNotice : PopupNotice? = null
    var background: Drawable? = null
    /**
     * Shared by both tabs. initialize clears it before building each new adapter over it, and
     * every successful response is appended to it.
     */
    val noticeInfo = ArrayList<NoticeInfo>()
    var messageAdapter: MessageAdapter? = null
    /**
     * Points at the SwipeRefreshLayout of the most recently initialized page; toNotice callbacks
     * stop its spinner through this field.
     */
    var refresh: SwipeRefreshLayout? = null
    var adapter: ViewPagerItemAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_noticeorder)
        initView()
        setTitle(findViewById<TextView>(R.id.toolbar_title),"订单通知", findViewById<ImageView>(R.id.toolbar_left))
    }

    fun initView(){
        // Each click flips the arrow and shows the popup again. The popup is created once and
        // reused, but its listener is replaced on every click.
        findViewById<LinearLayout>(R.id.notice_filter).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (popupNotice == null) {
                    popupNotice = PopupNotice(this@NoticeOrderActivity)
                }
                if (type == 0){
                    this@NoticeOrderActivity.type = 1
                    findViewById<ImageView>(R.id.notice_select).setImageResource(R.mipmap.ic_notice_top)
                }else {
                    this@NoticeOrderActivity.type = 0
                    findViewById<ImageView>(R.id.notice_select).setImageResource(R.mipmap.ic_notice_down)
                }
                popupNotice!!.setOnCommentPopupClickListener(object : PopupNotice.OnCommentPopupClickListener{
                    // Choosing a filter resets the arrow, stores the filter and reloads the page
                    // matching the current category, so the filter applies to whichever tab is
                    // showing.
                    override fun onLikeClick(type: String) {
                        this@NoticeOrderActivity.type = 0
                        findViewById<ImageView>(R.id.notice_select).setImageResource(R.mipmap.ic_notice_down)
                        this@NoticeOrderActivity.order_type = type
                        this@NoticeOrderActivity.noticeInfo.clear()
                        initialize(adapter!!.getPage(position()))
                    }
                })
                val showAnim = Util.createTranslateAnimation(0.0f, 0.0f, -1.0f, 0.0f)
                val dismissAnim = Util.createTranslateAnimation(0.0f, 0.0f, 0.0f, -1.0f)
                popupNotice!!.setPopupGravity(Gravity.BOTTOM)
                    .setBlurBackgroundEnable(false)
                    .setBackground(background)
                    .setOutSideTouchable(true)
                    .setShowAnimation(showAnim)
                    .setDismissAnimation(dismissAnim)
                    .showPopupWindow(findViewById<LinearLayout>(R.id.notice_filter))
            }
        })

        // Both tabs inflate message_fragment, so initialize finds msg_recycler and msg_refresh in
        // whichever page view it receives.
        adapter = ViewPagerItemAdapter(ViewPagerItems.with(this)
            .add("我的订单", R.layout.message_fragment)
            .add("好友订单", R.layout.message_fragment)
            .create())

        findViewById<ViewPager>(R.id.msg_viewpager).adapter = adapter
        findViewById<SmartTabLayout>(R.id.msg_smarttab).setViewPager(findViewById(R.id.msg_viewpager))
        findViewById<ViewPager>(R.id.msg_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Loads the first tab from the first scroll callback, with category 1 so
                // position() returns 0; first then moves past 1, so later scrolls do not reload.
                if (first == 1){
                    category = 1 //默认我的通知
                    initialize(adapter!!.getPage(position()))
                    first++
                }
            }

            override fun onPageSelected(position: Int) {
                // Position 0 maps to category 1 and position 1 to category 2; with only two tabs,
                // no other position reaches this listener.
                val pageView = adapter!!.getPage(position)
                when (position) {
                    0 -> {
                        category = 1 //默认我的通知
                        initialize(pageView)
                    }
                    1 -> {
                        category = 2 //好友通知
                        initialize(pageView)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        //延迟加载
        Observable.timer(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                // After a 500 ms delay on the main thread, an is_team extra equal to "1" switches
                // to the second tab. That fires onPageSelected and loads category 2.
                if ("1" == intent.getStringExtra("is_team")){
                    findViewById<ViewPager>(R.id.msg_viewpager).currentItem = 1
                }
            }
    }

    /**
     * Rebuilds the page from scratch. Assigning a new messageAdapter makes toNotice ignore
     * responses that are still in flight for the previous adapter. Load-more increments page
     * before requesting, so page 1 becomes 2 and toNotice(1) appends the second page.
     */
    fun initialize(view: View) {
        page = 1
        val recycler = view.findViewById<RecyclerView>(R.id.msg_recycler)
        recycler.layoutManager = LinearLayoutManager(activity)
        noticeInfo.clear()
        messageAdapter = MessageAdapter(noticeInfo)
        messageAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                page++
                toNotice(1)
            }
        }, recycler)
        recycler.adapter = messageAdapter
        toNotice(0)

        messageAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            // Taps open the goods detail screen with goods_id and order_type. Two order types are
            // skipped, and one other type also passes supplierCode.
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.data[position] as NoticeInfo
                if ("饿了么" != item.order_type && "彼彼商城" != item.order_type){
                    val intent = Intent(activity, NewCommdityDetialActivity::class.java)
                    intent.putExtra("id", item.goods_id)
                    intent.putExtra("type", item.order_type)
                    if ("苏宁易购" == item.order_type){
                        intent.putExtra("supplierCode", item.supplierCode)
                    }
                    activity!!.startActivity(intent)
                }
            }
        })

        refresh = view.findViewById(R.id.msg_refresh)
        refresh!!.setColorSchemeColors(Color.RED)
        // Pull-to-refresh resets page to 1 and replaces the list with the first page for the
        // current category and filter.
        refresh!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                page = 1
                toNotice(0)
            }
        })
    }

    /**
     * more 0 replaces the list and re-enables load-more, and more 1 appends a page. Requests ask
     * for 10 items per page; page comes from the field.
     */
    fun toNotice(more:Int){
        // Captures the adapter current at request time. If initialize swaps messageAdapter before
        // the response arrives, the identity checks below drop this response.
        val requestAdapter = messageAdapter
        OkGo.post<HttpResult<List<NoticeInfo>>>("https://www.mall.example/index.php/app/index/run")
            .params("api", "user/notice")
            .params("cate_id", 2)
            .params("type", category)
            .params("order_type", order_type)
            .params("size", "10")
            .params("page", page)
            .params("token", Allocation.getAllocation(activity).user.token)
            .params("user_id", Allocation.getAllocation(activity).user.user_id)
            .execute(object : JsonCallback<HttpResult<List<NoticeInfo>>>() {
                override fun onSuccess(response: Response<HttpResult<List<NoticeInfo>>>) {
                    if (requestAdapter !== messageAdapter) return
                    noticeInfo.addAll(response.body().data)
                    if (more == 0){
                        setData(true, response.body().data)
                        messageAdapter!!.setEnableLoadMore(true)
                    }else setData(false, response.body().data)
                }
                // The spinner stops even for a stale request. Only a current load-more rolls page
                // back: if page 3 fails, page returns to 2, so the next load-more asks for 3
                // again.
                override fun onError(response: Response<HttpResult<List<NoticeInfo>>>) {
                    super.onError(response)
                    refresh!!.isRefreshing = false
                    if (more == 1 && requestAdapter === messageAdapter) {
                        page--
                        messageAdapter!!.loadMoreFail()
                    }
                    ToastUtil.show(activity, response.exception.message)
                }
            })
    }


    /**
     * An empty refresh shows the empty view, and any empty page ends load-more. loadMoreEnd(true)
     * after a refresh hides the no-more footer in BaseQuickAdapter, while false after a load-more
     * shows it.
     */
    private fun setData(isRefresh: Boolean, data: List<NoticeInfo>) {
        refresh!!.isRefreshing = false
        if (isRefresh) {
            if (data.size > 0) {
                messageAdapter!!.setNewData(data)
            } else {
                messageAdapter!!.setNewData(data)
                messageAdapter!!.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无消息", "可下拉刷新获取最新消息~"))
            }
        } else {
            if (data.size > 0) {
                messageAdapter!!.addData(data)
            } else {
                // The adapter displays this empty view only while its data list is empty, so after
                // earlier pages it stays hidden.
                messageAdapter!!.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无消息", "可下拉刷新获取最新消息～"))
            }
        }
        if (data.size != 0){
            messageAdapter!!.loadMoreComplete()
        }else{
            messageAdapter!!.loadMoreEnd(isRefresh)
        }
    }

    /**
     * Maps category back to a tab index: 1 gives 0, and any other value gives 1.
     */
    fun position():Int{
        if (category != 1){
            return 1
        }
        return 0
    }

    /**
     * Restyles the toolbar on every start with a dark back arrow and a dark title colour.
     */
    override fun onStart() {
        super.onStart()
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))

    }
}
