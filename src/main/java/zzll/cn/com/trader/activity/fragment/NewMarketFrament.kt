/*
 * Shows a list of marketing entries: once the fragment is created and visible, it sets up a
 * pull-to-refresh RecyclerView, posts a "home/marketing" request and fills a NewMarkerAdapter with
 * the returned MarketInfo list. The header frame, background colour and image come from
 * MainActivity's fields when activity_frame is set, or else from a second "home/get_index_bottom"
 * request. Item taps route on MarketInfo.type: type 1 opens WebDeActivity, type 3 runs the Alibc
 * login and then a binding request on asyncTask with start type 5, and any other type opens
 * BangshouActivity. The binding flow shares state: Authorize_url, Authorize_title and session are
 * set before startThread(5), and onMutual reads them afterwards.
 */
package zzll.cn.com.trader.activity.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ali.auth.third.core.model.Session
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import zzll.cn.com.trader.R
import zzll.cn.com.trader.activity.MainActivity
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseFragment
import zzll.cn.com.trader.client.Client
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.BottomEntity
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MarketInfo
import zzll.cn.com.trader.module.home.activity.BangshouActivity
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.AsyncTask
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.ownView.PopupBinding
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.utils.Util

class NewMarketFrament : BaseFragment() {

    /**
     * Inflated root layout, kept so that initView and the header image lookups can find child
     * views through it.
     */
    private var parentView: View? = null
    /**
     * Set to true in onCreateView and cleared by lazyLoad, so that lazyLoad runs initView only
     * once per created view.
     */
    private var loadPending: Boolean = false
    private var linBg: View? = null
    private var markerAdapter: NewMarkerAdapter? = null

    private var headImg: ImageView? = null
    private var headView: View? = null

    /**
     * Written by a type-3 item tap and read by operationWin to open that item's page when the
     * binding result is not 1001.
     */
    var Authorize_url: String? = null
    var Authorize_title: String? = null
    /**
     * Taobao session taken from AlibcLogin just before startThread(5); inPut dereferences it with
     * !!, so it must be assigned before the thread starts.
     */
    var session: Session? = null

    /**
     * Overwritten on every item tap and forwarded by Intent(url, name) as extras.
     */
    var plat_type = ""
    var theme_id = ""

    var marketInfoList = ArrayList<MarketInfo>()
    /**
     * Callback handed to asyncTask: inPut builds the request Message, operationWin handles a
     * successful reply and serviceExceptionError toasts the server's text.
     */
    val onMutual: AsyncTask.OnMutual = object : AsyncTask.OnMutual() {
        override fun inPut(): Message {
            var message: Message? = null

            // Start type 5 sends the Taobao user id, the app's user_id, the Taobao nick and the
            // top access token to "home/binding_tb_id".
            if (asyncTask.startType== 5) {
                message = Client().binding_tb_id(activity,"home/binding_tb_id",session!!.userid, Allocation.getAllocation(activity).user.user_id, session!!.nick, session!!.topAccessToken)
            }
            return message!!
        }

        override fun operationWin(message: Message) {

            if (asyncTask.startType== 5) {
                // A 1001 code shows the server text in a PopupBinding, whose confirm action logs
                // out of Alibc and toasts on failure. Any other code opens the stored
                // Authorize_url in WebDeActivity with type "false".
                if (message.arg2 == 1001) {
                    val popupBinding = PopupBinding(activity)
                    popupBinding.setOnCommentPopupClickListener(object : PopupBinding.OnCommentPopupClickListener {
                        override fun onLikeClick() {
                            val alibcLogin = AlibcLogin.getInstance()//获取单例
                            alibcLogin.logout(object : AlibcLoginCallback {
                                override fun onSuccess(i: Int, s: String, s1: String) {
                                    Log.d("===", "onSuccess: " + i + "===" + s + "===" + s1)
                                }

                                override fun onFailure(i: Int, s: String) {
                                    Toast.makeText(activity, "程序说错了，请联系客服", Toast.LENGTH_LONG).show()
                                }
                            })

                        }

                    }
                    )
                    popupBinding.setText(message.obj.toString()).showPopupWindow()
                } else {
                    val intent = Intent(activity, WebDeActivity::class.java)
                    intent.putExtra("url", Authorize_url)
                    intent.putExtra("title", Authorize_title)
                    intent.putExtra("type", "false")
                    startActivity(intent)
                }
            }

        }

        override fun serviceExceptionError(message: Message) {
            ToastUtil.show(activity, message.obj.toString())
        }
    }

    /**
     * Marks loading as pending and tries lazyLoad at once; if the fragment is not yet visible,
     * initView waits for a later lazyLoad call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        parentView = inflater.inflate(R.layout.fragment_market, container, false)
        loadPending = true
        lazyLoad()
        return parentView
    }

    /**
     * Does nothing until the fragment is visible and a load is pending, which keeps initView from
     * running twice through this path.
     */
    override fun lazyLoad() {
        if (!isVisible || !loadPending) {
            return
        }
        loadPending = false
        initView()
    }


