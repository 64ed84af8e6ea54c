/*
 * Sets up a screen with an order-sync hint popup and two shortcuts to other screens, and can jump
 * straight on to BibiActivity when asked by its launcher. The toolbar's title colour and back
 * arrow are restyled each time the screen starts.
 */
package zzll.cn.com.trader.module.mine

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.ownView.DrawableTextView
import zzll.cn.com.trader.ownView.PopupCenter

class CenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_center)

        // With the extra set, BibiActivity opens on top at once, leaving this screen below it so
        // Back returns here; without the extra, the default false keeps this screen showing.
        if (intent.getBooleanExtra("iscontinuetonext", false))
            startActivity(Intent(this, BibiActivity::class.java))

        findViewById<TextView>(R.id.tv_center_order_get).setOnClickListener {
            val data = "订单同步为您在淘宝/天猫等平台通过乐享购买了商品，而乐享在您下单完成一个小时后，系统还没有同步显示订单，才需要您在此手动同步订单。"
            // A new PopupCenter is built on every tap, with the second argument as its button
            // text.
            PopupCenter(this@CenterActivity).setText(data, "去同步订单").showPopupWindow()
        }

        findViewById<DrawableTextView>(R.id.center_bibi).setOnClickListener { startActivity(Intent(activity, OrderActivity::class.java)) }      /** 订单管理 */

        findViewById<DrawableTextView>(R.id.center_shop).setOnClickListener { startActivity(Intent(activity, BibiActivity::class.java)) }
    }

    /**
     * The toolbar styling sits in onStart rather than onCreate, so it is reapplied each time the
     * screen becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        val titleTV = findViewById<TextView>(R.id.toolbar_title)
        titleTV.setTextColor(ContextCompat.getColor(activity, R.color.black_333))
        val ivBackArrow = findViewById<ImageView>(R.id.toolbar_left)
        ivBackArrow.setImageResource(R.mipmap.ic_left_black)
    }

}
