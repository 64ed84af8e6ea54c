/*
 * Calls an optional listener after every onDraw of the WebView, once the page content for that
 * frame has been drawn.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports every draw, so the caller can re-run page scripts after each render.
 */
public class CommodityWeb extends WebView {
    private OnDrawListener onDrawListener;

    public CommodityWeb(Context context) {
        super(context);
    }

    public CommodityWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommodityWeb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on the UI thread during drawing, as often as the view redraws, so the callback
        // should stay short; with no listener set it is skipped.
        if (onDrawListener != null) {
            onDrawListener.onDrawCallBack();
        }
    }

    public interface OnDrawListener {
        void onDrawCallBack();
    }
}
