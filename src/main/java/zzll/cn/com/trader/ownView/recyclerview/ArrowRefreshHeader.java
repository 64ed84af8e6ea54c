/*
 * The header's visible height is the inner container's layout height, which starts at 0.
 * mMeasuredHeight (60dp) is both the threshold for starting a refresh and the height held while
 * refreshing. The caller feeds finger deltas to onMove, calls releaseAction when the finger lifts
 * and calls refreshComplete when loading ends. While dragging the state swaps between normal and
 * release-to-refresh. It becomes refreshing only in releaseAction, then done for 200 ms, then
 * normal again.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh row at the top of MRecyclerView. Its visible height follows the finger (at
 * half speed); released beyond the content height it turns to refreshing until refreshComplete().
 */
public class ArrowRefreshHeader extends LinearLayout {
    /**
     * The order matters: onMove and releaseAction compare states with <= and <, so the two
     * dragging states must stay below REFRESHING.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    /**
     * At density 3 this is 180 px.
     */
    private final int mMeasuredHeight;
    private int mState = STATE_NORMAL;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMeasuredHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.CENTER);
        // A container height of 0 keeps the header collapsed until the first downward pull.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(android.R.drawable.arrow_down_float);
        mContainer.addView(mArrowImageView);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mContainer.addView(mProgressBar);
        mStatusTextView = new TextView(context);
        mStatusTextView.setTextColor(Color.parseColor("#999999"));
        // A gap of one sixth of 60dp, that is 10dp, between the icon and the text.
        mStatusTextView.setPadding(mMeasuredHeight / 6, 0, 0, 0);
        mContainer.addView(mStatusTextView);
        setState(STATE_NORMAL);
    }

    public void setArrowImageView(int resid) {
        mArrowImageView.setImageResource(resid);
    }

    private void setState(int state) {
        mState = state;
        // The arrow shows only while dragging and flips to point up once releasing would refresh.
        // The spinner replaces it only while refreshing.
        mArrowImageView.setVisibility(state == STATE_NORMAL || state == STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
        mArrowImageView.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
                mStatusTextView.setText("下拉刷新");
        }
    }

    public int getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Clamped so that an upward drag or an animation can never produce a negative height.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    public void onMove(float delta) {
        // A downward move (positive delta) always applies. An upward move applies only while some
        // header is visible, so a normal scroll does not touch it.
        if (getVisibleHeight() > 0 || delta > 0) {
            // Half speed: a delta of 40 adds 20 px. The int cast drops fractions, so a delta below
            // 2 adds nothing.
            setVisibleHeight(getVisibleHeight() + (int) (delta / 2));
            // Only the dragging states follow the height. While refreshing or done, a drag changes
            // the height but not the state.
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                // With a 180 px threshold, a height of 181 shows release-to-refresh and 180 stays
                // normal.
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * Called when the finger lifts. Returns true when this release starts a refresh.
     */
    public boolean releaseAction() {
        boolean start = false;
        // Starts a refresh only from a dragging state, so releasing again during a refresh returns
        // false and does not restart it.
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            start = true;
        }
        // A refreshing header settles at the threshold height, and anything else collapses to 0.
        // This also applies when a release happens while a refresh is already running.
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return start;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        // The done text stays for 200 ms, then the header collapses over 300 ms while its state is
        // reset to normal.
        postDelayed(() -> {
            smoothScrollTo(0);
            setState(STATE_NORMAL);
        }, 200);
    }

    private void smoothScrollTo(int destHeight) {
        // Animates from whatever height is current, so it works both from a drag and from the held
        // refresh height.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(a -> setVisibleHeight((int) a.getAnimatedValue()));
        animator.start();
    }
}
