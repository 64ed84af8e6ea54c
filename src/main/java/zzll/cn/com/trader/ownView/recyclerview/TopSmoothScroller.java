package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 实现将滚动的条目，滚动到顶部
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    /**
     * Smooth scroller that stops with the target item lined up with the top of the list.
     */
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        // 将滚动的目标View按照顶部对齐
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        // Horizontal scrolls also line the target up with the start edge.
        return SNAP_TO_START;
    }
}
