/*
 * Profile screen that shows the stored user's name and avatar when a user id is present, and opens
 * the orders, address, friends and FAQ screens from its entries.
 */
package zzll.cn.com.trader.module.free

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.module.mine.YaofriendsActivity
import zzll.cn.com.trader.module.web.WebDeActivity
import zzll.cn.com.trader.ownView.CircleImageView
import zzll.cn.com.trader.utils.StatusBarUtil

class MineActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_mine)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.stus), 0)
        val allocation= Allocation.getAllocation(this)
        val user=allocation.getUser()//获取用户信息
        // When user_id is empty, the layout's default name and avatar stay in place.
        if (user.user_id!=""){//登录后显示名字
         // Falls back to the mobile number when no nickname is set.
         if (user.nickname==""){//显示手机号
             findViewById<TextView>(R.id.mine_name).text=user.mobile
         }else{//显示昵称
             findViewById<TextView>(R.id.mine_name).text=user.nickname
         }
            // head_pic is appended to the site host to form the image URL; the default avatar
            // shows while loading and on failure, and both source and resized images are cached on
            // disk.
            Glide.with(this)
                .load("https://www.shop.example"+user.head_pic)//加载图片地址
                .centerCrop() //图片自适应
                .placeholder(R.mipmap.ic_mine_avatar)//加载前显示图片
                .error(R.mipmap.ic_mine_avatar)//加载错误显示图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存设置
                .into(findViewById<CircleImageView>(R.id.mine_avatar))//显示
        }
        // Opens the tabbed order list, which loads its first tab on its own.
        findViewById<TextView>(R.id.mine_order).setOnClickListener(object : View.OnClickListener {//跳转订单页面
            override fun onClick(v: View) {
                startActivity(Intent(activity, ForderActivity::class.java))
            }
        })
        findViewById<TextView>(R.id.mine_address).setOnClickListener(object : View.OnClickListener {//收货地址
            override fun onClick(v: View) {
                startActivity(Intent(activity,AddressActivity::class.java))
            }
        })
        findViewById<TextView>(R.id.mine_friend).setOnClickListener(object : View.OnClickListener {//好友列表
            override fun onClick(v: View) {
                startActivity(Intent(activity,YaofriendsActivity::class.java))
            }
        })
        findViewById<TextView>(R.id.mine_service).setOnClickListener(object : View.OnClickListener {//在线客服（暂无操作）
            override fun onClick(v: View) {
            }
        })
        // Opens the FAQ page in WebDeActivity, passing the same url and title extras that
        // ForderActivity uses for parcel tracking.
        findViewById<TextView>(R.id.mine_problem).setOnClickListener(object : View.OnClickListener {//常见问题
            override fun onClick(v: View) {
                val intent= Intent(activity, WebDeActivity::class.java)
                intent.putExtra("url","http://pro.faq.example/channels/12.html")
                intent.putExtra("title","常见问题")
                startActivity(intent)
            }
        })
    }
}
