// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): easing of chart animations; the
// app uses Linear only, which is the only option here.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear
    }
}
