/*
 * Builds an invite screen: at creation it encodes an invite link carrying the stored user's id
 * into a 250x250 QR code with a logo in the centre, and shows that code beside the id as the
 * invite code. A share button opens a bottom popup with two share targets. Each target snapshots
 * the share_friends_layout view into a bitmap through createViewBitmap and passes it to
 * ThirdParties. onStart restyles the included title bar, which relies on onCreate having already
 * set the content view. toMain posts the user id and token to the server and parses the reply as
 * JSON.
 */
package zzll.cn.com.trader.module.mine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.yzq.zxinglibrary.encode.CodeCreator

import org.json.JSONException
import org.json.JSONObject

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.constant.Allocation
import zzll.cn.com.trader.network.JsonCallback
import zzll.cn.com.trader.utils.ToastUtil
import zzll.cn.com.trader.wxapi.ThirdParties

class YaofriendsActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init must run after setContentView, because each findViewById in it needs the inflated
        // layout or it would get null and throw.
        setContentView(R.layout.youfriends_activity)
        init()
    }

    fun init(){
        //在二维码中间添加logo
        val logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_login_title)
        // Allocation supplies the logged-in user, and that user's user_id feeds both the QR link
        // and the invite code text below.
        val allocation = Allocation.getAllocation(activity)

        bitmap = CodeCreator.createQRCode(
            "https://www.app-server.example/index.php/mobile/index/invite?user_id=${allocation.user.user_id}",
            250,
            250,
            logo
        )
        findViewById<ImageView>(R.id.qc_img).setImageBitmap(bitmap)

        findViewById<TextView>(R.id.share_friends_invite).text = "邀请码：${Allocation.getAllocation(activity).user.user_id}"

        // A new popup is built on every tap. The snapshot is taken when a share target is clicked,
        // so it shows the layout as drawn at that moment.
        findViewById<Button>(R.id.share_friends_btn).setOnClickListener{
            QuickPopupBuilder.with(activity)
                .contentView(R.layout.dialog_share)
                .config(QuickPopupConfig()
                    .gravity(Gravity.BOTTOM)
                    .withClick(R.id.share_wechat,{
                        ThirdParties().toImgWXApp(activity,createViewBitmap(findViewById<RelativeLayout>(R.id.share_friends_layout)))
                    },true)
                    .withClick(R.id.share_moments,{
                        ThirdParties().toImgWXpy(activity,createViewBitmap(findViewById<RelativeLayout>(R.id.share_friends_layout)))
                    },true)
                    .withClick(R.id.share_close,{
                    },true)
                ).show()
        }
    }

    /**
     * Holds the QR code made by init, and stays null until init has run.
     */
    var bitmap: Bitmap?=null


    /***
     * 创建view的bitmap
     */
    fun createViewBitmap(view: View): Bitmap {
        // The bitmap takes the view's current laid-out size, so a view with width or height 0
        // makes createBitmap throw. ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs
        // about 8.3 MB.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bmp)
        // Draws the view and its children into bmp through the canvas, leaving what is on screen
        // unchanged.
        view.draw(canvas)
        return bmp
    }

    override fun onStart() {
        super.onStart()

        // onStart comes after onCreate, so the included title views already exist here. They get a
        // white bar, dark title text and a black back icon.
        findViewById<View>(R.id.include_title).setBackgroundColor(ContextCompat.getColor(activity,R.color.white))

        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(activity, R.color.black_333))

        findViewById<ImageView>(R.id.toolbar_left).setImageResource(R.mipmap.ic_left_black)
    }

    /**
     * 请求邀请图片
     */
    private fun toMain() {
        val allocation = Allocation.getAllocation(this)
        val user = allocation.user
        val url = "https://www.app-server.example/index.php/app/index/run"
        // Sends api, user_id and token as form parameters.
        OkGo.post<String>(url)
            .params("api", "user/get_invite_pic")
            .params("user_id", user.user_id)
            .params("token", user.token)
            .execute(object : JsonCallback<String>(){
                override fun onSuccess(response: Response<String>) {
                    try {
                        // A body that is not valid JSON ends in the caught JSONException, which
                        // prints its stack trace.
                        JSONObject(response.body())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    // After the base callback's own error handling, shows the failed request's
                    // exception message as a toast.
                    ToastUtil.show(activity, response.exception.message)
                }
            })
    }
}
