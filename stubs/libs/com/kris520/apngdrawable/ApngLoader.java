// Stand-in for ApngDrawable (com.kris520.apngdrawable): shows an APNG as a still image, its
// default frame, which BitmapFactory decodes like any PNG. Uris are "assets://name" or file paths.
package com.kris520.apngdrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApngLoader {

    public static void loadImage(String uri, ImageView imageView, ApngImageLoadingListener listener) {
        ApngImageUtils.Scheme assets = ApngImageUtils.Scheme.ASSETS;
        try (InputStream in = assets.belongsTo(uri)
                ? imageView.getContext().getAssets().open(assets.crop(uri))
                : new FileInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            Log.w("ApngLoader", "cannot load " + uri, e);
        }
    }
}
