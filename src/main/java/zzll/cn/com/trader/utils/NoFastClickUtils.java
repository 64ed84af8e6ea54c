package zzll.cn.com.trader.utils;

import android.os.SystemClock;

/** Guards against double taps. */
public class NoFastClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -MIN_INTERVAL;

    /** True when the tap may go ahead: the last accepted one was at least a second ago
     * (or the clock was reset since). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now < lastClickTime || now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
