/*
 * Grid layout manager whose vertical scrolling can be switched off through a flag. Scrolling is
 * allowed only when the flag and the grid's own vertical check are both true, so horizontal grids
 * are unaffected.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不能滚动的 九宫格RecyclerView
 */

public class NscrollGridManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public NscrollGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NscrollGridManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    public NscrollGridManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Can be toggled at any time, since RecyclerView asks canScrollVertically for each scroll.
     */
    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
