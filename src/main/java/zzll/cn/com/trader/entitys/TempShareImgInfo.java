package zzll.cn.com.trader.entitys;

import android.graphics.Bitmap;

/**
 * A picture offered for sharing: image is its URL, or "" when only imageBitmap holds it.
 * equals is left as identity: the screens find an item's slot with indexOf.
 */
public class TempShareImgInfo {

    private boolean check;
    private String image;
    private Bitmap imageBitmap;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public TempShareImgInfo(boolean check, String image, Bitmap imageBitmap) {
        this.check = check;
        this.image = image;
        this.imageBitmap = imageBitmap;
    }
}
