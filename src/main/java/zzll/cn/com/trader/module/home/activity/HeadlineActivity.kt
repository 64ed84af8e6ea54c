/*
 * Shows a paged, pull-to-refresh list of headline items fetched by POST. Tapping an item opens a
 * web page, a goods detail screen or a category screen, depending on the item's type. setHead
 * posts the current page, and HeadlineCallback hands the reply to setHeadlineData with more == 0
 * as the refresh flag. That method either replaces the adapter's rows or appends to them, then
 * updates the adapter's load-more state. The page field is shared state: refresh sets it to 1,
 * load-more increments it before posting, and a failed load-more reply decrements it again.
 */
package zzll.cn.com.trader.module.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.act_headline.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.entitys.BaseModel
import zzll.cn.com.trader.entitys.Headline
import zzll.cn.com.trader.http.JsonCallback
import zzll.cn.com.trader.module.adapter.HeadlineAdapter
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.ownView.CustomizeView

class HeadlineActivity : BaseActivity() {
    var headlineAdapter: HeadlineAdapter? = null
    /**
     * One-based page number sent with each request; it is changed before the request goes out, not
     * after the reply.
     */
    var page = 1
    /**
     * Initial list handed to the adapter's constructor.
     */
    val headInfo = ArrayList<Headline>()
    var is_close = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_headline)
        initView()
        setTitle(findViewById(R.id.toolbar_title), "彼彼头条", findViewById<ImageView>(R.id.toolbar_left))

    }

    fun initView() {
        iv.setOnClickListener {
            val intent = Intent(activity, WebDeActivity::class.java)
            intent.putExtra("url", "https://voice.baidu.com/act/newpneumonia/newpneumonia/?from=osari_aladin_banner")
            intent.putExtra("title", "全国疫情报告")
            Log.e("goWeb==", "setBanner: startActivity")
            activity.startActivity(intent)
        }

        headline_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED)
        // Setting page to 1 first and passing 0 makes the reply replace the rows rather than
        // append to them.
        headline_refresh.setOnRefreshListener { page = 1;setHead(0) }
        headlineAdapter = HeadlineAdapter(headInfo)
        headline_recycler.layoutManager = LinearLayoutManager(this)
        headline_recycler.adapter = headlineAdapter
        // The first load uses page 1 and counts as a refresh.
        setHead(0)
        // Page is incremented before posting, so loading after page 2 requests page 3; a failure
        // code rolls it back.
        headlineAdapter!!.setOnLoadMoreListener({ page += 1;setHead(1) }, headline_recycler)
        headline_recycler.isNestedScrollingEnabled = false
        headlineAdapter!!.setOnItemClickListener { adapter, view, i ->
            // The rows shown: setNewData replaced the list the adapter was built on.
            val headInfo = headlineAdapter!!.data
            // Any type other than "1", "2" or "3" is ignored on tap.
            when (headInfo[i].type) {
                "1" -> {
                    val intent = Intent(activity, WebDeActivity::class.java)
                    intent.putExtra("url", headInfo[i].first_path)
                    Log.e("头条数据", "initView: " + headInfo[i].first_path)
                    intent.putExtra("title", headInfo[i].cate_name)
                    intent.putExtra("description", headInfo[i].first_name)
                    intent.putExtra("image_url", headInfo[i].first_img)
                    intent.putExtra("type", "true")
                    intent.putExtra("share", "true")
                    activity.startActivity(intent)
                }
                "2" -> {
                    val intent = Intent(activity, NewCommdityDetialActivity::class.java)
                    intent.putExtra("id", headInfo[i].goods_id)
                    activity.startActivity(intent)
                }
                "3" -> {
                    val intent = Intent(activity, BangshouActivity::class.java)
                    intent.putExtra("cate_id", headInfo[i].cate_id)
                    intent.putExtra("plat_type", "")
                    intent.putExtra("first_name", headInfo[i].cate_name)
                    activity.startActivity(intent)
                }
            }
        }

    }

    /**
     * Remembers whether the reply answers a refresh (0) or a load-more (any other value); the
     * context is cast to Activity, so it must be an activity.
     */
    private inner class HeadlineCallback constructor(context: Context, more: Int) : JsonCallback<BaseModel<List<Headline>>>(context as Activity) {
        private var more = more
        override fun onSuccess(response: Response<BaseModel<List<Headline>>>) {
            // Only code 1 counts as success; the non-null assertion throws if such a reply has no
            // data.
            if (response.body().code == 1) {
                setHeadlineData(more == 0, response.body().data!!)
            } else {
                showToast("获取头条失败,请重试～")
                headline_refresh.isRefreshing = false
                // A failed refresh keeps page at 1. A failed load-more of page 3 sets page back to
                // 2, so the next scroll asks for page 3 again.
                if (more != 0) {
                    page -= 1
                    headlineAdapter!!.loadMoreFail()
                }
            }
        }
    }

    fun setHead(more: Int) {

        OkGo.post<BaseModel<List<Headline>>>("https://www.api.example/index.php/app/index/run")
                .params("api", "home/get_headlines")
                .params("page", page)
                .execute(HeadlineCallback(this, more))
    }

    /**
     * Stops the refresh spinner first, so it is cleared on both paths.
     */
    fun setHeadlineData(isRefresh: Boolean, data: List<Headline>) {
        headline_refresh.isRefreshing = false
        if (isRefresh) {
            // An empty refresh does not call setNewData, so earlier rows are not cleared; only an
            // empty view is set.
            if (data.size > 0) {
                headlineAdapter!!.setNewData(data)
            } else {
                headlineAdapter!!.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无消息", "可下拉刷新获取最新消息~"))
            }
        } else {
            if (data.size > 0) {
                headlineAdapter!!.addData(data)

            } else {
                headlineAdapter!!.setEmptyView(CustomizeView.EmptyView(this, R.mipmap.ic_empty_shop, "暂无消息", "可下拉刷新获取最新消息~"))
            }
        }
        // An empty page tells the adapter there is no more to load, passing the refresh flag
        // along. A non-empty page only completes the current load, so further scrolling keeps
        // paging.
        if (data.size == 0) {
            headlineAdapter!!.loadMoreEnd(isRefresh)
        } else {
            headlineAdapter!!.loadMoreComplete()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the white toolbar with a dark title and back icon is reapplied
        // each time the screen becomes visible.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(this, R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }
}
