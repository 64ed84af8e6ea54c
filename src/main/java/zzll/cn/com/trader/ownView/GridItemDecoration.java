/*
 * Reserves space around each item in getItemOffsets and paints that space in onDraw. The column
 * count comes from a grid or staggered layout manager and is treated as one for any other layout
 * manager. Gaps of horizontalSpan sit under every item except, unless showLastLine is set, the
 * items of the last row, and the verticalSpan between columns is split so every column gives up
 * the same total width. The Builder turns resource ids into pixels and a colour before building.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Divider lines for linear, grid and staggered lists: horizontal lines of horizontalSpan under
 * each row (under the last row only with showLastLine) and vertical lines of verticalSpan between
 * columns, painted in one colour. Built with Builder; spans and colour are resource ids.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();
    /**
     * Reused by onDraw for every child, so drawing allocates nothing per frame.
     */
    private final Rect bounds = new Rect();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) return ((GridLayoutManager) lm).getSpanCount();
        if (lm instanceof StaggeredGridLayoutManager) return ((StaggeredGridLayoutManager) lm).getSpanCount();
        return 1;
    }

    private static int spanIndex(View view) {
        Object lp = view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) return ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) return ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        return 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spans = spanCount(parent);
        // A negative span index, which the layout params can report before a span is assigned, is
        // treated as the first column.
        int index = Math.max(0, spanIndex(view));
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // This is the number of items in the last row: 7 items in 3 columns give 1 (positions from
        // 6 on), while 6 items give a full row of 3 (positions from 3 on).
        int lastRow = count % spans == 0 ? spans : count % spans;
        boolean inLastRow = position >= count - lastRow;
        // Column index over spans gives left index×v/spans and right v−(index+1)×v/spans; with 3
        // columns and v = 30 the insets are 0/20, 10/10 and 20/0, so each column loses 20 px and
        // each gap between columns totals 30.
        outRect.set(index * verticalSpan / spans, 0,
                verticalSpan - (index + 1) * verticalSpan / spans,
                inLastRow && !showLastLine ? 0 : horizontalSpan);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Transparent, the Builder's default, paints nothing while the offsets still apply.
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Fills the strip under the child, then the left and right insets down to the child's
            // bottom, so each corner area is covered once.
            c.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, child.getBottom(), paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color = Color.TRANSPARENT;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(int dimenRes) {
            // getDimensionPixelSize rounds the dimension to whole pixels; a span that is never set
            // stays 0.
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpan(int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }
    }
}
