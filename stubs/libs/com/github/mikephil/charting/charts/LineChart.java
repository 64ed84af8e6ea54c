// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): a line chart view. It draws
// the lines of its LineData (straight or horizontal bezier, with fill, circles and values) over
// the x axis and the left (and right) y axis with their labels and grid, the legend and the
// description; a touch highlights the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * The chart handles touch only to move the highlight: there is no pinch zoom, drag, scale or fling
 * as in the library's chart, and every event is consumed once entries exist. Both y axes share the
 * label values that the left axis's settings compute over the left range, whereas the library
 * gives each axis its own range and labels.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private IMarker marker;
    private Highlight highlight;
    private Entry highlighted;
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private float xMin, xMax, yMin, yMax;
    private float left, top, right, bottom;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    /** Reveals the lines from left to right. Linear is the only easing. */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        animate(durationMillis, true);
    }

    /** Grows the lines up from the bottom. Linear is the only easing. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            if (x) {
                phaseX = (float) animation.getAnimatedValue();
            } else {
                phaseY = (float) animation.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void computeBounds() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float space = yMax > yMin ? (yMax - yMin) * 0.1f : 1f;
        yMin -= space;
        yMax += space;
    }

    private float px(float x) {
        return xMax > xMin ? left + (x - xMin) / (xMax - xMin) * (right - left) : (left + right) / 2;
    }

    private float py(float y) {
        return bottom - (y - yMin) * phaseY / (yMax - yMin) * (bottom - top);
    }

    private float maxLabelWidth(YAxis axis, List<Float> values) {
        float width = 0;
        for (float v : values) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    private void useText(ComponentBase component, Paint.Align align) {
        textPaint.setColor(component.getTextColor());
        textPaint.setTypeface(component.getTypeface());
        textPaint.setTextAlign(align);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            useText(description, Paint.Align.CENTER);
            textPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeBounds();
        float pad = 8 * dp;
        float lineHeight = textPaint.getFontSpacing();
        List<Float> yValues = axisLeft.computeLabelValues(yMin, yMax);
        List<Float> xValues = xAxis.computeLabelValues(xMin, xMax);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = getPaddingLeft() + pad + (axisLeft.isEnabled() ? maxLabelWidth(axisLeft, yValues) + pad / 2 : 0);
        right = getWidth() - getPaddingRight() - pad - (axisRight.isEnabled() ? maxLabelWidth(axisRight, yValues) + pad / 2 : 0);
        top = getPaddingTop() + pad + (xAxis.isEnabled() && !xBottom ? lineHeight : 0);
        bottom = getHeight() - getPaddingBottom() - pad - (xAxis.isEnabled() && xBottom ? lineHeight : 0)
                - (legend.isEnabled() ? Math.max(lineHeight, legend.getFormSize() * dp) + legend.getYEntrySpace() * dp : 0);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.LTGRAY);
        if (axisLeft.isEnabled()) {
            useText(axisLeft, Paint.Align.RIGHT);
            for (float v : yValues) {
                if (axisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(left, py(v), right, py(v), paint);
                }
                canvas.drawText(axisLeft.getFormattedLabel(v), left - pad / 2, py(v) + lineHeight / 3, textPaint);
            }
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            useText(axisRight, Paint.Align.LEFT);
            for (float v : yValues) {
                // The right axis draws labels but no grid lines, even though the library also
                // draws its grid lines when they are enabled.
                canvas.drawText(axisRight.getFormattedLabel(v), right + pad / 2, py(v) + lineHeight / 3, textPaint);
            }
            canvas.drawLine(right, top, right, bottom, paint);
        }
        if (xAxis.isEnabled()) {
            useText(xAxis, Paint.Align.CENTER);
            float axisY = xBottom ? bottom : top;
            for (float v : xValues) {
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px(v), top, px(v), bottom, paint);
                }
                canvas.drawText(xAxis.getFormattedLabel(v), px(v), xBottom ? bottom + lineHeight : top - pad / 2, textPaint);
            }
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
        if (drawBorders) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawLegend(canvas, pad, lineHeight);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            useText(description, Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad, textPaint);
        }
        if (marker != null && highlighted != null) {
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(px(entries.get(0).getX()), py(entries.get(0).getY()));
        for (int i = 1; i < count; i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float prevX = px(entries.get(i - 1).getX());
                float prevY = py(entries.get(i - 1).getY());
                float midX = (prevX + x) / 2;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            // The fill always runs down to the plot bottom, whereas the library's default fill
            // formatter ends it at zero when the line crosses zero.
            fill.lineTo(px(entries.get(count - 1).getX()), bottom);
            fill.lineTo(px(entries.get(0).getX()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        useText(xAxis, Paint.Align.CENTER);
        textPaint.setColor(set.getColor());
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            if (set.isDrawCirclesEnabled()) {
                // Circles are drawn solid here, whereas the library's line data sets draw a hole
                // in each circle by default.
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleSize() * dp, paint);
            }
            if (set.isDrawValuesEnabled()) {
                // Value labels use the left axis's formatter and the line colour, not the data
                // set's value formatter and value text colour as in the library.
                canvas.drawText(axisLeft.getFormattedLabel(e.getY()), px(e.getX()), py(e.getY()) - set.getCircleSize() * dp - dp * 2, textPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float pad, float lineHeight) {
        if (!legend.isEnabled()) {
            return;
        }
        useText(legend, Paint.Align.LEFT);
        float formSize = legend.getFormSize() * dp;
        float x = getPaddingLeft() + pad;
        float y = getHeight() - getPaddingBottom() - pad;
        for (LineDataSet set : data.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float width = formSize + legend.getFormToTextSpace() * dp + textPaint.measureText(label);
            if (legend.isWordWrapEnabled() && x + width > getWidth() - pad && x > getPaddingLeft() + pad) {
                x = getPaddingLeft() + pad;
                y += lineHeight + legend.getYEntrySpace() * dp;
            }
            paint.setColor(set.getColor());
            float centerY = y - lineHeight / 3;
            if (formSize > 0) {
                if (legend.getForm() == Legend.LegendForm.LINE) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(set.getLineWidth() * dp);
                    canvas.drawLine(x, centerY, x + formSize, centerY, paint);
                } else if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + formSize / 2, centerY, formSize / 2, paint);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, paint);
                }
            }
            canvas.drawText(label, x + formSize + legend.getFormToTextSpace() * dp, y, textPaint);
            x += width + pad;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || right <= left) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : data.getDataSets().get(i).getEntries()) {
                    // Only horizontal pixel distance counts, and the first entry found wins a tie;
                    // the library instead chooses among data sets at the nearest x by their y
                    // distance.
                    float distance = Math.abs(px(e.getX()) - event.getX());
                    if (distance < best) {
                        best = distance;
                        highlighted = e;
                        highlight = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            if (marker != null) {
                marker.refreshContent(highlighted, highlight);
            }
            invalidate();
        }
        return true;
    }
}
