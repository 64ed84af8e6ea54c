/*
 * Draws a grey ring. When scale is above 0 it also draws an accent circle of radius r*scale and a
 * white tick whose alpha follows scale. scale is the only drawing state: setChecked either sets it
 * directly or animates it over 200 ms. The Checkable setChecked never animates, while a tap goes
 * through toggle and does. The listener runs only when the value really changes, and it runs at
 * once, before any animation has finished.
 */
package zzll.cn.com.trader.ownView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import zzll.cn.com.trader.R;

/**
 * Round check box: a grey ring when unchecked, a filled accent circle with a white tick when
 * checked. A tap toggles it; the change can be animated.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    /**
     * Runs from 0 (unchecked look) to 1 (fully checked look).
     */
    private float scale;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.parseColor("#DFDFDF"));
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(Color.WHITE);
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        // Compared before the assignment. Setting the same value again gives no animation and no
        // callback, but the else branch still snaps scale to its end value.
        boolean changed = this.checked != checked;
        this.checked = checked;
        if (animate && changed) {
            // Starts from the current scale, so a toggle made in mid-animation heads back from the
            // size now on screen.
            ValueAnimator animator = ValueAnimator.ofFloat(scale, checked ? 1f : 0f);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                scale = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            scale = checked ? 1f : 0f;
            invalidate();
        }
        if (changed && listener != null) {
            // Called at once with the new value, while the fill may still be growing or shrinking.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracts the ring's stroke width so the ring stays inside the view. For example, a 24
        // px view at density 2 has stroke 2 and r = 10.
        float r = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, ringPaint);
        if (scale > 0) {
            canvas.drawCircle(cx, cy, r * scale, fillPaint);
            tick.reset();
            // The tick's three points are fractions of r, so the tick scales with the view. It
            // runs from the left of centre down to just below it, then up to the right.
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            // The tick fades in with the fill, so a scale of 0.5 gives alpha 127.
            tickPaint.setAlpha((int) (255 * scale));
            canvas.drawPath(tick, tickPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
