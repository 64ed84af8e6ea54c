/*
 * Models a response made of a status, a message and eleven lists of NewAdvHomeList entries, and
 * makes both the outer object and each entry Parcelable. Lists are written with writeTypedList and
 * read back with createTypedArrayList using NewAdvHomeList.CREATOR, so the outer layout depends on
 * the nested class's own write and read order. NewAdvHomeList is a flat record of seventeen
 * strings, parceled in one fixed sequence and printed by toString. Getters hand out the stored
 * list itself rather than a copy, so a caller that changes it changes this object.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewAdvHome implements Parcelable {
    /**
     * Each list holds entries of the nested NewAdvHomeList type and stays null until set, since
     * the empty constructor assigns nothing.
     */
    private List<NewAdvHomeList> ad;
    private List<NewAdvHomeList> ad_index;
    private List<NewAdvHomeList> ad_huodong;
    private List<NewAdvHomeList> ad_bg;
    private List<NewAdvHomeList> ad_dz;
    private List<NewAdvHomeList> goods;
    private List<NewAdvHomeList> topBanner;
    private List<NewAdvHomeList> activityBanner;
    private List<NewAdvHomeList> integralImg;
    private List<NewAdvHomeList> market;

    public List<NewAdvHomeList> getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(List<NewAdvHomeList> topBanner) {
        this.topBanner = topBanner;
    }

    public List<NewAdvHomeList> getActivityBanner() {
        return activityBanner;
    }

    public void setActivityBanner(List<NewAdvHomeList> activityBanner) {
        this.activityBanner = activityBanner;
    }

    public List<NewAdvHomeList> getIntegralImg() {
        return integralImg;
    }

    public void setIntegralImg(List<NewAdvHomeList> integralImg) {
        this.integralImg = integralImg;
    }

    /**
     * With the empty constructor, status starts at 0 while msg and data start as null.
     */
    private int status;
    private String msg;
    private List<NewAdvHomeList> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<NewAdvHomeList> getData() {
        return data;
    }

    public void setData(List<NewAdvHomeList> data) {
        this.data = data;
    }

    public NewAdvHome() {
    }

    public List<NewAdvHomeList> getAd() {
        return ad;
    }

    public void setAd(List<NewAdvHomeList> ad) {
        this.ad = ad;
    }

    public List<NewAdvHomeList> getAd_index() {
        return ad_index;
    }

    public void setAd_index(List<NewAdvHomeList> ad_index) {
        this.ad_index = ad_index;
    }

    public List<NewAdvHomeList> getAd_huodong() {
        return ad_huodong;
    }

    public void setAd_huodong(List<NewAdvHomeList> ad_huodong) {
        this.ad_huodong = ad_huodong;
    }

    public List<NewAdvHomeList> getAd_bg() {
        return ad_bg;
    }

    public void setAd_bg(List<NewAdvHomeList> ad_bg) {
        this.ad_bg = ad_bg;
    }

    public List<NewAdvHomeList> getAd_dz() {
        return ad_dz;
    }

    public void setAd_dz(List<NewAdvHomeList> ad_dz) {
        this.ad_dz = ad_dz;
    }

    public List<NewAdvHomeList> getGoods() {
        return goods;
    }

    public void setGoods(List<NewAdvHomeList> goods) {
        this.goods = goods;
    }

    public List<NewAdvHomeList> getMarket() {
        return market;
    }

    public void setMarket(List<NewAdvHomeList> market) {
        this.market = market;
    }

    /**
     * Returns 0 because no entry holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.ad);
        dest.writeTypedList(this.ad_index);
        dest.writeTypedList(this.ad_huodong);
        dest.writeTypedList(this.ad_bg);
        dest.writeTypedList(this.ad_dz);
        dest.writeTypedList(this.goods);
        dest.writeTypedList(this.market);
    }

    /**
     * Reads the lists in the write order ad, ad_index, ad_huodong, ad_bg, ad_dz, goods, market.
     * Because every list has the same element type, reordering either side would not fail but
     * would put entries into the wrong list.
     */
    protected NewAdvHome(Parcel in) {
        this.ad = in.createTypedArrayList(NewAdvHomeList.CREATOR);
        this.ad_index = in.createTypedArrayList(NewAdvHomeList.CREATOR);
        this.ad_huodong = in.createTypedArrayList(NewAdvHomeList.CREATOR);
        this.ad_bg = in.createTypedArrayList(NewAdvHomeList.CREATOR);
        this.ad_dz = in.createTypedArrayList(NewAdvHomeList.CREATOR);
        this.goods = in.createTypedArrayList(NewAdvHomeList.CREATOR);
        this.market = in.createTypedArrayList(NewAdvHomeList.CREATOR);
    }

    /**
     * Android finds this public static CREATOR by name to rebuild the outer object from a Parcel.
     */
    public static final Creator<NewAdvHome> CREATOR = new Creator<NewAdvHome>() {
        @Override
        public NewAdvHome createFromParcel(Parcel source) {
            return new NewAdvHome(source);
        }

        @Override
        public NewAdvHome[] newArray(int size) {
            return new NewAdvHome[size];
        }
    };

    /**
     * One entry in any of the outer lists: seventeen nullable strings with getters and setters, so
     * ids, links and colours all stay as received text and any parsing happens in callers.
     */
    public static class NewAdvHomeList implements Parcelable {
        private String ad_id;
        private String ad_code;
        private String p_id;
        private String ad_link;
        private String ad_name;
        private String bgcolor;
        private String target;
        private String goods_id;
        private String goods_name;
        private String media_type;
        private String type_id;
        private String cate_id;
        private String plat_type;
        private String theme_id;
        private String name;
        private String image_index;
        private String url;

        /**
         * Leaves all seventeen strings null until set.
         */
        public NewAdvHomeList() {
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getAd_link() {
            return ad_link;
        }

        public void setAd_link(String ad_link) {
            this.ad_link = ad_link;
        }

        public String getAd_name() {
            return ad_name;
        }

        public void setAd_name(String ad_name) {
            this.ad_name = ad_name;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getMedia_type() {
            return media_type;
        }

        public void setMedia_type(String media_type) {
            this.media_type = media_type;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getPlat_type() {
            return plat_type;
        }

        public void setPlat_type(String plat_type) {
            this.plat_type = plat_type;
        }

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_index() {
            return image_index;
        }

        public void setImage_index(String image_index) {
            this.image_index = image_index;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Lists every field as name='value' in declaration order; string concatenation turns a
         * null field into the text null, so an entry with only ad_code set to x starts
         * NewAdvHomeList{ad_id='null', ad_code='x', and goes on that way.
         */
        @Override
        public String toString() {
            return "NewAdvHomeList{" +
                    "ad_id='" + ad_id + '\'' +
                    ", ad_code='" + ad_code + '\'' +
                    ", p_id='" + p_id + '\'' +
                    ", ad_link='" + ad_link + '\'' +
                    ", ad_name='" + ad_name + '\'' +
                    ", bgcolor='" + bgcolor + '\'' +
                    ", target='" + target + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", media_type='" + media_type + '\'' +
                    ", type_id='" + type_id + '\'' +
                    ", cate_id='" + cate_id + '\'' +
                    ", plat_type='" + plat_type + '\'' +
                    ", theme_id='" + theme_id + '\'' +
                    ", name='" + name + '\'' +
                    ", image_index='" + image_index + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the seventeen strings in declaration order; a new field needs a matching write
         * here and a read at the same position in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ad_id);
            dest.writeString(this.ad_code);
            dest.writeString(this.p_id);
            dest.writeString(this.ad_link);
            dest.writeString(this.ad_name);
            dest.writeString(this.bgcolor);
            dest.writeString(this.target);
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.media_type);
            dest.writeString(this.type_id);
            dest.writeString(this.cate_id);
            dest.writeString(this.plat_type);
            dest.writeString(this.theme_id);
            dest.writeString(this.name);
            dest.writeString(this.image_index);
            dest.writeString(this.url);
        }

        /**
         * Reads back in the same order as writeToParcel. Since every field is a String, a mismatch
         * would not throw but would shift values into neighbouring fields.
         */
        protected NewAdvHomeList(Parcel in) {
            this.ad_id = in.readString();
            this.ad_code = in.readString();
            this.p_id = in.readString();
            this.ad_link = in.readString();
            this.ad_name = in.readString();
            this.bgcolor = in.readString();
            this.target = in.readString();
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.media_type = in.readString();
            this.type_id = in.readString();
            this.cate_id = in.readString();
            this.plat_type = in.readString();
            this.theme_id = in.readString();
            this.name = in.readString();
            this.image_index = in.readString();
            this.url = in.readString();
        }

        /**
         * The outer class passes this CREATOR to createTypedArrayList to rebuild each entry of its
         * lists.
         */
        public static final Creator<NewAdvHomeList> CREATOR = new Creator<NewAdvHomeList>() {
            @Override
            public NewAdvHomeList createFromParcel(Parcel source) {
                return new NewAdvHomeList(source);
            }

            @Override
            public NewAdvHomeList[] newArray(int size) {
                return new NewAdvHomeList[size];
            }
        };
    }
}
