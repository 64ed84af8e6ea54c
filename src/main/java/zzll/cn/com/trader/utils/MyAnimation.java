package zzll.cn.com.trader.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** The red-packet opening animation of the home screen. */
public class MyAnimation {

    /** Fades the view in over half a second. */
    public void animationAlpha2(View view) {
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500).start();
    }

    /** Moves the view by translationY px over duration ms. */
    public void animationTransLationY2(View view, float translationY, long duration) {
        ObjectAnimator.ofFloat(view, "translationY", 0f, translationY).setDuration(duration).start();
    }

    /** Grows the view from nothing with a slight overshoot. */
    public void animationScale1(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.1f, 1f));
        set.setDuration(500);
        set.start();
    }
}
