/*
 * Shows one notice passed in the launching intent under the key "notice": its title, its publish
 * time and its HTML body, with images loaded through URLImageGetter, which is bound to the content
 * TextView. Relative upload paths in the body are turned into full addresses before parsing. If
 * the extra is absent, the views keep their layout defaults. onStart restyles the shared toolbar
 * with a dark arrow and a dark title.
 */
package zzll.cn.com.trader.module.home.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.entitys.NoticeInfo
import zzll.cn.com.trader.utils.URLImageGetter

class NoticeActivity : BaseActivity() {

    var noticeInfo: NoticeInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_notice)
        if (intent.getSerializableExtra("notice") != null) {
            noticeInfo = intent.getSerializableExtra("notice") as NoticeInfo
            findViewById<TextView>(R.id.notice_title).text = noticeInfo!!.title //标题
            findViewById<TextView>(R.id.notice_time).text = "时间："+noticeInfo!!.publish_time //时间
            //将相对的图片路径补全为完整地址
            val content:String = noticeInfo!!.content
                .replace("/public/upload/notice", "https://www.mall.example/public/upload/notice", false)
            Log.d("===",content)
            // From API 24, fromHtml takes a mode flag, and FROM_HTML_MODE_LEGACY keeps the older
            // parsing behaviour, so both branches render the same markup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findViewById<TextView>(R.id.notice_content).text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY,
                    URLImageGetter(this, findViewById(R.id.notice_content)), null) //内容
            } else {
                findViewById<TextView>(R.id.notice_content).text = Html.fromHtml(content,
                    URLImageGetter(this, findViewById(R.id.notice_content)), null)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the dark arrow and title colour are reapplied whenever the
        // activity comes back to the foreground.
        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))
    }
}
