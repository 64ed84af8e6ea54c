/*
 * Fills a shape spanning the full width: straight top and sides down to 70% of the height, closed
 * by a quadratic curve that sags to the bottom edge at the centre.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Coloured backdrop behind the home banner: a block whose lower edge bows downward. setColor
 * follows the banner page on screen.
 */
public class DrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float edge = h * 0.7f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, edge);
        // The control point sits as far below the bottom as the corners sit above it, so the
        // curve's midpoint lands exactly on the bottom: for h = 200, edge 140 and control 260 give
        // a lowest point of 200.
        path.quadTo(w / 2f, h + (h - edge), 0, edge);
        path.close();
        canvas.drawPath(path, paint);
    }
}