    fun initView() {

        linBg = parentView!!.findViewById(R.id.lin_market)
        requireView().findViewById<SwipeRefreshLayout>(R.id.headline_refresh).setColorSchemeColors(Color.BLUE,
                Color.GREEN, Color.RED);
        requireView().findViewById<RecyclerView>(R.id.headline_recycler).setLayoutManager(LinearLayoutManager(activity))

        // Zero durations plus disabled change animations make setNewData redraw rows without item
        // animations.
        requireView().findViewById<RecyclerView>(R.id.headline_recycler).itemAnimator!!.addDuration = 0
        requireView().findViewById<RecyclerView>(R.id.headline_recycler).itemAnimator!!.changeDuration = 0
        requireView().findViewById<RecyclerView>(R.id.headline_recycler).itemAnimator!!.moveDuration = 0
        requireView().findViewById<RecyclerView>(R.id.headline_recycler).itemAnimator!!.removeDuration = 0;
        (requireView().findViewById<RecyclerView>(R.id.headline_recycler).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        requireView().findViewById<RecyclerView>(R.id.headline_recycler).setNestedScrollingEnabled(false)
        // A fresh adapter with no data is created on each init. It is attached to the RecyclerView
        // only when the marketing request succeeds in setHead.
        markerAdapter = NewMarkerAdapter(null)
        initData()
        setHead()
    }

    fun initData() {

        // A pull re-runs initView, which itself ends in setHead and re-registers this listener,
        // and then calls setHead once more.
        requireView().findViewById<SwipeRefreshLayout>(R.id.headline_refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override
            fun onRefresh() {
                initView()
                setHead()
            }
        })

    }

    /**
     * Opens WebDeActivity with type "true", media_type "2", and the plat_type and theme_id stored
     * by the most recent item tap. The inner Intent(activity, ...) call resolves to the Android
     * constructor because its argument types differ from this method's.
     */
    fun Intent(url: String, name: String) {
        var intent = Intent(activity, WebDeActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", name)
        intent.putExtra("type", "true")
        intent.putExtra("media_type", "2")
        intent.putExtra("plat_type", plat_type)
        intent.putExtra("theme_id", theme_id)
        startActivity(intent)
    }


    fun setHead(){
        // Posts api=home/marketing. Both callbacks return early when the view is gone, because the
        // reply can arrive after the view is destroyed.
        OkGo.post<HttpResult<List<MarketInfo>>>("https://www.market.example/index.php/app/index/run")
                .params("api", "home/marketing")
                .execute(object : JsonCallback<HttpResult<List<MarketInfo>>>() {

                    override fun onSuccess(response: Response<HttpResult<List<MarketInfo>>>) {
                        if (view == null) return

                        // Replaces the adapter data with the response list and then (re)attaches
                        // the adapter, so the first successful load is what makes the list appear.
                        markerAdapter!!.setNewData(response.body().data)
                        requireView().findViewById<RecyclerView>(R.id.headline_recycler).setAdapter(markerAdapter)

                        //头部有单独的层级选项卡的时候的 部分
                         if (!TextUtils.isEmpty(MainActivity.activity_frame)) {
                             markerAdapter!!.setBG(MainActivity.activity_frame)
                             // Color.parseColor throws IllegalArgumentException on a string it
                             // cannot parse, such as an empty bgColr.
                             requireView().findViewById<RecyclerView>(R.id.headline_recycler).setBackgroundColor(Color.parseColor(MainActivity.bgColr))
                            var url_img =""
                             // Image URL rule: when Util.isHttpUrl rejects the value and it
                             // contains "public", the site host is prepended, so "/public/a.png"
                             // becomes host + "/public/a.png". Any other value is used unchanged.
                             if(!Util.isHttpUrl(MainActivity.activity_img)){
                                 if(MainActivity.activity_img.contains("public")){
                                     url_img = "https://www.market.example" + MainActivity.activity_img
                                 }else{
                                     url_img = MainActivity.activity_img
                                 }
                              }else{
                                  url_img =  MainActivity.activity_img
                             }
                            Log.e(TAG, "onSuccess===: " +url_img )
                            headImg = parentView!!.findViewById(R.id.iv_market_headbg)
                            headImg?.let {
                                Glide.with(activity!!)
                                        .load(url_img)
                                        .centerCrop()
                                        .into(it)
                            }
                        } else {
                             setIMGTITLE();
                         }
                        var data = response.body().data
                        // Binds click handling to this response's list, so adapter positions index
                        // directly into the same data the rows show.
                        onClick(data, markerAdapter!!)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.headline_refresh).setRefreshing(false)
                    }

                    override fun onError(response: Response<HttpResult<List<MarketInfo>>>?) {
                        super.onError(response)
                        if (view == null) return
                        // Shows the exception message and stops the refresh spinner so that a
                        // failed pull does not keep spinning.
                        ToastUtil.show(activity, response!!.exception.message)
                        requireView().findViewById<SwipeRefreshLayout>(R.id.headline_refresh).setRefreshing(false)
                    }
                })

    }

