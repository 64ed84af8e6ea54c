/*
 * Inflates a marker layout, writes the touched entry's value after a yuan sign, and offsets the
 * bubble so its bottom centre sits on the point.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import zzll.cn.com.trader.R;

/**
 * Price bubble over the touched point of the goods price chart, centred above it.
 */
public class MyMarkersView extends MarkerView {
    private final TextView textView;

    public MyMarkersView(Context context) {
        super(context, R.layout.ownview_marker_view);
        textView = findViewById(R.id.ownview_marker_text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float value is printed as is: 12.5 shows ¥12.5 and 12 shows ¥12.0.
        textView.setText("¥" + e.getY());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the bubble left by half its width and up by its full height.
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }
}
