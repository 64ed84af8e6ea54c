/*
 * A single static helper writes the bitmap as a quality-100 JPEG named IMG_ followed by the
 * current milliseconds. On Android 10 and later it inserts the image through MediaStore into
 * Pictures. On older versions it writes a file into the public Pictures directory and then passes
 * the path to MyUtil.sendImgBroadcast. It returns false for a null bitmap, for any step that fails
 * and for any exception, which is logged.
 */
package zzll.cn.com.trader.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Base64Utils {

    /** Saves the bitmap as a JPEG in the shared Pictures folder and lets the gallery see it. */
    public static boolean savePictureToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // insert returns null when the provider refuses the entry, and the method then
                // reports failure.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // The Android 10+ path returns here and never reaches the broadcast below. The
                    // result is false if no stream could be opened or if compression failed.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the folder only when it is missing, and gives up when it cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return false;
                }
            }
            MyUtil.sendImgBroadcast(context, file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            Log.e("Base64Utils", "savePictureToAlbum: " + e.getMessage());
            return false;
        }
    }
}
