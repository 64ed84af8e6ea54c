/*
 * Shows the user's orders in four tabs, where each tab's position is sent as the shipping_status
 * filter, and pages through them with pull-up load-more. Loading runs initialize → toOrder →
 * setForderData. initialize resets the page counter, clears the order list and builds a fresh
 * ForderAdapter on the tab's RecyclerView. toOrder posts the list request, and setForderData hands
 * the result to the adapter and advances the page. All tabs share forderInfo, forderAdapter and
 * page, so only the most recently initialized tab holds live data; confirming receipt and
 * returning to the screen both reload the first tab.
 */
package zzll.cn.com.trader.module.free

import android.content.Intent
import android.os.Bundle
import android.view.View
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

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.ForderInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.module.adapter.ForderAdapter
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class ForderActivity : BaseActivity() {
    /**
     * All four pages inflate the same fragment_team layout, so every tab is looked up through the
     * same team_recycler id.
     */
    var adapter : ViewPagerItemAdapter?= null//viewpager适配器
    var forderAdapter : ForderAdapter?=null//recycler适配器
    /**
     * Next page number to request: reset to 1 by initialize and raised by one after each
     * successful response.
     */
    var page = 1//第几页（加载更多时使用）
    /**
     * Stays 1 until the first onPageScrolled callback has loaded the opening tab; onResume skips
     * its reload while it is still 1.
     */
    var first = 1//第几次创建页面；
    /**
     * Order list of the tab being shown, cleared by initialize and appended to by toOrder; the
     * click handlers index it by adapter position.
     */
    val forderInfo = ArrayList<ForderInfo>()//订单数据实例
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_forder)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.stus), 0)
        val allocation=Allocation.getAllocation(activity)
        val login=allocation.getUser()//获取用户信息
        adapter = ViewPagerItemAdapter(
            ViewPagerItems.with(this)
                .add("全部",R.layout.fragment_team)
                .add("已领取",R.layout.fragment_team)
                .add("已发货",R.layout.fragment_team)
                .add("已收货", R.layout.fragment_team)
                .create())
        findViewById<ViewPager>(R.id.order_viewpager).setAdapter(adapter)//viewpager设置适配器
        findViewById<SmartTabLayout>(R.id.order_smarttab).setViewPager(findViewById(R.id.order_viewpager))//关联标签栏与viewpager
        findViewById<ViewPager>(R.id.order_viewpager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{//监听viewpager滑动界面
            override fun onPageScrollStateChanged(state: Int) {//滑动状态变化
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {//初始化加载
                // onCreate never loads data itself; the first scroll callback from the pager is
                // what loads the opening page, and only once.
                if (first==1) {
                    val view: View = adapter!!.getPage(position)
                    initialize(view, login, 0)//页面填充数据
                    first += 1
                }
            }

            override fun onPageSelected(position: Int) {
                val view: View = adapter!!.getPage(position)
                // Tab position maps straight to the shipping status, e.g. selecting the third tab
                // (position 2) requests shipping_status 2.
                when(position){
                    0->initialize(view,login,0)//页面填充数据；
                    1->initialize(view,login,1)
                    2->initialize(view,login,2)
                    3->initialize(view,login,3)
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        if (first!=1) {
            val allocation=Allocation.getAllocation(activity)
            val login=allocation.getUser()//获取用户信息
            val view: View = adapter!!.getPage(0)
            // setCurrentItem(0) fires onPageSelected only when the tab actually changes, so tab 0
            // is initialized directly when it is already shown; otherwise the switch itself
            // triggers the load.
            if (findViewById<ViewPager>(R.id.order_viewpager).currentItem == 0) initialize(view, login, 0)//页面填充数据
            findViewById<ViewPager>(R.id.order_viewpager).setCurrentItem(0)
        }
    }

    //页面初始化数据填充；
    fun initialize(view: View, login:LoginInfo, shippingStatus:Int) {
        page=1//页数一开始使用第一页
        val recycler:RecyclerView=view.findViewById(R.id.team_recycler)
        recycler.layoutManager= LinearLayoutManager(activity)//获取recycler，设置为列表样式；
        forderInfo.clear()//为填充数据做准备；
        // A new adapter per call is what lets toOrder recognise responses that belong to an
        // earlier tab and drop them.
        forderAdapter = ForderAdapter(forderInfo)
        forderAdapter!!.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{//重写recycler上拉加载更多，开始加载
            override fun onLoadMoreRequested() {
                // Sends the page value already advanced by the previous success, so it fetches the
                // next page.
                toOrder(1,login,shippingStatus)//分页加载；
            }
        },recycler)
        recycler.adapter=forderAdapter//设置适配器
        toOrder(0,login,shippingStatus)//首次请求订单；
        forderAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{//重写recycler选项监听
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                when(view.id){
                    R.id.check_detail_tv->{
                            val txt=view.findViewById<TextView>(R.id.check_detail_tv)//“查看物流”
                            // The same child view serves two actions, chosen by its label:
                            // tracking by invoice_no, or order details by order_id.
                            if (txt.text.toString()=="查看物流"){//点击查看物流
                                val intent= Intent(activity,WebDeActivity::class.java)
                                intent.putExtra("url","http://m.kuaidi100.com/index_all.html?postid=${forderInfo[i].invoice_no}")
                                intent.putExtra("title","查看物流")
                                startActivity(intent)
                            }else{//查看订单详情
                                val intent= Intent(activity,DetailsActivity::class.java)
                                intent.putExtra("order_id",forderInfo.get(i).order_id)
                                startActivity(intent)
                            }
                    }
                    R.id.receipt_tv->{//确认收货
                        // Confirms receipt of the order at this position; on success toDelivery
                        // reloads the first tab.
                        toDelivery(forderInfo.get(i).order_id)
                    }
                }
            }
        })
    }

    //请求订单列表（是否加载更多，用户信息，发货状态）
    fun toOrder(more:Int,login:LoginInfo,shippingStatus:Int){
        val requestAdapter = forderAdapter
        OkGo.post<HttpResult<List<ForderInfo>>>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api","goodsPromote/get_order_list")
            .params("user_id",login.user_id)
            .params("token",login.token)
            .params("shipping_status","$shippingStatus")
            .params("page","$page")
            .execute(object : DialogCallback<HttpResult<List<ForderInfo>>>(activity){
                override fun onSuccess(response: Response<HttpResult<List<ForderInfo>>>) {
                    // The tab was switched or reloaded while this request was pending, so its data
                    // must not reach the current list.
                    if (requestAdapter !== forderAdapter) return
                    // The rows go into forderInfo as well as the adapter, so that the click
                    // handlers can find them by position.
                    forderInfo.addAll(response.body().data)
                    if (more==0){//设置订单信息
                        setForderData(true,response.body().data)
                        // Load-more is switched on only after the first page arrives, so a pull-up
                        // cannot request page 2 before page 1.
                        forderAdapter!!.setEnableLoadMore(true)
                    }else{
                        setForderData(false,response.body().data)
                    }
                }
                override fun onError(response: Response<HttpResult<List<ForderInfo>>>) {
                    // Only a failed load-more on the current adapter is reported back to it, so a
                    // later pull-up can retry.
                    if (more == 1 && requestAdapter === forderAdapter) forderAdapter!!.loadMoreFail()
                    ToastUtil.show(activity, "${response.exception.message}")
                    // On this session-expired message the login screen is opened, the stored user
                    // is cleared and this screen closes.
                    if ("${response.exception.message}"=="登录已过期,请登录后再请求接口"){//判断提示
                        activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                        val allocation = Allocation.getAllocation(activity)
                        allocation.setUser(null)
                        activity!!.finish()//结束Activity
                    }
                }
            })
    }
    //显示订单数据
    fun setForderData(isRefresh:Boolean, data: List<ForderInfo>){
        // Trace: initialize sets 1, the first request sends page=1, success makes it 2, and the
        // next load-more sends page=2; an empty response also advances it.
        page+=1
        if (isRefresh) {//为true，填充数据
            forderAdapter!!.setNewData(data)
        } else if (data.size > 0) {//添加数据
            forderAdapter!!.addData(data)
        }
        if (data.size == 0) {//设置加载更多状态
            // An empty result ends paging, and passing isRefresh marks whether the list was empty
            // from the first page rather than exhausted by load-more; any rows allow another
            // pull-up.
            forderAdapter!!.loadMoreEnd(isRefresh)
        } else {
            forderAdapter!!.loadMoreComplete()
        }
    }

    /**
     * Marks the order as received for the stored user; the reply's msg is shown to the user.
     */
    fun toDelivery(order_id:String){
        val allocation=Allocation.getAllocation(activity)
        val login=allocation.getUser()//获取用户信息
        OkGo.post<HttpResult<String>>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api","goodsPromote/delivery_order")
            .params("user_id",login.user_id)
            .params("token",login.token)
            .params("order_id",order_id)
            .execute(object : DialogCallback<HttpResult<String>>(activity){
                override fun onSuccess(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity,response.body().msg)
                    val view: View = adapter!!.getPage(0)
                    // The same reload as onResume, so the confirmed order shows in the first tab
                    // with its new state.
                    if (findViewById<ViewPager>(R.id.order_viewpager).currentItem == 0) initialize(view, login, 0)//页面填充数据
                    findViewById<ViewPager>(R.id.order_viewpager).setCurrentItem(0)
                }
                override fun onError(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, "${response.exception.message}")
                    // Same expiry handling as in toOrder: open login, clear the stored user,
                    // finish.
                    if ("${response.exception.message}"=="登录已过期,请登录后再请求接口"){//判断提示
                        activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                        val allocation = Allocation.getAllocation(activity)
                        allocation.setUser(null)
                        activity!!.finish()//结束Activity
                    }
                }
            })
    }
}
