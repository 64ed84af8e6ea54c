/*
 * Shows a pull-to-refresh list of marketing entries fetched from the server and sends each tapped
 * entry to a screen chosen by its type. setHead posts the "home/marketing" request, builds a new
 * MarkerAdapter from the reply and attaches the click handler through onClick, so each refresh
 * replaces both the adapter and the listener. Type 1 entries open WebDeActivity through the member
 * Intent(url, name). Type 3 entries go through AlibcLogin and the shared asyncTask with start type
 * 5, and any other type opens BangshouActivity. The click handler writes Authorize_url,
 * Authorize_title and session before onMutual reads them, so that order must hold.
 */
package zzll.cn.com.trader.module.home.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ali.auth.third.core.model.Session
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.client.Client
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.MarketInfo
import zzll.cn.com.trader.module.adapter.MarkerAdapter
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.network.AsyncTask
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.ownView.PopupBinding
import zzll.cn.com.trader.utils.MyUtil
import zzll.cn.com.trader.utils.ToastUtil

class MarketActivity : BaseActivity() {
    /**
     * Written by a type 3 tap and read in onMutual.operationWin when the binding reply code is not
     * 1001.
     */
    var Authorize_url: String?=null
    var Authorize_title: String?=null
    /**
     * Set from AlibcLogin just before asyncTask.startThread(5, onMutual). inPut dereferences it
     * with !!, so it must be non-null before start type 5 runs.
     */
    var session: Session? = null
    /**
     * Overwritten on every tap, just before Intent(url, name) reads them, so they always belong to
     * the entry last tapped.
     */
    var plat_type = ""
    var theme_id = ""
    var marketInfoList = ArrayList<MarketInfo>()
    /**
     * Replaced by a new instance on every successful fetch. onClick dereferences it with !!, so
     * onClick may only run after onSuccess has assigned it.
     */
    var markerAdapter: MarkerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_headline)
        initView()
    }

    @SuppressLint("WrongConstant")
    fun initView() {
        findViewById<SwipeRefreshLayout>(R.id.headline_refresh).setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED)
        // Pulling down refetches through setHead. Both onSuccess and onError stop the spinner, so
        // it never stays on after a reply.
        findViewById<SwipeRefreshLayout>(R.id.headline_refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                setHead()
            }

        })
        val mLinearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.headline_recycler).layoutManager = mLinearLayoutManager
        // Runs the first load. The layout manager is already set, so the adapter can be attached
        // as soon as the reply arrives.
        setHead()
    }

    /**
     * A member function with the same name as the Android class. Calls with two String arguments
     * resolve here, while calls with (activity, Class) still resolve to the android.content.Intent
     * constructor. It always sends "type" "true" and "media_type" "2", plus whatever plat_type and
     * theme_id hold at that moment.
     */
    fun Intent(url: String, name: String) {
        val mIntent = Intent(activity, WebDeActivity::class.java)
        mIntent.putExtra("url", url)
        mIntent.putExtra("title", name)
        mIntent.putExtra("type", "true")
        mIntent.putExtra("media_type", "2")
        mIntent.putExtra("plat_type", plat_type)//平台id
        mIntent.putExtra("theme_id", theme_id)//分类id
        startActivity(mIntent)
    }

    fun setHead() {
        OkGo.post<HttpResult<MutableList<MarketInfo>>>("https://www.shop.example/index.php/app/index/run")
                .params("api", "home/marketing")
                .execute(object : JsonCallback<HttpResult<MutableList<MarketInfo>>>() {
                    override fun onSuccess(response: Response<HttpResult<MutableList<MarketInfo>>>) {
                        // The same data list is passed to onClick, so adapter positions index the
                        // list the handler reads.
                        markerAdapter = MarkerAdapter(response.body().data)
                        findViewById<RecyclerView>(R.id.headline_recycler).adapter = markerAdapter

                        // The footer is added to each new adapter, so a refresh does not stack
                        // footers on one adapter.
                        markerAdapter!!.addFooterView(CustomizeView.FootView(activity))
                        onClick(response.body().data)
                        findViewById<SwipeRefreshLayout>(R.id.headline_refresh).isRefreshing = false
                    }

                    override fun onError(response: Response<HttpResult<MutableList<MarketInfo>>>) {
                        super.onError(response)
                        ToastUtil.show(activity, response.exception.message)
                        findViewById<SwipeRefreshLayout>(R.id.headline_refresh).isRefreshing = false
                    }
                })
    }

    fun onClick(marketInfo: List<MarketInfo>) {
        markerAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            plat_type = marketInfo[position].plat_type
            theme_id = marketInfo[position].theme_id
            if (marketInfo[position].type == 1) {
                // When is_login is 1, the user_id and token are appended as query parameters. For
                // example, url ".../page" with user_id 42 and token abc becomes
                // ".../page?user_id=42&token=abc".
                if (marketInfo[position].is_login == 1) {
                    if (!Allocation.getAllocation(activity).user.user_id.equals("")) {
                        Intent(marketInfo[position].url + "?user_id=" + Allocation.getAllocation(activity).user.user_id + "&token=" + Allocation.getAllocation(activity).user.token, marketInfo[position].name)
                    } else {
                        // Only opens the login screen, with "type" "false". The tapped entry is
                        // not opened here.
                        startActivity(Intent(activity, LoginChooseActivity::class.java).putExtra("type", "false"))
                    }
                } else {
                    Intent(marketInfo[position].url, marketInfo[position].name)
                }

            } else if (marketInfo[position].type == 3) {
                Authorize_url=marketInfo[position].url
                Authorize_title=marketInfo[position].name
                //判断是否登陆
                val user = Allocation.getAllocation(activity).user
                val alibcLogin = AlibcLogin.getInstance()
                // Logged-out users are sent to LoginChooseActivity without any extra, unlike the
                // type 1 branch.
                if (user.user_id != "") {
                    //判断是否授权过
                    if (alibcLogin.isLogin) {
                        session = AlibcLogin.getInstance().session
                        asyncTask.startThread(5, onMutual)
                    } else {
                        if (isTbInstall()) {
                            alibcLogin.showLogin(object : AlibcLoginCallback {
                                override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                                    session = AlibcLogin.getInstance().session
                                    asyncTask.startThread(5, onMutual)
                                }

                                override fun onFailure(code: Int, msg: String) {
                                    Log.d("===", "onFailure: " + code + "===" + msg)
                                    Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show()
                                }
                            })
                        } else {
                            ToastUtil.show(activity, "您的手机没有安装淘宝，请去下载")
                        }
                    }
                } else {
                    val mIntent = Intent(activity, LoginChooseActivity::class.java)
                    startActivity(mIntent)
                }
            } else {
                val intent= Intent(activity, BangshouActivity::class.java)
                intent.putExtra("cate_id",marketInfo[position].cate_id)
                intent.putExtra("plat_type",marketInfo[position].plat_type)
                intent.putExtra("first_name",marketInfo[position].cate_name)
                startActivity(intent)
            }
        }


    }
    /**
     * Looks up the Taobao package name through MyUtil.checkAppInstalled.
     */
    internal fun isTbInstall(): Boolean {
        
        return MyUtil.checkAppInstalled(context, "com.taobao.taobao")
    }

    // Start type 5: binds the Taobao account, then opens the authorize page
    val onMutual: AsyncTask.OnMutual = object : AsyncTask.OnMutual() {
        @Override
        override fun inPut(): Message? {
            var message: Message? = null
            // Both callbacks check startType because asyncTask is shared. Any other start type
            // leaves message null and ends in the thrown exception.
            if (asyncTask!!.startType == 5) {
                // Sends the AlibcLogin userid, nick and topAccessToken together with the app's
                // user_id to "home/binding_tb_id".
                message = Client().binding_tb_id(activity, "home/binding_tb_id", session!!.userid, Allocation.getAllocation(activity).user.user_id, session!!.nick,session!!.topAccessToken)
            }
            if (message == null) {
                throw NullPointerException()
            } else
                return message

        }

        override fun operationWin(message: Message) {
            if (asyncTask!!.startType == 5) {
                // On reply code 1001, a PopupBinding shows the reply text. Any other code opens
                // the page stored in Authorize_url.
                if (message.arg2==1001){
                    val popupBinding = PopupBinding(activity)
                    popupBinding.setOnCommentPopupClickListener(object : PopupBinding.OnCommentPopupClickListener {
                        override fun onLikeClick() {
                            // Tapping the popup logs out of AlibcLogin. Success is only logged,
                            // and failure shows a toast.
                            AlibcLogin.getInstance().logout(object : AlibcLoginCallback {
                                override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                                    //注销完成
                                    Log.d("===","onSuccess: "+loginResult+"==="+openId+"==="+userNick)


                                }

                                override fun onFailure(code: Int, msg: String) {
                                    Toast.makeText(activity, "程序说错了，请联系客服", Toast.LENGTH_LONG).show()
                                }

                            })
                        }
                    })
                    popupBinding.setText(message.obj.toString()).showPopupWindow()
                }else {
                    val mIntent = Intent(activity, WebDeActivity::class.java)
                    mIntent.putExtra("url", Authorize_url)
                    mIntent.putExtra("title", Authorize_title)
                    // Opened with type "false" and without the plat_type, theme_id and media_type
                    // extras that Intent(url, name) sends.
                    mIntent.putExtra("type", "false")
                    startActivity(mIntent)
                }


            }
        }

        override fun serviceExceptionError(message: Message) {
            // Shows the server's message text from message.obj.
            ToastUtil.show(activity, message.obj.toString())
        }
    }

    override fun onStart() {
        super.onStart()

        // Restyles the toolbar on every onStart, giving it a white background, a dark title and a
        // dark back icon.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(this, R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }
}
