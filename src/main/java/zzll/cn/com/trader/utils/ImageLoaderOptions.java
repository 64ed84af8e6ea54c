/*
 * Loads a url into an ImageView through Glide, joining relative paths to the site host and caching
 * on disk.
 */
package zzll.cn.com.trader.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import zzll.cn.com.trader.application.CaApplication;

public class ImageLoaderOptions {

    /*
    展示普通图片，相对路径补全为完整地址
     */
    public static void displayImage(String url, ImageView imageView) {
        if (!Util.isHttpUrl(url)){
            url = "https://www.trader.example" + url;
        }
        // The application context ties the request to the application's lifecycle rather than to
        // an activity.
        Glide.with(CaApplication.application)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
