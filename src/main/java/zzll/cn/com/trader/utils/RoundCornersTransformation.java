/*
 * Glide bitmap transformation that centre-crops to the requested size, then paints the picture
 * through a rounded-rectangle path so the chosen corners are cut away. The radius and the four
 * corner flags form one key string, which drives equals, hashCode and the disk-cache key, so Glide
 * caches a separate result for each radius and corner set. setExceptCorner changes that key, so it
 * belongs before the transformation is used in a request.
 */
package zzll.cn.com.trader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size and rounds the corners with the given
 * radius in px, except the corners named in setExceptCorner, which stay square.
 */
public class RoundCornersTransformation extends BitmapTransformation {
    private static final String ID = "zzll.cn.com.trader.utils.RoundCornersTransformation";
    private final float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public RoundCornersTransformation(Context context, float radius) {
        this.radius = radius;
    }

    /** true keeps that corner square. */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the source already has the target size, so the radius is measured
        // in target pixels.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // A pooled bitmap may come back without the alpha flag; setting it keeps the area outside
        // the path see-through.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float lt = exceptLeftTop ? 0 : radius, rt = exceptRightTop ? 0 : radius;
        float rb = exceptRightBottom ? 0 : radius, lb = exceptLeftBottom ? 0 : radius;
        Path path = new Path();
        // Radii go in x,y pairs clockwise from top-left: with radius 10 and only the two bottom
        // corners excepted, the array is {10,10,10,10,0,0,0,0}, which gives a rounded top and a
        // square bottom.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        // Only the path is painted, through a clamped shader of the source, so pixels outside the
        // rounded shape are never drawn.
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    /**
     * For example, radius 8 with no exceptions gives the ID followed by "8.0falsefalsefalsefalse".
     */
    private String key() {
        return ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation && key().equals(((RoundCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the same key as UTF-8 bytes (Glide's CHARSET), so a different radius or corner set
        // gets its own disk-cache entry.
        messageDigest.update(key().getBytes(CHARSET));
    }
}
