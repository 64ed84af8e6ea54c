/*
 * Shows a two-column staggered grid of goods from the home/one_buy_detail endpoint, loaded a page
 * at a time, and opens the goods detail screen for a tapped item. Refresh and the first load call
 * setOneData with 0 to replace the rows from page 1; the adapter's load-more callback calls it
 * with 1 to append the next page. setOrderData updates the adapter, stops the refresh spinner and
 * advances page, which holds the next page to request.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.act_one.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.Shop
import zzll.cn.com.trader.module.adapter.OneAdapter
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.ownView.GridItemDecoration

class OneActivity : BaseActivity() {
    var oneAdapter: OneAdapter? = null
    val shopInfo = ArrayList<Shop>()
    /**
     * Next page to request. Refresh resets it to 1 and every successful reply adds one, so with
     * two loads in a row the second asks for page 2.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_one)
        initView()
    }

    fun initView() {
        one_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED)
        one_refresh.setOnRefreshListener {
            page = 1
            setOneData(0)
        }
        oneAdapter = OneAdapter(shopInfo)
        one_recycler.addItemDecoration(
            GridItemDecoration.Builder(this)
                .setColorResource(R.color.transparent).build()
        )
        one_recycler.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        oneAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            setOneData(1)
        }, one_recycler)
        one_recycler.adapter = oneAdapter
        setOneData(0)
        oneAdapter!!.setOnItemClickListener { adapter, view, i ->
            val shop = oneAdapter!!.data[i]
            startActivity(Intent(this, NewCommdityDetialActivity::class.java)
                .putExtra("id",shop.goods_id)
                .putExtra("type",shop.plat_type))
        }
    }

    /**
     * This request carries no user token, and page is sent as text. Only onSuccess is overridden,
     * so a failed request is left to JsonCallback.
     */
    fun setOneData(more: Int) {
        OkGo.post<HttpResult<List<Shop>>>("https://www.shop.example/index.php/app/index/run")
            .params("api","home/one_buy_detail")
            .params("page",page.toString())
            .execute(object :JsonCallback<HttpResult<List<Shop>>>(activity){
                override fun onSuccess(response: Response<HttpResult<List<Shop>>>) {

                    if (more==0){
                        setOrderData(true,response.body().data)
                        oneAdapter!!.setEnableLoadMore(true)
                    }else{
                        setOrderData(false,response.body().data)
                    }
                }
            })
    }
    fun setOrderData(isRefresh: Boolean, data: List<Shop>) {
        page++
        one_refresh.isRefreshing = false
        if (isRefresh) {
            if (data.isNotEmpty()) {
                oneAdapter!!.setNewData(data)
            } else {

                // An empty first page only sets the empty-state view and does not call setNewData.
                oneAdapter!!.setEmptyView(
                    CustomizeView.EmptyView(
                        activity,
                        R.mipmap.ic_empty_shop,
                        "暂无消息",
                        "可下拉刷新获取最新消息~"
                    )
                )
            }
        } else {
            if (data.isNotEmpty()) {
                oneAdapter!!.addData(data)
            } else {
                oneAdapter!!.setEmptyView(
                    CustomizeView.EmptyView(
                        this,
                        R.mipmap.ic_empty_shop,
                        "暂无消息",
                        "可下拉刷新获取最新消息~"
                    )
                )
            }
        }
        // loadMoreEnd(isRefresh) hides the footer after an empty first page and shows the
        // end-of-list footer after an empty later page. A reply with rows finishes the current
        // load so the next one can fire.
        if (data.size == 0) {
            oneAdapter!!.loadMoreEnd(isRefresh)
        } else {
            oneAdapter!!.loadMoreComplete()
        }
    }

    /**
     * The toolbar background and back icon are set on every onStart, so the screen shows white
     * with a black arrow whenever it returns.
     */
    override fun onStart() {
        super.onStart()
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                this, android.R.color.white
            )
        )
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }
}
