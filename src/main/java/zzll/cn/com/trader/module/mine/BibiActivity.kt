/*
 * Shows the user's orders in four tabs (all, awaiting shipment, awaiting receipt, completed), each
 * loaded page by page from one shop endpoint and filtered by a numeric category code. Each tab
 * selection sets `category` and calls `initialize`, which resets paging, clears the shared
 * `orderInfo` list, builds a fresh `BibiAdapter` and fires the first `toBibi` request. Row buttons
 * lead to confirm, cancel, delivery request, address change, logistics and payment, and each of
 * these ends by reloading the current tab. `position()` turns `category` back into a tab index, so
 * reloads land on the tab that is showing. Payment results come back through an EventBus string,
 * and child screens report back through `onActivityResult` with request code 1.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.entitys.OrderInfo
import zzll.cn.com.trader.module.adapter.BibiAdapter
import zzll.cn.com.trader.module.free.MyAddressActivity
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.utils.ToastUtil

/**
 * Keeps one adapter and one backing list for the visible tab only; switching tabs or reloading
 * throws both away and starts over from page 1.
 */
class BibiActivity : BaseActivity() {

    /**
     * Next page number to request; `setOrderData` bumps it after each successful load, so after
     * the first response it already points at page 2.
     */
    var page = 1
    var login: LoginInfo? = null
    /**
     * One-shot flag: while it is 1, the first `onPageScrolled` call loads the opening tab, because
     * `onPageSelected` is not called for the page shown at start.
     */
    var first = 1
    /**
     * Server filter code sent as "type": 0 for all, 12 for awaiting shipment, 3 for awaiting
     * receipt, 13 for completed.
     */
    var category = 1
    /**
     * Rows loaded since the last `initialize`; the click handlers index into it with adapter
     * positions, so it must grow in step with the adapter's rows.
     */
    val orderInfo = ArrayList<OrderInfo>()
    /**
     * Payment method chosen in the pay popup: "1" goes to `toZFBPay`, any other non-empty value
     * goes to `toWXPay`, and empty means nothing is selected.
     */
    var payType = "2"
    var adapter: ViewPagerItemAdapter? = null
    var bibiAdapter: BibiAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_bibi)
        // Registered here and unregistered in `onDestroy`, so payment-success events reach
        // `onMessageEvent` only while this screen exists.
        EventBus.getDefault().register(this)
        login = Allocation.getAllocation(activity).getUser()
        // All four tabs inflate the same layout; only `category` tells their requests apart.
        adapter = ViewPagerItems.with(this)
            .add("全部", R.layout.act_bibi_item)
            .add("待发货", R.layout.act_bibi_item)
            .add("待收货", R.layout.act_bibi_item)
            .add("已完成", R.layout.act_bibi_item)
            .create().run {
                ViewPagerItemAdapter(this)
            }
        findViewById<ViewPager>(R.id.bibi_viewpager).adapter = adapter
        findViewById<SmartTabLayout>(R.id.bibi_smarttab).setViewPager(findViewById<ViewPager>(R.id.bibi_viewpager))
        findViewById<ViewPager>(R.id.bibi_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Runs once: `first` becomes 2 afterwards, so later scroll callbacks do nothing
                // here, and tab changes are handled only by `onPageSelected`.
                if (first == 1) {
                    category = 0
                    // Because `category` was just set to 0, `position()` returns 0, which is the
                    // first tab's page view.
                    initialize(adapter!!.getPage(position()))
                    first++
                }
            }

            override fun onPageSelected(position: Int) {
                // Each tab index sets its category code before `initialize`, because `initialize`
                // and `toBibi` read the field rather than taking a parameter.
                when (position) {
                    0 -> {
                        category = 0
                        initialize(adapter!!.getPage(position))
                    }
                    1 -> {
                        category = 12
                        initialize(adapter!!.getPage(position))
                    }
                    2 -> {
                        category = 3
                        initialize(adapter!!.getPage(position))
                    }
                    3 -> {
                        category = 13
                        initialize(adapter!!.getPage(position))
                    }
                }
            }

        })
    }

    /**
     * Called on every tab switch and after every action that changes an order; it rebuilds list
     * state from scratch instead of patching existing rows.
     */
    fun initialize(view: View) {
        // Paging restarts with each new adapter; otherwise the first request would ask for a later
        // page.
        page = 1
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.order_recycler)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Cleared before the adapter is built around it, so row indices start again at 0 and match
        // the rows the new adapter will receive.
        orderInfo.clear()
        if (category == 3) {
            bibiAdapter =
                BibiAdapter(
                    orderInfo
                )
        } else {
            bibiAdapter =
                BibiAdapter(
                    orderInfo
                )
        }
        // Load-more requests are sent with `more` = 1, which makes `toBibi` append rows instead of
        // replacing them.
        bibiAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                toBibi(1)
            }
        }, view.findViewById(R.id.order_recycler))
        bibiAdapter!!.onItemChildClickListener =
            object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    when (view.id) {
                        R.id.order_update -> {
                            // Request code 1 is the code `onActivityResult` watches for, so a
                            // successful address change reloads the tab.
                            startActivityForResult(
                                Intent(this@BibiActivity, MyAddressActivity::class.java)
                                    .putExtra("category", "1")
                                    .putExtra("address", orderInfo[position]),
                                1
                            )
                        }
                        R.id.order_cancle -> {
                            toCancel(orderInfo[position].order_id!!)
                        }
                        R.id.order_apply -> {
                            toApply(orderInfo[position])
                        }
                        R.id.order_pay -> {
                            showPayPop(orderInfo[position].order_id!!, orderInfo[position].order_amount!!)
                        }
                        R.id.order_logistics -> {
                            // The order's `invoice_no` is passed as the tracking number in a
                            // public parcel-tracking page, which opens inside the in-app web
                            // screen.
                            startActivity(
                                Intent(activity, WebDeActivity::class.java).putExtra(
                                    "url",
                                    "http://m.kuaidi100.com/index_all.html?postid=${orderInfo[position].invoice_no}"
                                ).putExtra("title", "查看物流")
                            )
                        }
                        R.id.order_sure -> {
                            toSure(orderInfo[position].order_id!!)
                        }
                    }
                }
            }
        bibiAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                startActivity(Intent(activity, DetailActivity::class.java)
                    .putExtra("orderInfo", orderInfo[position]))
            }
        }
        mRecyclerView.adapter = bibiAdapter
        // The first page is requested with `more` = 0, so its result replaces the adapter's data
        // and switches load-more on.
        toBibi(0)
    }

    //订单列表
    fun toBibi(more: Int) {
        // Captures the adapter that was current when the request started, so a late response can
        // tell that the tab was switched or reloaded meanwhile.
        val requestAdapter = bibiAdapter
        OkGo.post<HttpResult<ArrayList<OrderInfo>>>("https://www.shop.example/index.php/app/index/run")
            .params("api", "order/get_zysc_order_list")
            .params("user_id", login!!.user_id)
            .params("token", login!!.token)
            .params("type", category)
            .params("page", "$page")
            .execute(object : DialogCallback<HttpResult<ArrayList<OrderInfo>>>(activity) {
                override fun onSuccess(response: Response<HttpResult<ArrayList<OrderInfo>>>?) {
                    // If `initialize` has already built a newer adapter, this response belongs to
                    // an old list and is dropped, so its rows do not show up under the wrong tab.
                    if (requestAdapter !== bibiAdapter) return
                    val data = response!!.body().data
                    // Appended before display, so `orderInfo[position]` in the click handlers
                    // refers to the row the user tapped.
                    orderInfo.addAll(data!!)
                    if (more == 0) {
                        setOrderData(true, data!!)
                        // Load-more is switched on only after the first page arrives, so scrolling
                        // cannot ask for page 2 before page 1 is in.
                        bibiAdapter!!.setEnableLoadMore(true)
                    } else {
                        setOrderData(false, data!!)
                    }
                }

                override fun onError(response: Response<HttpResult<ArrayList<OrderInfo>>>?) {
                    ToastUtil.show(activity, response!!.exception.message.toString())
                    // When the server reports that the login has expired, the stored user is
                    // cleared and the login screen is opened in place of this one. Other errors on
                    // a load-more request mark that load as failed so the footer can retry.
                    if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                        activity.startActivity(
                            Intent(
                                activity,
                                LoginChooseActivity::class.java
                            )
                        )
                        Allocation.getAllocation(activity).user = null
                        activity.finish()
                    } else if (more != 0) {
                        requestAdapter?.loadMoreFail()
                    }
                }
            })
    }

    //确认收货
    fun toSure(id: String) {
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
            .params("api", "order/get_zysc_confirm_order")
            .params("user_id", login!!.user_id)
            .params("token", login!!.token)
            .params("order_id", id)
            .execute(object : DialogCallback<String>(activity) {
                override fun onSuccess(response: Response<String>?) {
                    val jsonObject = JSONObject(response!!.body())
                    // Any reply whose code is not 200 is ignored silently here, and the list is
                    // reloaded only on success.
                    if (jsonObject.getInt("code") == 200) {
                        orderInfo.clear()
                        // Reloads whichever tab matches `category`, so the confirmed order moves
                        // out of the current filter.
                        initialize(adapter!!.getPage(position()))
                        ToastUtil.show(
                            this@BibiActivity,
                            JSONObject(response!!.body()).getString("msg")
                        )
                    }
                }

                override fun onError(response: Response<String>?) {
                    ToastUtil.show(activity, response!!.exception.message.toString())
                    if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                        activity.startActivity(
                            Intent(
                                activity,
                                LoginChooseActivity::class.java
                            )
                        )
                        Allocation.getAllocation(activity).user = null
                        activity.finish()
                    }
                }
            })
    }

    //取消订单
    fun toCancel(id: String) {
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "order/cancel_order")
            .params("user_id", login!!.user_id)
            .params("token", login!!.token)
            .params("order_id", id)
            .execute(object : DialogCallback<String>(activity) {
                override fun onSuccess(response: Response<String>?) {
                    val jsonObject = JSONObject(response!!.body())
                    // A cancelled order drops out of the current filter, so the whole tab is
                    // rebuilt from page 1.
                    if (jsonObject.getInt("code") == 200) {
                        orderInfo.clear()
                        initialize(adapter!!.getPage(position()))
                        ToastUtil.show(
                            this@BibiActivity,
                            JSONObject(response!!.body()).getString("msg")
                        )
                    }
                }

                override fun onError(response: Response<String>?) {
                    ToastUtil.show(activity, response!!.exception.message.toString())
                    if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                        activity.startActivity(
                            Intent(
                                activity,
                                LoginChooseActivity::class.java
                            )
                        )
                        Allocation.getAllocation(activity).user = null
                        activity.finish()
                    }
                }

            })
    }

    //申请发货
    fun toApply(order: OrderInfo) {
        // Request code 1 is shared with the address change, so a successful delivery request also
        // triggers a reload in `onActivityResult`.
        startActivityForResult(
            Intent(context, RoleActivity::class.java)
                .putExtra("text", "${order.goods_name}\n第${order.qg_count}期发货任务")
                .putExtra("id", order.order_id), 1
        )
    }

    //支付宝支付
    fun toZFBPay(id: String, payType: String) {
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "order/get_zysc_order_pay")
            .params("user_id", login!!.user_id)
            .params("token", login!!.token)
            .params("order_id", id)
            .params("pay_type", payType)
            .execute(
                ZFBPayCallback(
                    this@BibiActivity,
                    activity
                )
            )
    }

    //微信支付
    fun toWXPay(id: String, payType: String) {
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "order/get_zysc_order_pay")
            .params("user_id", login!!.user_id)
            .params("token", login!!.token)
            .params("order_id", id)
            .params("pay_type", payType)
            .execute(
                WXPayCallback(
                    this@BibiActivity,
                    activity
                )
            )
    }


    //立即付款弹窗
    fun showPayPop(id: String, order_amount: String) {
        // Reset to WeChat on every opening so a choice left from an earlier popup does not carry
        // over; this matches the WeChat box being pre-checked below.
        payType = "2"
        val view = QuickPopupBuilder.with(context)
            .contentView(R.layout.paydialog)
            .config(
                QuickPopupConfig()
                    .gravity(Gravity.BOTTOM)
                    .withClick(
                        R.id.tv_queren,
                        View.OnClickListener {
                            // Empty means the user unchecked both boxes, so a toast asks them to
                            // pick a method instead of sending a request.
                            if (!payType.isNullOrEmpty()) {
                                if (payType == "1") {
                                    toZFBPay(id, payType)
                                } else {
                                    toWXPay(id, payType)
                                }
                            } else {
                                ToastUtil.show(activity, "请选择支付方式")
                            }
                        },
                        true
                    )
            ).show()
        view.findViewById<TextView>(R.id.tv_money).text = "$order_amount"
        val checkzfb = view.findViewById<CheckBox>(R.id.checkzfb)
        val checkwx = view.findViewById<CheckBox>(R.id.checkwx)
        checkzfb.isChecked = false
        checkwx.isChecked = true
        // Ticking Alipay unchecks WeChat first, which fires the WeChat listener and sets `payType`
        // to "". The assignment of "1" comes after that call, so Alipay still wins. Unticking the
        // only checked box leaves `payType` empty.
        checkzfb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                checkwx.isChecked = false
                payType = "1"
            } else {
                payType = ""
            }
            checkzfb.isChecked = isChecked
        }
        // Mirror of the Alipay listener: the other box is unchecked before "2" is stored, so the
        // final value is "2".
        checkwx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                checkzfb.isChecked = false
                payType = "2"
            } else {
                payType = ""
            }
            checkwx.isChecked = isChecked
        }
    }

    //更新订单列表
    fun setOrderData(isRefresh: Boolean, data: List<OrderInfo>) {
        // Advanced on every successful response, even an empty one. For example, after page 1
        // returns 10 rows `page` is 2, and the next load-more sends "2".
        page++
        val size = data.size
        if (isRefresh) {
            if (size > 0) {
                bibiAdapter!!.setNewData(data)
            } else {
                bibiAdapter!!.setEmptyView(
                    CustomizeView.EmptyView(
                        activity,
                        R.mipmap.ic_empty_order,
                        "您还没有订单记录",
                        "快去添加你需要的物品，不要和我客气～"
                    )
                )
            }
        } else {
            if (size > 0) {
                bibiAdapter!!.addData(data)
            } else {
                bibiAdapter!!.setEmptyView(
                    CustomizeView.EmptyView(
                        this@BibiActivity,
                        R.mipmap.ic_empty_order,
                        "您还没有订单记录",
                        "快去添加你需要的物品，不要和我客气～"
                    )
                )
            }
        }
        // An empty page ends paging; for a first page the argument is true, which hides the end
        // footer under the empty view. A non-empty page only closes the current load so that
        // another can start.
        if (size == 0) {
            bibiAdapter!!.loadMoreEnd(isRefresh)
        } else {
            bibiAdapter!!.loadMoreComplete()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets the toolbar title to dark text and the back icon to its black version each time the
        // screen returns to the front.
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }

    /**
     * Delivered on the main thread because the handler rebuilds the RecyclerView adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only this exact string is acted on; other String events posted on the bus are ignored.
        if (event == "微信支付成功") {
            Log.d("====", "onMessageEvent: 微信支付成功")
            orderInfo.clear()
            initialize(adapter!!.getPage(position()))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both child screens started with code 1 (address change and delivery request) lead here;
        // a cancelled result leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Log.d(TAG, "${TAG}onActivityResult 执行")
            orderInfo.clear()
            initialize(adapter!!.getPage(position()))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Maps the category code back to its tab index (0→0, 12→1, 3→2, 13→3); an unknown code falls
     * back to tab 0.
     */
    fun position():Int{
        var position = 0
        when(category){
            0-> position = 0
            12-> position = 1
            3-> position = 2
            13-> position = 3
        }
        return position
    }
}
