/*
 * Shows a paged, pull-to-refresh list of goods for the id in the launching Intent, and opens a
 * detail screen when an item is tapped. setCategory posts a request for the current page, tagged
 * with this activity, and hands the reply to CategoryCallback with a flag that tells a first load
 * from a load-more. setBrandData applies one page of results to the adapter. The page counter is
 * shared state: a refresh resets it to 1 and each setBrandData call advances it, so a load-more
 * asks for the following page.
 */
package zzll.cn.com.trader.module.home.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ali.auth.third.core.model.Session
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lzy.okgo.OkGo

import kotlinx.android.synthetic.main.act_category2.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.entitys.Category
import zzll.cn.com.trader.module.adapter.CategoryAdapter
import zzll.cn.com.trader.ownView.CustomizeView
import zzll.cn.com.trader.utils.StatusBarUtil

class CategoryActivity : BaseActivity() {
    var categoryAdapter: CategoryAdapter? = null
    private var headview: View? = null
    /**
     * Next page to request. For example, the first load sends 1, setBrandData bumps it to 2, and
     * the next load-more sends 2.
     */
    var page = 1
    var session: Session? = null
    var url: String? = null
    var title: String? = null
    val category = ArrayList<Category>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_category2)
        initView()

    }

    fun initView() {
        showLoadDialog()

        category_refresh.setColorSchemeColors(
                Color.BLUE,
                Color.GREEN,
                Color.RED)
        category_refresh.setOnRefreshListener {
            // Drops in-flight requests tagged with this activity (see setCategory), so a late
            // load-more reply cannot land after page has been reset.
            OkGo.getInstance().cancelTag(this@CategoryActivity)
            page = 1
            val id =intent.getStringExtra("id")
            setCategory(id,0)
        }
        categoryAdapter = CategoryAdapter(category)
        category_recycler.layoutManager = LinearLayoutManager(context)
        categoryAdapter!!.setOnLoadMoreListener({
            val id =intent.getStringExtra("id")
            setCategory(id,1)
        }, category_recycler)
        category_recycler.adapter = categoryAdapter

        val id =intent.getStringExtra("id")
        setCategory(id,0)
        categoryAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            val intent = Intent(this, NewCommdityDetialActivity::class.java)

            // Reads adapter.data, which setNewData replaces, so index i matches the rows on screen
            // rather than the category list.
            intent.putExtra("id", categoryAdapter!!.data[i].goods_id)
            intent.putExtra("type", categoryAdapter!!.data[i].plat_type)
            startActivity(intent)
        }
        category_back.setOnClickListener { this.onBackPressed() }
    }


    /**
     * more is 0 for the first load and pull-to-refresh, and 1 for load-more. It is only handed on to
     * CategoryCallback.
     */
    fun setCategory(id:String,more:Int) {
        OkGo.post<String>("https://shop.example/index.php/app/index/run").tag(this).params("api", "brand/newGetBrandDetial")
                .params("id", id)
                .params("page", page).execute(CategoryCallback(this, more,activity))
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null)
        StatusBarUtil.setDarkMode(this)
    }


    fun setBrandData(isRefresh: Boolean, data: List<Category>) {
        // Advances even for an empty page, because it runs before the size check.
        page++
        category_refresh!!.isRefreshing = false
        if (isRefresh) {
            if (data.size > 0) {
                categoryAdapter!!.setNewData(data)
            } else {
                categoryAdapter!!.setNewData(data)
                categoryAdapter!!.emptyView = CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无商品", "可下拉刷新获取最新商品~")
            }
        } else {
            if (data.size > 0) {
                categoryAdapter!!.addData(data)
            } else {
                categoryAdapter!!.emptyView = CustomizeView.EmptyView(activity, R.mipmap.ic_empty_shop, "暂无商品", "可下拉刷新获取最新商品~")
            }
        }
        // An empty page ends load-more. Passing isRefresh hides the end footer when a refresh
        // itself came back empty, and shows it after the last load-more page.
        if (data.size==0)categoryAdapter!!.loadMoreEnd(isRefresh)
        else categoryAdapter!!.loadMoreComplete()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, so the title holds whenever the screen comes back.
        findViewById<TextView>(R.id.tv_title).setText("品牌详情")
    }

}
