/*
 * Measures a RecyclerView whose layout manager must be a FlowLayoutManager, so it can size to its
 * content. Exact spec sizes are kept; otherwise the width becomes the screen width and the height
 * the manager's total content height plus vertical padding.
 */
package zzll.cn.com.trader.ownView.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套九宫格
 */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The default measurement runs first and is then overridden by setMeasuredDimension below.
        super.onMeasure(widthSpec, heightSpec);
        FlowLayoutManager layoutManager = (FlowLayoutManager) getLayoutManager();
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int width = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        int wSpec = widthMode == View.MeasureSpec.EXACTLY ? width : getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: an AT_MOST height spec with total height 300 and padding 10 top and 10 bottom
        // measures 320.
        int hSpec = heightMode == View.MeasureSpec.EXACTLY ? height : layoutManager.getTotalHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(wSpec, hSpec);
    }
}
