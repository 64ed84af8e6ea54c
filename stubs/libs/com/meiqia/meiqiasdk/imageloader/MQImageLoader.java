// Stand-in for the Meiqia customer-service SDK image loader (com.meiqia.meiqiasdk, not served):
// the base class the app's Glide adapter extends.
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public abstract class MQImageLoader {

    /** Turns a local file path into a file:// URI; http(s) and file URIs pass through, null becomes "". */
    protected String getPath(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("http") || path.startsWith("file") ? path : "file://" + path;
    }

    public abstract void displayImage(Activity activity, ImageView imageView, String path, int loadingResId, int failResId,
                                      int width, int height, MQDisplayImageListener displayImageListener);

    public abstract void downloadImage(Context context, String path, MQDownloadImageListener downloadImageListener);

    public interface MQDisplayImageListener {
        void onSuccess(View view, String path);
    }

    public interface MQDownloadImageListener {
        void onSuccess(String path, Bitmap bitmap);

        void onFailed(String path);
    }
}
