/*
 * Shows a two-level category screen. On create it requests the top-level categories through
 * LeftCateCallback, and getRightCate requests the children of one category through
 * RightCateCallback. Both calls use the same API name and differ only by the id parameter.
 */
package zzll.cn.com.trader.module.home.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.lzy.okgo.OkGo

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.entitys.BrandCate
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.utils.StatusBarUtil

class ElectActivity : BaseActivity() {
    /**
     * Top-level entries whose category flag LeftCateItemChildClickListener sets to mark the
     * selected one.
     */
    var brandCate: ArrayList<BrandCate> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_elect)
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.pink_c70), 0)
        initView()
        setTitle(findViewById<TextView>(com.luck.picture.lib.R.id.toolbar_title), "分类", findViewById<ImageView>(R.id.imgback))
    }

    fun initView() {
        getLeftCate()
    }

    fun getLeftCate() {
        OkGo.post<HttpResult<ArrayList<BrandCate>>>("https://shop.example/index.php/app/index/run")
                .params("api", "home/get_goods_cate")
                .execute(LeftCateCallback(this))
    }

    fun getRightCate(categoryId: String) {
        OkGo.post<HttpResult<ArrayList<BrandCate>>>("https://shop.example/index.php/app/index/run")
                .params("api", "home/get_goods_cate")
                .params("id", categoryId)
                .execute(RightCateCallback(this))
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so the toolbar colour matches the status bar colour set in onCreate.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.pink_c70))
    }


}
