/*
 * Shows a paged, pull-to-refresh list of brand offerings for the category id passed in the
 * fragment arguments. onCreateView inflates the layout and marks a load as pending. lazyLoad runs
 * initView only while the fragment is visible and a load is pending; initView wires the refresh
 * layout, the BrandAdapter and its load-more hook, and requests the first page. toBrand posts the
 * category and current page number, and setBrandData applies a page by replacing or appending
 * rows. The page counter is shared between the refresh, load-more and setBrandData paths.
 */
package zzll.cn.com.trader.allpage.brandmodel

import android.content.Intent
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

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseFragment
import zzll.cn.com.trader.entitys.OptimaInfo
import zzll.cn.com.trader.module.adapter.Brand03Adapter
import zzll.cn.com.trader.module.adapter.BrandAdapter
import zzll.cn.com.trader.module.home.activity.CategoryActivity
import zzll.cn.com.trader.ownView.CustomizeView

class BrandFragment02 : BaseFragment() {
    var parentView: View? = null
    /**
     * Set on each view creation and cleared by lazyLoad, so initView runs once per inflated view.
     */
    var loadPending: Boolean = false
    var brandAdapter: BrandAdapter? = null
    var brandAdapter03: Brand03Adapter? = null
    /**
     * Next page to request. A refresh resets it to 1, and setBrandData increments it after each
     * non-null result.
     */
    var page = 1
    var brand_refresh: SwipeRefreshLayout? = null
    val optimaInfo = ArrayList<OptimaInfo>()
    var isInitCache = false
    var brand_recycler02: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        parentView = inflater.inflate(R.layout.fragment_brand, container, false)
        loadPending = true
        lazyLoad()
        return parentView
    }

    override fun lazyLoad() {
        // Clearing the flag first makes repeated calls do nothing until onCreateView sets it
        // again.
        if (isVisible && loadPending) {
            loadPending = false
            page = 1
            initView()
        }
    }

    fun initView() {
        // The arguments must exist and carry "id". cateId!! below throws if the value is missing.
        val cateId = (arguments!!).getString("id")
        Log.d("===", "====$cateId")

        brand_refresh = parentView!!.findViewById(R.id.brand_refresh)
        val brand_recycler = parentView!!.findViewById<RecyclerView>(R.id.brand_recycler)
        brand_recycler02 = parentView!!.findViewById<RecyclerView>(R.id.brand_recycler02)
        brand_refresh!!.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED)
        //下拉刷新步骤
        brand_refresh!!.setOnRefreshListener {
            // A refresh restarts from page 1, and more = 0 marks the request as a refresh rather
            // than an append.
            page = 1
            toBrand(cateId!!, 0)
        }

        //品牌档次展示
        this.optimaInfo.clear()
        // The adapter wraps optimaInfo, which is cleared first so that a re-initialised view
        // starts empty.
        brandAdapter = BrandAdapter(optimaInfo)
        brand_recycler.layoutManager = LinearLayoutManager(activity)
        //开启上拉加载步骤
        brandAdapter!!.setOnLoadMoreListener({ toBrand(cateId!!, 1) }, brand_recycler)
        brand_recycler.adapter = brandAdapter
        this.showLoadDialog()
        //发送首次加载的消息，查询网络获取优品
        toBrand(cateId!!, 0)
        // Only taps on the optimal_more child react. They start CategoryActivity from the host
        // activity with that row's id and request code 1.
        brandAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.optimal_more) {
                activity!!.startActivityForResult(Intent(activity, CategoryActivity::class.java).putExtra("id", brandAdapter!!.data[position].id), 1)
            }
        }


    }


    /**
     * 查询品牌优品
     */
    fun toBrand(id: String, more: Int) {
        // Sends the current page without changing it; page only advances in setBrandData.
        Log.d("===", "id===" + id + "===page===" + page)
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
                .params("api", "brand/newGetBrandCopy")
                .params("cate_id", id)
                .params("page", page)
                .execute(BrandCopyCallback(this, more, activity))
    }

    /**
     * 设置优品数据
     */
    fun setBrandData(isRefresh: Boolean, data: List<OptimaInfo>?) {
        // A null result ends load-more and leaves page unchanged.
        if (data == null) {
            brandAdapter!!.loadMoreEnd(isRefresh)//true为首页的
            return
        }
        // This advances for any non-null result, even an empty one. For example, if page 1 returns
        // 10 items, page becomes 2 and the next load-more asks for page 2.
        page++

        brand_refresh!!.isRefreshing = false
        // A refresh replaces the whole list; otherwise the rows are appended after the existing
        // ones.
        if (isRefresh) {//下拉刷新
            if (data.size > 0) {
                brandAdapter!!.setNewData(data)
            } else {
                brandAdapter!!.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无品牌", "可下拉刷新获取最新品牌~"))

            }


        } else {
            if (data.size > 0) {
                brandAdapter!!.addData(data)
            } else {
                brandAdapter!!.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无品牌", "可下拉刷新获取最新品牌~"))

            }
        }
        // An empty page stops further load-more calls. A non-empty page re-arms load-more for the
        // next page.
        if (data.size == 0) {
            brandAdapter!!.loadMoreEnd(isRefresh)
        } else {
            brandAdapter!!.loadMoreComplete()
        }
    }


}
