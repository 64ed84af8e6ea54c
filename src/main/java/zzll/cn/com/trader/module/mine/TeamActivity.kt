/*
 * Shows a team list in four swipeable tabs that all reuse one page layout, loading each tab's
 * members from a paged server call. Selecting a tab passes its view and a status of tab position
 * plus one to initialize. That method cancels in-flight requests, resets paging, attaches a fresh
 * TeamAdapter and issues the first request. setData advances the shared page counter and fills
 * whichever list adapter is current. A search action on the tab's text field sends a keyword
 * request instead.
 */
package zzll.cn.com.trader.module.mine

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems

import kotlinx.android.synthetic.main.atc_team.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.entitys.TjInfo
import zzll.cn.com.trader.module.adapter.TeamAdapter
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class TeamActivity : BaseActivity() {
    var teamAdapter: TeamAdapter? = null
    /**
     * Next page number to request; initialize resets it to 1 and setData increments it after each
     * batch.
     */
    var page = 1
    /**
     * Stays 1 until the first scroll callback loads a tab, then becomes 2 so that this load runs
     * only once.
     */
    var first = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.atc_team)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.pink_c70), 0)
        // This local adapter shadows the teamAdapter field, so getPage in the listener below
        // refers to this pager adapter, not the list adapter.
        val teamAdapter = ViewPagerItemAdapter(
                ViewPagerItems.with(this)
                .add("今日", R.layout.fragment_team)
                .add("昨日", R.layout.fragment_team)
                .add("分享会员", R.layout.fragment_team)
                .add("我的社区", R.layout.fragment_team)
                .create())
        team_viewpager.adapter=teamAdapter
        team_smarttab.setViewPager(team_viewpager)
        team_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // The first scroll callback loads whichever page it reports with status 1; after
                // that, loading is left to onPageSelected.
                if (first == 1) {
                    val view = teamAdapter.getPage(position)
                    initialize(view, 1)
                    first++
                }
            }

            override fun onPageSelected(position: Int) {
                val view = teamAdapter.getPage(position)
                // Status is the tab position plus one, for example position 2 requests status 3;
                // any other position loads nothing.
                when (position) {
                    0 -> initialize(view, 1)
                    1 -> initialize(view, 2)
                    2 -> initialize(view, 3)
                    3 -> initialize(view, 4)
                }
            }
        })


    }

    fun initialize(view: View, status: Int) {
        // Cancelling every request tagged with this activity keeps a late reply for the previous
        // tab from reaching the new adapter.
        OkGo.getInstance().cancelTag(this)
        page = 1
        val allocation = Allocation.getAllocation(activity)
        val info = allocation.user
        val teamList: RecyclerView = view.findViewById(R.id.team_recycler)
        val teamSearch: EditText = view.findViewById(R.id.team_search)
        teamSearch.visibility = View.VISIBLE
        teamList.layoutManager = LinearLayoutManager(activity)
        val members: MutableList<TjInfo> = ArrayList()
        // A new list adapter replaces the field each time, so setData always writes to the most
        // recently initialized tab's list.
        teamAdapter = TeamAdapter(members)
        teamAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Load-more passes 1 as more and requests the current value of page, for example
                // page 2 after the first batch.
                toTeam(1, info, status)
            }
        }, teamList)
        teamList.adapter = teamAdapter
        teamAdapter?.setOnItemChildClickListener BaseQuickAdapter@{ _, _, _ ->
            ToastUtil.show(activity, "用户已注册未下载APP为未登录用户")
        }
        // The first batch is requested with more set to 0 and page at 1.
        toTeam(0, info, status)
        teamSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = teamSearch.text.toString()
                // Search sends the keyword with the tab's status and no page parameter.
                toSearch(keyword, info, status)
                return@setOnEditorActionListener true
            }
            false
        }
    }

    fun toTeam(more: Int, info: LoginInfo, status: Int) {
        OkGo.post<Any>("https://shop.example/index.php/app/index/run").tag(this)
                .params("api", "user/my_team")
                .params("user_id", info.user_id)
                .params("token", info.token)
                .params("status", status)
                .params("page", page)
                .execute(ToTeamCallback(this, more, activity))
    }

    fun toSearch(keyword: String, info: LoginInfo, status: Int) {
        OkGo.post<Any>("https://shop.example/index.php/app/index/run").tag(this)
                .params("api", "user/search_info")
                .params("user_id", info.user_id)
                .params("token", info.token)
                .params("status", status)
                .params("keyword", keyword)
                .execute(ToSearchCallback(this))
    }

    /**
     * When isRefresh is true the batch replaces the whole list; otherwise it is appended only if
     * it is not empty.
     */
    fun setData(isRefresh: Boolean, data: List<TjInfo>) {
        // Incremented for every reply, including empty ones, so after the first batch from page 1
        // the next load-more asks for page 2.
        page++
        if (isRefresh) {
            teamAdapter?.setNewData(data)
        } else {
            if (data.size > 0) {
                teamAdapter?.addData(data)
            }
        }
        // An empty batch ends load-more, passing isRefresh to loadMoreEnd; a batch with items
        // marks this load complete so more can be requested.
        if (data.size == 0) {
            teamAdapter?.loadMoreEnd(isRefresh)
        } else {
            teamAdapter?.loadMoreComplete()
        }
    }
}
