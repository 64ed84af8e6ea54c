/*
 * A NineGridView image loader like GlideImageLoader, except that it loads only urls containing
 * "http".
 */
package zzll.cn.com.trader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.NineGridView;

import zzll.cn.com.trader.R;

public class GlideImageLoader02 implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // 只加载网络地址
        if (url.contains("http")) {
            // contains matches "http" anywhere in the string, not only at the start. Any other url
            // is skipped and leaves the ImageView untouched, with no placeholder or error image
            // applied.
            Glide.with(context).load(url)
                    .placeholder(R.mipmap.ic_default_picture)
                    .error(R.mipmap.ic_default_picture)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Always returns null, so no cached bitmap is supplied.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
