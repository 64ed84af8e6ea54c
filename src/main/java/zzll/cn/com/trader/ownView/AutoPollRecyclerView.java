/*
 * Scrolls the list continuously by posting a task to itself that moves STEP pixels and posts
 * itself again every FRAME_MS while running is true. The running flag is the shared state: start
 * and stop set it, while touches and window attachment only remove or re-post the task. So a touch
 * pauses scrolling and a lift resumes it without losing the started state, and a list that is
 * reattached after being detached while running picks up again.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls itself slowly and steadily once start() is called. A finger on it
 * pauses the scrolling until it lifts.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long FRAME_MS = 16;
    private static final int STEP = 2;
    private boolean running;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Asks for two pixels on both axes, but RecyclerView only scrolls along the axes
                // its layout manager can scroll, so a vertical list creeps down about 125 px per
                // second at 16 ms frames.
                scrollBy(STEP, STEP);
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        // Stopping first clears any queued task, so repeated start calls never run two chains at
        // twice the speed.
        stop();
        running = true;
        postDelayed(pollTask, FRAME_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    // running stays true here, so the matching up or cancel event knows to resume.
                    removeCallbacks(pollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (running) {
                    removeCallbacks(pollTask);
                    postDelayed(pollTask, FRAME_MS);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the task is dropped, not the flag, so onAttachedToWindow can restart it.
        removeCallbacks(pollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(pollTask);
            postDelayed(pollTask, FRAME_MS);
        }
    }
}
