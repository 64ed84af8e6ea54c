/*
 * Lets the frame size itself normally, then remeasures each child with unlimited height. It
 * animates the first child's vertical translation from the frame's bottom to just past its top,
 * over and over at a fixed speed. The animator field is the shared state: start replaces it, while
 * stop and detaching cancel and clear it.
 */
package zzll.cn.com.trader.ownView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Frame whose content runs upward through it in a loop once start() is called: it enters at the
 * bottom edge and leaves at the top. The content keeps its full height, however tall.
 */
public class MarqueeLayout extends FrameLayout {
    private ValueAnimator animator;

    public MarqueeLayout(Context context) {
        super(context);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified height lets the child report its full height instead of being limited
            // to the frame's.
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    public void start() {
        if (getChildCount() == 0) {
            return;
        }
        // Before layout the height is still 0, so the call retries after the next layout pass.
        if (getHeight() == 0) {
            post(this::start);
            return;
        }
        stop();
        View content = getChildAt(0);
        int from = getHeight();
        int to = -content.getHeight();
        animator = ValueAnimator.ofFloat(from, to);
        // The duration is 40 ms per dp travelled: a 100 dp frame and 300 dp content at density 2
        // run from 200 px to −600 px, which is 400 dp, in 16 seconds.
        animator.setDuration((long) ((from - to) / getResources().getDisplayMetrics().density * 40));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> content.setTranslationY((float) a.getAnimatedValue()));
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not restart the loop; start must be called again.
        stop();
    }
}
