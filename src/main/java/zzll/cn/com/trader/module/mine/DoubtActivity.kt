/*
 * Shows a screen where the user types an order number and asks the server to sync that order. The
 * click handler checks the field after trimming it and removing every space. Only when something
 * is left does it call toOrder. toOrder posts the same cleaned number with the stored user's id
 * and token. FindOrderCallback handles the reply.
 */
package zzll.cn.com.trader.module.mine

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.lzy.okgo.OkGo

import kotlinx.android.synthetic.main.act_doubt.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.utils.ToastUtil

class DoubtActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_doubt)
        val span = SpannableString("订单同步为您在淘宝/天猫等平台通过乐享优购购买了商品，而\n乐享优购在您下单完成一个小时后，系统还没有同步显示订单\n，才需要您在此手动同步订单。")
        bind_tip.text = span

        // A plain vertical list manager; this class never sets an adapter on doubt_recycler.
        val line = LinearLayoutManager(this)
        doubt_recycler.layoutManager = line
        doubt_msg.setOnClickListener {
            // The check reads the text with spaces removed, as toOrder sends it.
            if (TextUtils.isEmpty(bind_account.text.toString().trim().replace(" ", "")))
                ToastUtil.show(activity,"请先输入订单号~")
            else toOrder()
        }
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black))
        toolbar_title.setTextColor(context.resources.getColor(R.color.black_333))
        toolbar.setBackgroundColor(context.resources.getColor(R.color.white))
    }
    /**
     * Cleans the number the same way as the click check, so "12 34 " is sent as "1234". It must
     * only run after that check has passed.
     */
    fun toOrder(){
        val allocation = Allocation.getAllocation(activity)
        val user = allocation.user
        val replace = bind_account.text.toString().trim().replace(" ", "")
        // The request is tagged with this activity so OkGo can find it by tag.
        OkGo.post<String>("https://www.shop.example/index.php/app/index/run")
            .tag(this)
            .params("api", "order/find_order")
            .params("user_id",user.user_id)
            .params("token",user.token)
            .params("trade_id",replace)
            .execute(FindOrderCallback(this,activity))
    }
}
