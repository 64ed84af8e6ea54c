/*
 * Static Glide helpers that load a url or resource into an ImageView with rounded corners, the
 * default picture on error, and various disk-cache settings. Most helpers return early on an empty
 * url. When Util.isHttpUrl rejects a url they prefix it, either with the site host for relative
 * paths or with "https:" for scheme-less ones. The corner-rounding variants use
 * RoundCornersTransformation with a corner mask and center crop.
 */
package zzll.cn.com.trader.utils;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import zzll.cn.com.trader.R;

public class ImageLoadUtils {


    /**
     * The radius is the dp_8 dimension already converted to pixels. This overload skips the empty
     * check and the url prefixing.
     */
    public static void getRectRoundBitmap(Context context, ImageView img, String url) {
        RoundCornersTransformation transformation = new RoundCornersTransformation(
                context, context.getResources().getDimension(R.dimen.dp_8));
        // getRectRound4Bitmap passes the opposite set of flags to setExceptCorner.
        transformation.setExceptCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().centerCrop().transform(transformation);
        Glide.with(context).load(url).apply(options).error(R.mipmap.ic_default_picture).into(img);
    }

    /**
     * size goes to the transformation unchanged, with no dp conversion.
     */
    public static void getRectRoundBitmap(Context context, ImageView img, String url, int size) {
        RoundCornersTransformation transformation = new RoundCornersTransformation(
                context, size);
        transformation.setExceptCorner(true, true, false, false);
        RequestOptions options = new RequestOptions().centerCrop().transform(transformation);
        // An empty url returns before anything is loaded, so img keeps whatever it showed before.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!Util.isHttpUrl(url)){
            url = "https://www.trader.example" + url;
        }
        Glide.with(context).load(url).apply(options).error(R.mipmap.ic_default_picture).into(img);
    }

    public static void loadImg(Context context, ImageView img, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!Util.isHttpUrl(url)){
            url = "https:"+ url;
        }
        Glide.with(context).load(url).error(R.mipmap.ic_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
    }

    public static void loadImg(Context context, ImageView img, String url, int round) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!Util.isHttpUrl(url)){
            url = "https:"+ url;
        }
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_default_picture);
        // round is given in dp and converted with Util.dp2px before RoundedCorners, which takes
        // pixels.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(Util.dp2px(context,round)));
        Glide.with(context).load(url).apply(requestOptions).error(R.mipmap.ic_default_picture).into(img);
    }

    public static void loadImg(Context context, ImageView img, int resId) {
        // Loads a local drawable or mipmap resource id, with no error image set.
        Glide.with(context).load(resId).into(img);
    }

    public static void loadImg1(Context context, ImageView img, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (!Util.isHttpUrl(url)){
            url = "https://www.trader.example" + url;
        }
        // DiskCacheStrategy.NONE writes nothing to disk, so any load not served from memory is
        // fetched again.
        Glide.with(context).load(url).error(R.mipmap.ic_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
    }

    public static void getRectRound4Bitmap(Context context, ImageView img, String url) {
        RoundCornersTransformation transformation = new RoundCornersTransformation(
                context, context.getResources().getDimension(R.dimen.dp_10));
        // The reverse of the corner flags used by getRectRoundBitmap, with a dp_10 radius. There
        // is no empty check and no url prefixing.
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options = new RequestOptions().centerCrop().transform(transformation);
        Glide.with(context)
                .load(url)
                .apply(options)
                .error(R.mipmap.ic_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.NORMAL)
                .into(img);
    }

}
