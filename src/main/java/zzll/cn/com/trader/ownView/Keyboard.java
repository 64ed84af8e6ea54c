/*
 * Lays out the given key strings as rows of three equal-width text keys on a grey background,
 * which shows through the small gaps as grid lines. Each key's click handler captures its index
 * and text and passes them to whatever listener is set at tap time.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for the pay password: the keys given to setKeyboardKeys, three to a row. A tap
 * reports the key's position and text.
 */
public class Keyboard extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnClickKeyboardListener listener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
    }

    public void setKeyboardKeys(String[] keys) {
        // Earlier keys are dropped, so the method can be called again with a new set.
        removeAllViews();
        // The gap is one density unit but never below 1 px: 3 px at density 3, 1 px at 0.75.
        int gap = Math.max(1, (int) getResources().getDisplayMetrics().density);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A row starts at indexes 0, 3, 6 and so on; index 0 always creates one, so row is set
            // before the first key is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                rowParams.topMargin = gap;
                addView(row, rowParams);
            }
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setText(value);
            key.setTextSize(20);
            key.setTextColor(Color.parseColor("#333333"));
            key.setGravity(Gravity.CENTER);
            key.setBackgroundColor(Color.WHITE);
            key.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyClick(position, value);
                }
            });
            // Equal weights share each row's width, and a short last row splits the whole width
            // among its keys, so with ten keys the tenth fills its row alone.
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only keys after the first in a row get a left gap, so no gap shows at the row's left
            // edge.
            if (i % COLUMNS != 0) {
                keyParams.leftMargin = gap;
            }
            row.addView(key, keyParams);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
