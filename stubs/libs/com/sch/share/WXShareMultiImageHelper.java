// Stand-in for WXShareMultiImage (com.sch.share, not served): sharing several images into WeChat is
// another app's service we do not rebuild. Nothing is opened and no file is written; each call is logged.
package com.sch.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public final class WXShareMultiImageHelper {
    private static final String TAG = "WXShareMultiImage";

    public static void shareToSession(Activity activity, Bitmap[] images, String text) {
        Log.w(TAG, "WeChat share not available: " + images.length + " image(s) to a chat");
    }

    public static void shareToTimeline(Activity activity, Bitmap[] images, Options options) {
        Log.w(TAG, "WeChat share not available: " + images.length + " image(s) to moments, text " + options.getText());
    }

    public static void clearTmpFile(Context context) {
    }
}
