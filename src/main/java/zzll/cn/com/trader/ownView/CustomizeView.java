/*
 * Builds adapter helper views in code: a centred vertical column with an image and up to two text
 * lines for empty lists, and a single centred text row for the end of a list. Both share addText
 * for styled, centred text and dp for converting to pixels.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ready-made views for list adapters: the empty view and the end-of-list footer.
 */
public class CustomizeView {

    /**
     * Image with a title and a hint under it, centred; an empty title or hint is left out.
     */
    public static View EmptyView(Context context, int imageRes, String title, String hint) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Fills the parent both ways so the content centres in the whole list area.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = dp(context, 40);
        layout.setPadding(0, pad, 0, pad);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image);
        addText(layout, title, 15, "#333333");
        addText(layout, hint, 13, "#999999");
        return layout;
    }

    /**
     * "没有更多了" row for the end of a list.
     */
    public static View FootView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = dp(context, 12);
        layout.setPadding(0, pad, 0, pad);
        addText(layout, "—— 没有更多了 ——", 12, "#999999");
        return layout;
    }

    /**
     * Null or empty text adds nothing, so callers can pass either to drop a line; sizes are in sp
     * and the colour string must parse as a colour.
     */
    private static void addText(LinearLayout layout, String text, int sp, String color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        // The 8 dp top padding spaces each line from whatever sits above it.
        view.setPadding(0, dp(layout.getContext(), 8), 0, 0);
        layout.addView(view);
    }

    private static int dp(Context context, int dp) {
        // Truncates rather than rounds: 40 dp at density 2.75 gives 110 px, and 12 dp at 1.5 gives
        // 18 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
