/*
 * Linear layout manager with a switch to block vertical scrolling, so the list can sit inside
 * another scrolling parent. The flag defaults to true and is combined with the base check, so
 * horizontal lists never scroll vertically either way.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不能滚动的 LayoutManager
 */
public class NscrollLinearManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public NscrollLinearManager(Context context){
        super(context);
    }

    public NscrollLinearManager(Context context, int orientation, boolean reverseLayout){
        super(context, orientation, reverseLayout);
    }


    public NscrollLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置RecyclerView是否可以滚动
     *
     * @param enabled whether the list may scroll vertically
     */
    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    /**
     * 是否可以滚动
     * @return b
     */
    @Override
    public boolean canScrollVertically() {
        // Requires both the flag and a vertical orientation.
        return isScrollEnabled && super.canScrollVertically();
    }


}
