/*
 * Shows the user's orders behind two levels of swipeable tabs, filtered by an order-source label
 * picked from a bottom popup. The outer pager has two pages, and each hosts an inner pager of four
 * status tabs that outset rebuilds and rewires whenever the outer page or the source changes.
 * Selecting an inner tab calls initialize, which replaces the list adapter and fires the first
 * request through toOrder. Load-more calls toOrder again, and setOrderData pushes results into the
 * adapter and advances the page counter. page, orderInfo and orderAdapter are shared by every tab,
 * so only the most recently initialized list is live, and responses for a replaced adapter are
 * dropped.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.entitys.OrderInfo
import zzll.cn.com.trader.module.adapter.OrderAdapter
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.utils.ToastUtil

class OrderActivity : BaseActivity() {
    /**
     * Adapter of the outer two-page pager; getPage(position) hands outset the root view of that
     * page.
     */
    var adapter1: ViewPagerItemAdapter? = null
    /**
     * Inner four-tab adapter, built once on the first outset call and then reattached to whichever
     * outer page is being shown.
     */
    var adapter2: ViewPagerItemAdapter? = null
    /**
     * Next page number to request: initialize resets it to 1 and setOrderData increments it after
     * each successful response, so the first load sends 1 and the next load-more sends 2.
     */
    var page = 1
    //一级加载的标志
    var first = 1
    //二级加载的标志
    var second = 1
    /**
     * Accumulates every received order in arrival order; item clicks index it by adapter position,
     * which lines up because initialize clears it whenever the adapter is replaced.
     */
    val orderInfo = ArrayList<OrderInfo>()
    /**
     * Replaced on every initialize call; toOrder compares against it to recognise stale responses.
     */
    var orderAdapter: OrderAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_order)
        val allocation = Allocation.getAllocation(activity)
        val login = allocation.user
        findViewById<TextView>(R.id.order_category).setOnClickListener {
            // Each popup entry writes its label into order_category, which toOrder sends as the
            // order_type filter, then jumps to outer page 0 and rebuilds its inner tabs with type
            // 0 so the list reloads with the new filter.
            QuickPopupBuilder.with(activity).contentView(R.layout.pop_order).config(QuickPopupConfig()
                .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .withClick(R.id.order_all, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "全部"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_bb, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "彼彼商城"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_tb, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "淘宝"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_tm, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "天猫"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_jd, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "京东"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_pdd, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "拼多多"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_wp, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "唯品会"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
                .withClick(R.id.order_sn, { v: View ->
                    findViewById<TextView>(R.id.order_category).text = "苏宁易购"
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                    val page = adapter1!!.getPage(0)
                    outset(page, login!!, 0)
                }, true)
            ).show(findViewById(R.id.order_category))
        }
        // The two outer pages inflate the same layout, so outset finds an order_good tab strip and
        // an order_pager on either one.
        adapter1 = ViewPagerItemAdapter(
            ViewPagerItems.with(this).add("我的订单", R.layout.act_order_item).add(
                "好友订单", R.layout.act_order_item
            ).create()
        )
        findViewById<ViewPager>(R.id.order_viewpager).setAdapter(adapter1)
        findViewById<SmartTabLayout>(R.id.order_smarttab).setViewPager(findViewById(R.id.order_viewpager))
        findViewById<ViewPager>(R.id.order_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Scroll callbacks arrive before any selection on first display, so this one-shot
                // check builds the inner tabs for the page currently showing; it always uses type
                // 0.
                if (first == 1) {
                    val page = adapter1!!.getPage(position)
                    //请求分类列表
                    outset(page, login, 0)
                    first++
                }
            }
            override fun onPageSelected(position: Int) {
                val page = adapter1!!.getPage(position)
                // Outer page 0 requests with type 0 and page 1 with type 1, and toOrder turns that
                // into a different api name.
                when (position) {
                    0 -> {
                        outset(page, login, 0)
                    }
                    1 -> {
                        outset(page, login, 1)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // "1" or "2" in the category extra picks the outer page to open; any other value leaves
        // page 0.
        val tab = intent.getStringExtra("category")
        var order_type = intent.getStringExtra("order_type")
        // A missing or empty order_type extra falls back to the all-orders label, so the filter
        // sent to the server always has a value.
        if (TextUtils.isEmpty(order_type))
            order_type = "全部"
        order_type.also { findViewById<TextView>(R.id.order_category).text = it }
        // The page switch runs 500 ms later on the main thread rather than directly in onCreate.
        Observable.timer(500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe{
            when (tab) {
                "1" -> {
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 0
                }
                "2" -> {
                    findViewById<ViewPager>(R.id.order_viewpager).currentItem = 1
                }
            }
        }

    }

    /**
     * 加载二级界面
     */
    fun outset(view: View, login: LoginInfo, type: Int) {
        // Resetting second re-arms the one-shot initial load, so the first scroll of the freshly
        // attached inner pager loads tab 0.
        second = 1
        val layout = view.findViewById<SmartTabLayout>(R.id.order_good)
        val pager = view.findViewById<ViewPager>(R.id.order_pager)
        if (adapter2 == null)
            adapter2 = ViewPagerItemAdapter(
                ViewPagerItems.with(this)
                    .add("全部", R.layout.act_order_items)
                    .add("已付款", R.layout.act_order_items)
                    .add("已结算", R.layout.act_order_items)
                    .add("已失效", R.layout.act_order_items)
                    .create()
            )
        // Listeners from earlier outset calls are removed first; otherwise the pager would keep
        // callbacks holding an older login and type and fire duplicate requests.
        pager.clearOnPageChangeListeners()
        pager.adapter = adapter2
        layout.setViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (second == 1) {
                    val firstPage = adapter2!!.getPage(0)
                    initialize(firstPage, login, 0, type)
                    second++
                }
            }

            // Inner tab positions 0 to 3 map to the status codes 0, 12, 3 and 13 that are sent to
            // the server unchanged.
            override fun onPageSelected(position: Int) {
                val page = adapter2!!.getPage(position)
                when (position) {
                    0 -> {
                        initialize(page, login, 0, type)
                    }
                    1 -> {
                        initialize(page, login, 12, type)
                    }
                    2 -> {
                        initialize(page, login, 3, type)
                    }
                    3 -> {
                        initialize(page, login, 13, type)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    fun initialize(
        view: View,
        login: LoginInfo,
        status: Int,
        type: Int
    ) {
        // Each tab switch starts from page 1 with an empty list and a new adapter, so the
        // load-more and click listeners belong to that adapter only.
        page = 1
        val recyclerView = view.findViewById<RecyclerView>(R.id.order_recycler)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        orderInfo.clear()
        orderAdapter = OrderAdapter(orderInfo)
        // Load-more passes more = 1, so results are appended and a failure marks the footer as
        // failed instead of being silently dropped.
        orderAdapter!!.setOnLoadMoreListener({
            toOrder(1, login, status, type)
        }, recyclerView)
        recyclerView.adapter = orderAdapter
        // The first request uses more = 0, which replaces the adapter data and turns load-more on
        // only after that request succeeds.
        toOrder(0, login, status, type)
        orderAdapter!!.setOnItemClickListener({ adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            val order_type = orderAdapter!!.data[position].order_type
            when (order_type) {
                "拼多多", "京东", "唯品会", "苏宁易购" -> {
                    val intent = Intent(activity, NewCommdityDetialActivity::class.java)
                    intent.putExtra("id", orderInfo[position].num_iid)
                    intent.putExtra("type", order_type)
                    if ("苏宁易购" == order_type)
                        intent.putExtra("supplierCode", orderInfo[position].supplierCode)
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent(activity, NewCommdityDetialActivity::class.java)
                    intent.putExtra("id", orderInfo[position].num_iid)
                    startActivity(intent)
                }
            }
        })
        // Any child view click opens a web page whose URL carries the stored user's id; the extra
        // key is spelled "tilte" and the receiver must read it under that name.
        orderAdapter!!.setOnItemChildClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, _: Int ->
            this.startActivity(
                Intent(
                    context,
                    WebDeActivity::class.java
                ).putExtra(
                    "url", "https://www.shop.example/#/privilege?user_id=" + Allocation.getAllocation(context).user.user_id
                ).putExtra("tilte", "特权介绍")
            )
        }


    }

    fun toOrder(more: Int, login: LoginInfo, status: Int, type: Int) {
        var api = ""
        // Type 0 asks for the user's own orders; any other type uses the team-order api.
        when (type) {
            0 -> api = "order/get_order_list"
            else -> api = "order/get_team_order"
        }
        // Captured so the callback can tell whether initialize has since replaced orderAdapter.
        val requestAdapter = orderAdapter
        OkGo.post<HttpResult<List<OrderInfo>>>("https://www.shop.example/index.php/app/index/run").params("api", api).params("user_id", login.user_id).params("token", login.token)
            .params("status", "$status")
            .params("order_type", findViewById<TextView>(R.id.order_category).text.toString()).params("page", "$page")
            .execute(object : DialogCallback<HttpResult<List<OrderInfo>>>(activity) {
                override fun onSuccess(response: Response<HttpResult<List<OrderInfo>>>) {
                    // Dropping responses for a replaced adapter keeps a slow reply from an earlier
                    // tab out of the current list and out of orderInfo.
                    if (requestAdapter !== orderAdapter) return
                    // A null data field leaves both the list and page untouched.
                    response.body().data?.let {
                        //添加更多数据
                        orderInfo.addAll(it)
                        when (more) {
                            0 -> {
                                //设置数据
                                setOrderData(true, response.body().data)
                                orderAdapter!!.setEnableLoadMore(true)
                            }
                            else -> {
                                setOrderData(false, response.body().data)
                            }
                        }
                    }
                }

                override fun onError(response: Response<HttpResult<List<OrderInfo>>>) {
                    ToastUtil.show(activity, response.exception.message.toString())
                    // Only this exact server message counts as an expired login: it opens the
                    // login chooser, clears the stored user and closes this screen.
                    if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                        val intent = Intent(activity,LoginChooseActivity::class.java)
                        activity.startActivity(intent)
                        Allocation.getAllocation(activity).user = null
                        activity.finish()
                    } else if (more != 0) {
                        requestAdapter?.loadMoreFail()
                    }
                }
            })
    }

    fun setOrderData(isRefresh: Boolean, data: List<OrderInfo>) {//设置新数据
        // page advances on every successful response, even an empty one.
        page++

        if (isRefresh) {
            // An empty first page shows the empty-order view instead of calling setNewData.
            if (data.size > 0) {
                orderAdapter!!.setNewData(data)
            } else {
                orderAdapter!!.emptyView =
                    CustomizeView.EmptyView(
                        activity,
                        R.mipmap.ic_empty_order, "您还没有订单记录", "快去添加你需要的物品，不要和我客气～"
                    )
            }
        } else {
            if (data.size > 0)
                orderAdapter!!.addData(data)
            else
                orderAdapter!!.emptyView =
                    CustomizeView.EmptyView(
                        this,
                        R.mipmap.ic_empty_order, "您还没有订单记录", "快去添加你需要的物品，不要和我客气～"
                    )
        }
        // No rows ends paging; loadMoreEnd receives isRefresh, so on an empty first page the end
        // footer is hidden, while after a load-more it stays visible.
        if (data.size == 0)
            orderAdapter!!.loadMoreEnd(isRefresh)
        else
            orderAdapter!!.loadMoreComplete()
    }

    /**
     * Applied on every resume, so the toolbar keeps a hidden title and the dark back arrow after
     * returning from the detail or web screens.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }
}
