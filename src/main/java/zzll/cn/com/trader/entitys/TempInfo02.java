/*
 * Wraps a response made of an integer code, a message and a list of banner entries, and defines
 * two inner classes: one pairing an image string with a selection flag, the other pairing an
 * invite code and image URL with a Bitmap and a View. Both inner classes are non-static, so each
 * instance can only be created through an enclosing TempInfo02 object.
 */
package zzll.cn.com.trader.entitys;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

public class TempInfo02 {
    private int code;
    private String msg;
    private ArrayList<TempQRcodeBannerInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<TempQRcodeBannerInfo> getData() {
        return data;
    }

    public void setData(ArrayList<TempQRcodeBannerInfo> data) {
        this.data = data;
    }

    /**
     * The check flag starts false, the Java default for boolean fields, until setCheck changes it.
     */
    public class TempImg{
        String img;
        boolean isCheck;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    public class TempQRcodeBannerInfo{
        String invitecode;
        String imageurl;
        /**
         * Holds Android Bitmap and View objects rather than plain data, so an entry keeps them
         * reachable for as long as the list holds it.
         */
        Bitmap qrcodeImage;
        View view;

        /**
         * The only constructor sets three of the four fields; view stays null until setView is
         * called.
         */
        public TempQRcodeBannerInfo(String invitecode, String imageurl,Bitmap qrcodeImage) {
            this.invitecode = invitecode;
            this.imageurl = imageurl;
            this.qrcodeImage = qrcodeImage;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public Bitmap getQrcodeImage() {
            return qrcodeImage;
        }

        public void setQrcodeImage(Bitmap qrcodeImage) {
            this.qrcodeImage = qrcodeImage;
        }
    }
}
