/*
 * Lets the Meiqia SDK load images through Glide. displayImage loads into an ImageView using the
 * caller's placeholder, error image and size, and tells the listener only about success.
 * downloadImage loads without a view and hands the listener either a bitmap or the failed path.
 * Both first pass the given path through the inherited getPath and report that resulting path to
 * their listeners.
 */
package zzll.cn.com.trader.ownView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(final Activity activity, final ImageView imageView, final String localImagePath, int placeholderResId, int errorResId, int width, int height, final MQImageLoader.MQDisplayImageListener displayImageListener) {
        final String path = getPath(localImagePath);
        // Binding the request to the activity makes Glide pause or clear it along with the
        // activity's lifecycle.
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions().placeholder(placeholderResId).error(errorResId).override(width, height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide to show the error drawable; the display
                        // listener gets no failure callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (displayImageListener != null) {
                            displayImageListener.onSuccess(imageView, path);
                        }
                        // Returning false lets Glide still set the drawable into the view itself
                        // after the listener is told.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void downloadImage(Context context, final String localImagePath, final MQDownloadImageListener downloadImageListener) {
        final String path = getPath(localImagePath);
        // The application context keeps this download from being tied to any single screen's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(path)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (downloadImageListener != null) {
                            // The drawable is converted because the download listener expects a
                            // Bitmap.
                            downloadImageListener.onSuccess(path, MQUtils.drawableToBitmap(drawable));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A null listener means a failed download is silently ignored.
                        if (downloadImageListener != null) {
                            downloadImageListener.onFailed(path);
                        }
                    }
                });
    }
}
