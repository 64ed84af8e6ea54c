/*
 * Shows and edits the signed-in user's settings screen. It fills the avatar, name, WeChat, Alipay
 * and password rows from the stored LoginInfo, sends each row to its own editing screen, and keeps
 * two push toggles in shared preferences. Name and Alipay edits come back through onActivityResult
 * by request code. WeChat binding goes through the WeChat SDK, and the screen refreshes when a
 * "微信绑定" string arrives on EventBus, which runs initView again. Logout posts to the server, clears
 * the stored user and returns to MainActivity. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.azhon.appupdate.utils.SharePreUtil
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zzll.cn.com.trader.R
import zzll.cn.com.trader.activity.MainActivity
import zzll.cn.com.trader.allpage.login.LoginChooseActivity
import zzll.cn.com.trader.allpage.mineincome.AboutActivity
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.entitys.HttpResult
import zzll.cn.com.trader.entitys.LoginInfo
import zzll.cn.com.trader.module.free.AddressActivity
import zzll.cn.com.trader.module.login.RegisterActivity
import zzll.cn.com.trader.network.DialogCallback
import zzll.cn.com.trader.ownView.CircleImageView
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.utils.Util

class SettingActivity : BaseActivity() {
    /**
     * Created on the first tap of the WeChat row and reused after that.
     */
    var api: IWXAPI? = null
    /**
     * Snapshot of the stored user taken in initView. Logout and toUphead read user_id and token
     * from it, so initView has to run before either of them.
     */
    var login: LoginInfo? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_setting02)
        // Registering before initView lets a "微信绑定" event reach onMessageEvent for as long as the
        // screen lives.
        EventBus.getDefault().register(this)
        //版本号
        val vName = getContext().packageManager.getPackageInfo(getContext().packageName, 0).versionName
        val version = findViewById<TextView>(R.id.set_version)
        version.text = "版本号$vName"
        initView()
        findViewById<TextView>(com.luck.picture.lib.R.id.toolbar_title)
        findViewById<ImageView>(2131363320)
    }

    /**
     * The translucent mode is applied first and the gray color second, so the color is what stays
     * on the bar. Light mode then switches the status bar icons to dark.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null)
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0)
        StatusBarUtil.setLightMode(this@SettingActivity)
    }

    /**
     * This can run more than once. Each run reads the user again and attaches the listeners again,
     * and each new listener replaces the old one on its view.
     */
    fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "个人设置"
        findViewById<TextView>(R.id.toolbar_title).setTextColor(getContext().resources.getColor(R.color.black_333))
        findViewById<ImageView>(R.id.toolbar_left).setImageDrawable(getDrawable(R.mipmap.ic_left_black))
        login = Allocation.getAllocation(this).user
        // An empty user_id means nobody is logged in, so the rows keep their layout defaults while
        // the listeners below are still attached. The login!! here throws if Allocation returns no
        // user.
        if (login!!.user_id != "") {//已登录
            //头像
            var avatar = ""
            avatar = if (Util.isHttpUrl(login!!.head_pic) || !login!!.head_pic.contains("public")) {
                login!!.head_pic
            } else {
                "https://app.example" + login!!.head_pic
            }
            // The default avatar shows while the image loads and also when the load fails.
            // DiskCacheStrategy.ALL caches both the source and the resized image.
            Glide.with(this)
                .load(avatar).centerCrop()
                .placeholder(R.mipmap.ic_mine_avatar)//加载中的预览图
                .error(R.mipmap.ic_mine_avatar) //无内容、加载错误显示图
                .diskCacheStrategy(DiskCacheStrategy.ALL) //二次加载本地获取
                .into(findViewById<CircleImageView>(R.id.set_avatar))
            //名字
            if (login!!.nickname == "")
                // With an empty nickname, the mobile number is shown instead.
                findViewById<TextView>(R.id.set_name).text = login!!.mobile
            else
                findViewById<TextView>(R.id.set_name).text = login!!.nickname
            // The row shows "已绑定" only when openid is non-null and non-empty. The WeChat click
            // handler compares against this same text.
            if (login!!.openid != null)
                if (login!!.openid != "") findViewById<TextView>(R.id.set_wehcat).text = "已绑定"
            // An ali_name of "0" means no Alipay account is bound, so the label stays as it is.
            if (login!!.ali_name != "0") findViewById<TextView>(R.id.set_alipay).text = login!!.ali_name
            // An empty password changes the row label to "设置密码" so the same row offers to set one.
            if (login!!.password == "") findViewById<TextView>(R.id.set_mm).text = "设置密码"
        }
        //姓名事件
        findViewById<LinearLayout>(R.id.set_mz).setOnClickListener {
            // Request code 0 selects the name branch of onActivityResult, and the category extra
            // tells BindActivity which field to edit.
            val intent = Intent(activity, BindActivity::class.java)
            intent.putExtra("category", "bibi_name")
            startActivityForResult(intent, 0)
        }
        //支付宝
        findViewById<LinearLayout>(R.id.set_zfb).setOnClickListener {
            // Request code 1 selects the Alipay branch of onActivityResult.
            val intent = Intent(activity, BindActivity::class.java)
            intent.putExtra("category", "ali_name")
            startActivityForResult(intent, 1)
        }
        //微信
        findViewById<LinearLayout>(R.id.set_wx).setOnClickListener {
            // When the row already reads "已绑定", the tap does nothing.
            if (findViewById<TextView>(R.id.set_wehcat).text.toString() == "已绑定") {
            } else {
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(applicationContext, "WECHAT_APP_ID_PLACEHOLDER", false)
                }
                // 检查微信是否安装
                if (!api!!.isWXAppInstalled) {
                    ToastUtil.show(this, "没有安装微信")
                    return@setOnClickListener
                }
                // 将该app注册到微信
                api!!.registerApp("WECHAT_APP_ID_PLACEHOLDER")
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "com.demo.example"
                api!!.sendReq(req)

            }
        }
        //地址
        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener {
            val intent = Intent(activity, AddressActivity::class.java)
            startActivity(intent)
        }
        //手机号
        findViewById<TextView>(R.id.set_sjh).setOnClickListener {
            // The type extra tells RegisterActivity whether it is changing the phone number
            // ("setphone") or setting a password ("setpwd").
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("type", "setphone")
            startActivity(intent)
        }
        //设置密码
        findViewById<TextView>(R.id.set_mm).setOnClickListener {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("type", "setpwd")
            startActivity(intent)
        }
        //账号安全
        findViewById<LinearLayout>(R.id.ll_acountsafety).setOnClickListener {
            val intent = Intent(activity, AcountsafetyActivity::class.java)
            startActivity(intent)
        }
        //关注我们
        findViewById<LinearLayout>(R.id.set_follow).setOnClickListener { startActivity(Intent(activity, OfficialActivity::class.java)) }
        //关于
        findViewById<LinearLayout>(R.id.lin_about).setOnClickListener { startActivity(Intent(activity, AboutActivity::class.java)) }
        //退出
        findViewById<Button>(R.id.set_login).setOnClickListener {
            // Logout request, with a progress dialog from DialogCallback.
            OkGo.post<HttpResult<String>>("https://app.example/index.php/app/index/run")
                .tag(this)
                .params("api", "pub/login_out")
                .params("user_id", login!!.user_id)
                .params("token", login!!.token)
                .execute(object : DialogCallback<HttpResult<String>>(activity) {
                    override fun onSuccess(response: Response<HttpResult<String>>) {
                        //退出百川登录，清除用户信息
                        AlibcLogin.getInstance().logout(object : AlibcLoginCallback {
                            override fun onSuccess(loginResult: Int, openId: String?, userNick: String?) {
                            }

                            override fun onFailure(code: Int, msg: String) {

                            }

                        })
                        // Setting user to null clears the stored login. MainActivity is then
                        // opened with id 0 and this screen finishes.
                        val pref = Allocation.getAllocation(this@SettingActivity)
                        pref.user = null
                        this@SettingActivity.startActivity(Intent(activity, MainActivity::class.java).putExtra("id", 0))
                        this@SettingActivity.finish()
                    }

                    override fun onError(response: Response<HttpResult<String>>) {
                        ToastUtil.show(activity, response.exception.message.toString())
                        // Only this exact expired-session message sends the user to
                        // LoginChooseActivity and clears the stored user. Any other error just
                        // shows its message in a toast.
                        if (response.exception.message.toString() == "登录已过期,请登录后再请求接口") {
                            activity!!.startActivity(Intent(activity, LoginChooseActivity::class.java))
                            val pref = Allocation.getAllocation(activity)
                            pref.user = null
                            activity!!.finish()
                        }
                    }
                })
        }
        // Only a stored "false" turns the switch off. A missing, empty or any other value leaves
        // it on, so push defaults to enabled.
        val push = SharePreUtil.getString(this, "push", "")
        if (!StringUtils.isEmpty(push) && push == "false") {
            findViewById<Switch>(R.id.setting_switch_btn).isChecked = false
        } else {
            findViewById<Switch>(R.id.setting_switch_btn).isChecked = true
        }
        // The listener is attached after isChecked is set, so the first call does not write the
        // starting state back. After that, every flip stores "true" or "false".
        findViewById<Switch>(R.id.setting_switch_btn).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                //开启推送
                SharePreUtil.putString(this@SettingActivity, "push", "true")
            } else {
                //关闭推送
                SharePreUtil.putString(this@SettingActivity, "push", "false")
            }
        }
        // Same rule as the push switch, using its own "messagepush" key, so the two toggles are
        // stored independently.
        val Messagepush = SharePreUtil.getString(this, "messagepush", "")
        if (!StringUtils.isEmpty(Messagepush) && Messagepush == "false") {
            findViewById<Switch>(R.id.setting_switch_btn1).isChecked = false
        } else {
            findViewById<Switch>(R.id.setting_switch_btn1).isChecked = true
        }
        findViewById<Switch>(R.id.setting_switch_btn1).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                //开启推送
                SharePreUtil.putString(this@SettingActivity, "messagepush", "true")
            } else {
                //关闭推送
                SharePreUtil.putString(this@SettingActivity, "messagepush", "false")
            }
        }
    }

    /**
     * Only RESULT_OK is handled. The result Intent must carry extras with a "result" string, or
     * the !! calls throw. That string replaces the text of the row that matches the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {//姓名
                    val bundle = data!!.extras
                    val result = bundle!!.getString("result")
                    findViewById<TextView>(R.id.set_name).text = result
                }
                1 -> {//支付宝
                    val bundle = data!!.extras
                    val result = bundle!!.getString("result")
                    findViewById<TextView>(R.id.set_alipay).text = result
                }
                2 -> {//微信
                    val bundle = data!!.extras
                    val result = bundle!!.getString("result")
                    findViewById<TextView>(R.id.set_wehcat).text = result
                }
            }
        }
    }

    /**
     * Returns a folder named albumName inside the app's pictures directory. mkdirs also returns
     * false when the folder already exists, so the log line can appear even then; the File is
     * returned in both cases.
     */
    fun getPath(context: Context, albumName: String): File {
        val file: File
        file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), albumName)
        if (!file.mkdirs()) {
            Log.e("===", "Directory not created")
        }
        return file
    }

    /**
     * Multipart upload of the new avatar file with the stored user_id and token. A success only
     * shows a toast; the avatar view is not reloaded here.
     */
    fun toUphead(path: File) {
        OkGo.post<HttpResult<String>>("https://app.example/index.php/app/index/run")
            .isMultipart(true)
            .params("api", "user/change_head_pic")
            .params("user_id", login!!.user_id)
            .params("token", login!!.token)
            .params("head_pic", path)
            .execute(object : DialogCallback<HttpResult<String>>(activity) {
                override fun onSuccess(response: Response<HttpResult<String>>) {
                    ToastUtil.show(activity, "头像修改成功")
                }
            })
    }

    // Called on the main thread when a String event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // A binding event rebuilds the view from the stored user, so the WeChat row shows the new
        // state.
        if (event == "微信绑定") {
            initView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops further events from reaching this finished activity.
        EventBus.getDefault().unregister(this)
    }
}
