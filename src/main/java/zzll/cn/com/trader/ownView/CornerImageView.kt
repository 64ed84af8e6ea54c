/*
 * An AppCompatImageView that can clip its content to a rounded rectangle. The two shorter
 * constructors pass null attrs and style 0 to the full one.
 */
package zzll.cn.com.trader.ownView

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zhpan.bannerview.provider.ViewStyleSetter

/**
 * 圆角ImageView
 */
class CornerImageView:AppCompatImageView {
    constructor(context:Context):this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setRoundCorner(radius: Int) {
        // Below Lollipop the call does nothing, so the image keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewStyleSetter(this).setRoundRect(radius)
        }
    }
}
