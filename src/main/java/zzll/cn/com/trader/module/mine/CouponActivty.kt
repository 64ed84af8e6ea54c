/*
 * Shows the user's coupons in four tabs of a ViewPager and fetches each tab's list from the server
 * with OkGo, sending the tab index as the coupon status. All four tabs inflate the same recycler
 * layout. onCreate wires the pager to the SmartTabLayout. The first onPageScrolled callback loads
 * the starting tab once, guarded by `first`, and onPageSelected reloads whichever tab becomes
 * visible. initialize prepares that page's RecyclerView, posts the request with the user's
 * credentials from Allocation, and binds a CouponAdapter whose item-child clicks open the coupon
 * URL in WebDeActivity. A RESULT_OK return from BindActivity (request code 4) jumps back to tab 0
 * and refreshes it.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems
import zzll.cn.com.trader.R
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.CouponInfo
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.module.adapter.CouponAdapter
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.GridItemDecoration
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.utils.ToastUtil

class CouponActivty : BaseActivity() {

    /**
     * Built in onCreate. getPage(position) returns a tab's inflated view, which initialize
     * searches for its RecyclerView.
     */
    var adapter: ViewPagerItemAdapter? = null

    /**
     * Guard for the one-time initial load: after the increment it is 2 and never equals 1 again.
     */
    var first = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_coupon)

        // Request code 4 is the value onActivityResult checks before refreshing the list.
        findViewById<TextView>(R.id.coupon_text).setOnClickListener { _ ->
            val intent = Intent(activity, BindActivity::class.java)
            intent.putExtra("category", "coupon")
            startActivityForResult(intent, 4)
        }

        // Tab order fixes the status sent to the server: position 0 to 3 maps to status 0 to 3.
        adapter = ViewPagerItemAdapter(
            ViewPagerItems.with(this)
                .add("全部", R.layout.act_recycler)
                .add("待使用", R.layout.act_recycler)
                .add("已使用", R.layout.act_recycler)
                .add("已过期", R.layout.act_recycler)
                .create()
        )

        findViewById<ViewPager>(R.id.coupon_viewpager).adapter = adapter
        findViewById<SmartTabLayout>(R.id.coupon_smarttab).setViewPager(findViewById<ViewPager>(R.id.coupon_viewpager))

        findViewById<ViewPager>(R.id.coupon_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Load the first page once, on the first scroll callback
                if (first == 1) {
                    // Always sends status 0 whatever the position, which matches the pager's
                    // starting tab 0.
                    val page = adapter!!.getPage(position)
                    initialize(page, 0)
                    first++
                }
            }

            override fun onPageSelected(position: Int) {
                val page = adapter!!.getPage(position)
                // Each position passes itself as the status, so selecting a tab again re-fetches
                // it rather than reusing the last result.
                when (position) {
                    0 -> initialize(page, 0)
                    1 -> initialize(page, 1)
                    2 -> initialize(page, 2)
                    3 -> initialize(page, 3)
                }
            }

        })

    }

    /**
     * Can run many times on the same page view. Layout manager and adapter are replaced on each
     * call, while the decoration is added only when none exists, so repeated loads do not stack
     * extra spacing.
     */
    fun initialize(view: View, status: Int) {
        val manager = Allocation.getAllocation(activity)
        val user = manager.user

        val recycler = view.findViewById<RecyclerView>(R.id.act_recycler)
        recycler.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_f5f))
        val decoration =
            GridItemDecoration.Builder(activity).setHorizontalSpan(R.dimen.dp_10).setColorResource(R.color.gray_f5f)
                .setShowLastLine(true).build()
        if (recycler.itemDecorationCount == 0) recycler.addItemDecoration(decoration)
        recycler.layoutManager = LinearLayoutManager(activity)

        // Tagged with the activity so OkGo can cancel requests by this tag. Status goes out as a
        // string, e.g. "2" for the third tab.
        OkGo.post<HttpResult<List<CouponInfo>>>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "user/get_coupon")
            .params("user_id", user.user_id)
            .params("token", user.token)
            .params("status", "$status")
            .params("mobile", user.mobile)
            .execute(object : DialogCallback<HttpResult<List<CouponInfo>>>(activity) {
                override fun onSuccess(response: Response<HttpResult<List<CouponInfo>>>) {
                    // A new adapter replaces the old one on every response. The click handler
                    // reads the URL from the same response list by the clicked position.
                    val adapter = CouponAdapter(response.body().data)
                    recycler.adapter = adapter
                    adapter.setOnItemChildClickListener { _, _, position ->
                        val intent = Intent(this@CouponActivty.activity, WebDeActivity::class.java)
                        intent.putExtra("url", response.body().data[position].url)
                        intent.putExtra("title", "示例店铺")
                        this@CouponActivty.startActivity(intent)
                    }
                }

                // Shows the exception message. Only when it equals the server's expired-login text
                // exactly does it clear the stored user, open LoginChooseActivity and finish this
                // screen.
                override fun onError(response: Response<HttpResult<List<CouponInfo>>>) {
                    ToastUtil.show(activity, response.exception.message.toString())
                    if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                        activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                        val allocation = Allocation.getAllocation(activity)
                        allocation.user = null
                        activity!!.finish()
                    }
                }
            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and request code 4 must match; any other result leaves the current
        // tab untouched.
        if (resultCode == RESULT_OK && requestCode == 4) {
            val pager = findViewById<ViewPager>(R.id.coupon_viewpager)
            pager.currentItem = 0
            val page = adapter!!.getPage(0)
            initialize(page, 0)
        }
    }

    /**
     * Restyles the toolbar title and back icon on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }

}
