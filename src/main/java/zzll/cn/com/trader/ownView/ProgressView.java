/*
 * Draws a full-width rounded track, then a rounded fill whose right edge is shown/MAX of the view
 * width. The stored progress is the target, while shown is what is currently drawn. setProgress
 * clamps the target and paints it at once. startAnim then animates shown from 0 up to the stored
 * progress over one second, so setProgress must be called before it.
 */
package zzll.cn.com.trader.ownView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded bar showing how much of a deal is sold. Progress runs from 0 to MAX (callers scale
 * sold/total to 216); startAnim grows the bar from empty to the progress.
 */
public class ProgressView extends View {
    public static final int MAX = 216;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private int progress;
    private float shown;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#F5F5F5"));
        progressPaint.setColor(Color.RED);
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        // The track takes the bar colour at alpha 0x33, that is 51 of 255 or about 20% opacity,
        // instead of the default light grey.
        trackPaint.setColor(color);
        trackPaint.setAlpha(0x33);
        invalidate();
    }

    /**
     * Corner radius in pixels.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to MAX, so 300 becomes 216 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        shown = this.progress;
        invalidate();
    }

    public void startAnim() {
        // Always restarts from an empty bar, even when the bar already shows the progress. With
        // progress 0 nothing visible happens.
        ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // With shown at 0 only the track is drawn, so no zero-width fill appears.
        if (shown > 0) {
            // A 432 px wide view with shown at 108 gets a fill ending at 216 px, half the width.
            rect.right = getWidth() * shown / MAX;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
