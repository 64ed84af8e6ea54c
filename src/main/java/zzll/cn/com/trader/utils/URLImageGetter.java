/*
 * Html.ImageGetter backed by Glide. getDrawable returns an empty placeholder at once and starts an
 * asynchronous load. When the bitmap arrives, the placeholder gets the picture and its size, and
 * the TextView's text is set again so the layout makes room for it.
 */
package zzll.cn.com.trader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the &lt;img&gt; pictures of Html.fromHtml text with Glide. Each picture starts empty and
 * is drawn once loaded, scaled down to the TextView's width, after which the text is laid out
 * again.
 */
public class URLImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // This is the TextView's content width; before layout it is zero or less, so the
                // screen width is used instead.
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (max <= 0) {
                    max = context.getResources().getDisplayMetrics().widthPixels;
                }
                int width = Math.min(bitmap.getWidth(), max);
                // Width is capped but never enlarged, and height keeps the ratio: 2000×1000 into
                // 1000 px gives 1000×500, while 300×200 stays as it is. The long product avoids
                // int overflow, and max(…,1) avoids division by zero.
                int height = (int) ((long) bitmap.getHeight() * width / Math.max(bitmap.getWidth(), 1));
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // The wrapper's bounds set the space the text reserves; the inner drawable's
                // bounds set how large the picture is painted.
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the view lay out its images anew with the new
                // bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Draws nothing until drawable is set, and its bounds start empty, so a picture that has not
     * loaded takes no room.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