    /**
     * Chooses the destination for a tapped row from marketInfo[position]; the list must be the one
     * currently shown by markerAdapter.
     */
    fun onClick(marketInfo: List<MarketInfo>, markerAdapter: NewMarkerAdapter) {

        markerAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Stored before branching so that Intent(url, name) forwards the tapped item's
                // values.
                plat_type = marketInfo[position].plat_type
                theme_id = marketInfo[position].theme_id
                if (marketInfo[position].type == 1) {
                    //如果服务器有返回是否主需要登录的字段
                    if (marketInfo[position].is_login == 1) {
                        //如果返回值有特殊配置且登录的时候且存在 user_id
                        if (Allocation.getAllocation(activity).user.user_id != "") {
                            // An empty user_id means no app login. Otherwise credentials are
                            // appended as a query, e.g. url "page" with user_id 42 and token abc
                            // becomes "page?user_id=42&token=abc".
                            Intent(marketInfo[position].url + "?user_id=" + Allocation.getAllocation(activity).user.user_id + "&token=" + Allocation.getAllocation(activity).user.token, marketInfo[position].name)
                        } else {
                            //这里就是先登录在跳转页面
                            startActivity(Intent(activity, LoginChooseActivity::class.java).putExtra("type", "false"))
                        }
                    } else {
                        Intent(marketInfo[position].url, marketInfo[position].name)
                    }

                } else if (marketInfo[position].type== 3) {

                    // Kept for operationWin, which opens this page after the binding request
                    // returns.
                    Authorize_url = marketInfo[position].url
                    Authorize_title = marketInfo[position].name

                    var user = Allocation.getAllocation(activity).user

                    //需要淘宝授权的时候如果用户没有登录 要求登录如果请登录了要求淘宝授权
                    var alibcLogin = AlibcLogin.getInstance()
                    // Needs the app login first. An existing Alibc login binds straight away;
                    // otherwise the Taobao app must be installed, and showLogin binds on success
                    // or toasts on failure.
                    if(user.user_id != "") {
                       if (alibcLogin.isLogin) {
                           session = alibcLogin.session
                           asyncTask.startThread(5, onMutual)
                       } else {
                            if(!isTbInstall()){

                                ToastUtil.show(activity, "您的手机没有安装淘宝，请去下载")
                                return
                            }

                          alibcLogin.showLogin(object : AlibcLoginCallback {
                              override fun onSuccess(i: Int, s: String, s1: String) {
                                  session = alibcLogin.session
                                  asyncTask.startThread(5, onMutual)
                              }

                              override fun onFailure(i: Int, s: String) {
                                  Log.d("===", "onFailure: " + i + "===" +s)
                                  Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show()
                              }
                          }
                          )
                      }
                     } else {
                        var intent= Intent(activity, LoginChooseActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    // Every type other than 1 and 3 opens BangshouActivity, passing cate_id,
                    // plat_type and cate_name (as first_name).
                    var intent = Intent(activity, BangshouActivity::class.java)
                    intent.putExtra("cate_id", marketInfo[position].cate_id)
                    intent.putExtra("plat_type", marketInfo[position].plat_type)
                    intent.putExtra("first_name", marketInfo[position].cate_name)
                    startActivity(intent)
                }

            }
        })

    }
    /**
     * Reports whether the package "com.taobao.taobao" is installed, using MyUtil.
     */
    fun isTbInstall():Boolean{
       return MyUtil.checkAppInstalled(context, "com.taobao.taobao")
    }

    // 如果底部的配置没有层级要显示
    private fun setIMGTITLE() {

        // Called only when MainActivity.activity_frame is empty. Only the first BottomEntity is
        // used, and a null or empty list leaves the header unchanged; there is no onError override
        // here.
        OkGo.post<HttpResult<MutableList<BottomEntity>>>("https://www.market.example/index.php/app/index/run")
                .params("api", "home/get_index_bottom")
                .execute(object : JsonCallback<HttpResult<MutableList<BottomEntity>>>() {
                    override fun onSuccess(response: Response<HttpResult<MutableList<BottomEntity>>>) {
                        if (view == null) return
                        var data = response.body().data
                        if (data != null && data.size > 0) {
                            //  设置头部的层级背景和背景色
                            markerAdapter!!.setBG(data[0].activity_frame)
                            requireView().findViewById<RecyclerView>(R.id.headline_recycler).setBackgroundColor(Color.parseColor(data[0].color))

                            var url_img =""
                            // Same URL rule as in setHead: a non-http value containing "public"
                            // gets the site host prepended, and any other value is loaded as is.
                            if(!Util.isHttpUrl(data[0].activity_img)){
                                if(data[0].activity_img.contains("public")){
                                    url_img = "https://www.market.example" + data[0].activity_img
                                }else{
                                    url_img = data[0].activity_img
                                }
                            }else{
                                url_img =  data[0].activity_img
                            }
                            Log.e(TAG, "onSuccess===: " +url_img )

                            headImg = parentView!!.findViewById(R.id.iv_market_headbg)
                            headImg?.let {
                                Glide.with(activity!!)
                                        .load(url_img)
                                        .centerCrop()
                                        .into(it)
                            }
                        }
                    }

                })
    }
}
