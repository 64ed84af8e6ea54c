/*
 * Every public state method goes through show, which sets the state, makes the footer visible,
 * toggles the spinner and sets the text. Calling any of them after hide therefore brings the
 * footer back. isLoading and isClickLoadMore report the current state to the caller. Taps reach
 * the callback only in click mode. The footer starts in the complete state.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more row at the end of MRecyclerView: a spinner while loading, otherwise a text. In
 * click mode a tap on it asks the callback to load.
 */
public class LoadingMoreFooter extends LinearLayout {
    /**
     * The states are private, so callers change them only through loading, complete, noMore and
     * clickLoadMore.
     */
    private static final int STATE_COMPLETE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_CLICK = 3;

    private final ProgressBar progressBar;
    private final TextView textView;
    private int state = STATE_COMPLETE;
    private LoadingMoreFooterClickCallback callback;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp of padding above and below the content, which is 36 px at density 3. The text sits
        // half that distance from the spinner.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(pad / 2, 0, 0, 0);
        addView(textView);
        setOnClickListener(v -> {
            // Taps in any other state, or with no callback set, are ignored.
            if (state == STATE_CLICK && callback != null) {
                callback.onClick(v);
            }
        });
        complete();
    }

    public void setLoadingMoreFooterClickCallback(LoadingMoreFooterClickCallback callback) {
        this.callback = callback;
    }

    private void show(int state, boolean spinning, String text) {
        this.state = state;
        setVisibility(VISIBLE);
        progressBar.setVisibility(spinning ? VISIBLE : GONE);
        textView.setText(text);
    }

    public void loading() {
        show(STATE_LOADING, true, "正在加载...");
    }

    public void complete() {
        show(STATE_COMPLETE, false, "上拉加载更多");
    }

    public void noMore() {
        show(STATE_NO_MORE, false, "没有更多了");
    }

    public void clickLoadMore() {
        show(STATE_CLICK, false, "点击加载更多");
    }

    /**
     * Only hides the view: the state is kept, so isLoading can still return true after hide.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isClickLoadMore() {
        return state == STATE_CLICK;
    }

    public interface LoadingMoreFooterClickCallback {
        void onClick(View v);
    }
}
