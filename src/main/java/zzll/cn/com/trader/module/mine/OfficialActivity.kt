/*
 * Shows an official-account screen with two actions. Tapping the image decodes a bundled bitmap
 * and saves it as a JPEG under a "trader" folder on external storage. It then asks the media
 * scanner to index the file so gallery apps can list it. The copy button puts a fixed account id
 * on the clipboard and confirms with a toast.
 */
package zzll.cn.com.trader.module.mine

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Vibrator

import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.android.synthetic.main.act_official.*

import zzll.cn.com.trader.R
import zzll.cn.com.trader.base.BaseActivity
import zzll.cn.com.trader.utils.StatusBarUtil
import zzll.cn.com.trader.utils.ToastUtil

class OfficialActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_official)
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity,R.color.pink_c70),0)
        official_img.setOnClickListener {
            saveImageToGallery(this,BitmapFactory.decodeResource(resources,R.mipmap.ic_official))
        }
        official_copy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", "shopofficial88")
            clipboard.setPrimaryClip(clip)
            ToastUtil.show(activity,"复制成功~")
        }
    }
    /**
     * Writes bmp to a file named after the current time in milliseconds, so each tap makes a new
     * file. Success is shown by a one-second vibration and a toast. A FileNotFoundException or
     * IOException shows a failure toast instead.
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap) {
        // 首先保存图片
        val appDir = File(Environment.getExternalStorageDirectory(), "trader")
        if (!appDir.exists()) {
            // mkdir creates only this last folder, under the external storage root.
            appDir.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            val vibrator = getSystemService(Activity.VIBRATOR_SERVICE) as Vibrator
            // Quality 100 is the highest JPEG quality. The stream is flushed and closed before
            // success is reported.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            vibrator.vibrate(1000)
            ToastUtil.show(activity,"保存成功~")
        } catch (e: FileNotFoundException) {
            ToastUtil.show(activity,"保存失败~")
            e.printStackTrace()
        } catch (e: IOException) {
            ToastUtil.show(activity,"保存失败~")
            e.printStackTrace()
        }

        // 最后通知图库更新
        context.sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(File(file.path))
            )
        )
    }
}
