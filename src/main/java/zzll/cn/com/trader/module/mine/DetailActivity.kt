/*
 * Displays one order passed in as the Serializable extra "orderInfo": recipient, address, status,
 * goods, prices, order number and a rounded product image loaded with Glide. Tapping the goods row
 * opens WebDeActivity on a product page URL built from the order id and the current user's id and
 * token from Allocation. If the extra is missing, only a toast is shown and the views keep their
 * layout defaults. onResume forces a white toolbar with a dark title and back icon.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.OrderInfo
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.utils.ToastUtil

class DetailActivity : BaseActivity() {

    /**
     * Assigned only when the extra exists. The click listener below dereferences it with !!, which
     * is why that listener is registered only inside this branch.
     */
    var orderInfo: OrderInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_detail)
        if (intent.getSerializableExtra("orderInfo") != null) {
            orderInfo = intent.getSerializableExtra("orderInfo") as OrderInfo
            findViewById<TextView>(R.id.detail_name).text = orderInfo!!.consignee
            findViewById<TextView>(R.id.detail_tel).text = orderInfo!!.mobile
            // Parts are joined with no separator, so province "A", city "B", district "C" and
            // address "D" display as "ABCD".
            findViewById<TextView>(R.id.detail_address).text =
                orderInfo!!.province + orderInfo!!.city + orderInfo!!.district + orderInfo!!.address
            findViewById<TextView>(R.id.detail_status).text = orderInfo!!.btn
            findViewById<TextView>(R.id.detail_describe).text = orderInfo!!.goods_name
            // Unit price and quantity share one line: price 9.9 and count 2 give "¥9.9x2".
            findViewById<TextView>(R.id.detail_price).text = "¥" + orderInfo!!.goods_price + "x" + orderInfo!!.goods_num
            findViewById<TextView>(R.id.detail_ferry).text = "¥" + orderInfo!!.shipping_price
            findViewById<TextView>(R.id.detail_real).text = "¥" + orderInfo!!.order_amount
            findViewById<TextView>(R.id.detail_order).text = orderInfo!!.order_sn

            // goods_img is appended to the host as a path. RoundedCorners(10) sets a corner radius
            // of 10 pixels, and the default picture is shown if loading fails.
            Glide.with(this).load("https://www.shop.example" + orderInfo!!.goods_img)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(10))).error(R.mipmap.ic_default_picture)
                .into(findViewById<ImageView>(R.id.detail_img))
            findViewById<RelativeLayout>(R.id.detail_layout).setOnClickListener { _ ->
                val intent = Intent(activity, WebDeActivity::class.java)
                // User id and token are read when the row is clicked, not when the screen opens,
                // so they reflect whoever is stored in Allocation at that moment.
                intent.putExtra(
                    "url",
                    "https://www.shop.example/#/product-detail/" + orderInfo!!.id + "?user_id=" + Allocation.getAllocation(
                        activity
                    ).user.user_id + "&token=" + Allocation.getAllocation(activity).user.token
                )
                intent.putExtra("title", "示例店铺")
                startActivity(intent)
            }
        } else {
            ToastUtil.show(activity, "数据异常稍后再试~")
        }
    }

    /**
     * Reapplied on every resume: white toolbar background, dark title colour and black back arrow.
     */
    override fun onResume() {
        super.onResume()
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.white
            )
        )
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }

}
