/*
 * Reads the text of the first clipboard item and returns "" when there is no clipboard service, no
 * clip, no items or an exception. getClipBoardText chooses the path. On Android Q and above, when
 * an Activity is given, the read goes through that activity's window and the callback runs later.
 * Otherwise the read goes through the application context and the callback runs at once, before
 * getClipBoardText returns.
 */
package zzll.cn.com.trader.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.text.TextUtils

import zzll.cn.com.trader.application.CaApplication

/**
 * 剪贴板工具类
 */
object ClipBoardUtils {
    /**
     * 获取剪贴板文本内容
     * Android Q及以上且传入Activity时，通过Activity读取
     *
     * @param activity Activity强引用
     */
    fun getClipBoardText(activity: Activity?,f: (String) -> Unit) {
        // Android 10 lets only the app with input focus read the clipboard, so the read is tied to
        // the activity's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != null) {
            getTextFromClipFroAndroidQ(activity,f)
        } else {
            // On older versions, or when activity is null, the result reaches f synchronously.
            f.invoke( getTextFromClip())
        }
    }

    /**
     * 通过Activity获取剪贴板文本内容（Android Q及以上）
     *
     */
    private fun getTextFromClipFroAndroidQ(activity: Activity,f: (String) -> Unit) {
        val runnable = object : Runnable {
            override fun run() {
                try {
                    // Any exception here, including a failed cast, goes to the catch and passes ""
                    // to f.
                    val cm =activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    if (cm == null || !cm.hasPrimaryClip()) {
                        f.invoke("")
                        return
                    }
                    val primaryClip = cm.primaryClip
                    if (primaryClip == null || primaryClip.itemCount < 1) {
                        f.invoke("")
                        return
                    }
                    val item = primaryClip.getItemAt(0)
                    // An item with no text, such as a URI or intent clip, yields "", so f never
                    // receives null.
                    val text = item?.text ?:""
                    f.invoke( text.toString())
                } catch (e: Exception) {
                    f.invoke("")
                }
            }
        }
        // Posting to the decor view defers the read until the window is ready, so f is
        // called after this returns.
        activity.window.decorView.post(runnable)
    }

    /**
     * 获取剪贴板文本内容
     *
     */
    fun getTextFromClip(): String {
        var text = ""
        try {
            val cm =
                CaApplication.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val primaryClip = if (cm == null || !cm.hasPrimaryClip()) return text else cm.primaryClip
            if (primaryClip == null || primaryClip.itemCount < 1) return text
            val item = primaryClip.getItemAt(0)
            if (item != null) {
                val itemText = item.text ?: ""
                // Empty text keeps text at "", which gives the same result as a missing clip.
                if (!TextUtils.isEmpty(itemText)) {
                    text = itemText.toString()
                }
            }
        } catch (e: Exception) {
        }

        return text
    }

    interface Function {
        fun invoke(text: String)
    }
}
