/*
 * Lets NineGridView load each cell through Glide, with corners rounded by 8 pixels, the default
 * picture as both placeholder and error image, and disk caching of both the source and the
 * transformed result.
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

public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.ic_default_picture)
                .error(R.mipmap.ic_default_picture)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(8)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Returns null for every url, so no bitmap is offered to the grid from here.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
