// Stand-in for MarqueeView (com.xj.marqueeview): a FrameLayout that shows the adapter's item views
// one at a time, scrolling them upwards in turn every 3 seconds.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.xj.marqueeview.base.MultiItemTypeAdapter;

public class MarqueeView extends FrameLayout {

    private final ViewFlipper flipper;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(3000);
        flipper.setInAnimation(slide(1f, 0f));
        flipper.setOutAnimation(slide(0f, -1f));
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(MultiItemTypeAdapter adapter) {
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            flipper.addView(adapter.getView(flipper, i));
        }
        if (adapter.getItemCount() > 1) flipper.startFlipping();
    }

    public boolean isStart() {
        return flipper.isFlipping();
    }

    public void stopFilp() {
        flipper.stopFlipping();
    }
}
