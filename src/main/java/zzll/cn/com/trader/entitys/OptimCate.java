/*
 * Describes entries for category grids: each pairs a name with either a drawable resource id or a
 * url. The two static factory methods build fixed, ordered lists from mipmap resources. Each call
 * returns a new ArrayList, so a caller can change it without affecting later calls. The nested
 * MyOptimCate is a separate Parcelable pair of String name and image; OptimCate itself is not
 * Parcelable.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;

public class OptimCate {
    private String cate_name;
    /**
     * Resource id from R.mipmap; it stays 0 when the url constructor is used.
     */
    private int image;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Url alternative to the image id; it stays null when the resource-id constructor is used.
     */
    private String url;



    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * Leaves url null; every entry in both factory lists is built this way.
     */
    public OptimCate(String cate_name, int image) {
        this.cate_name = cate_name;
        this.image = image;
    }

    /**
     * Leaves image at 0, so getImage returns 0 for entries built this way.
     */
    public OptimCate(String cate_name, String url) {
        this.cate_name = cate_name;
        this.url = url;
    }

    /**
     * Unlike OptimCate, image here is a String, and this type can be parcelled: name first, then
     * image, read back in that order.
     */
    public static class MyOptimCate implements Parcelable{
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
        public MyOptimCate() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.image);
        }

        protected MyOptimCate(Parcel in) {
            this.name = in.readString();
            this.image = in.readString();
        }

        public static final Parcelable.Creator<MyOptimCate> CREATOR = new Parcelable.Creator<MyOptimCate>() {
            @Override
            public MyOptimCate createFromParcel(Parcel source) {
                return new MyOptimCate(source);
            }

            @Override
            public MyOptimCate[] newArray(int size) {
                return new MyOptimCate[size];
            }
        };
    }


    /**
     * Builds fifteen entries in the fixed display order listed, each name paired with a mipmap id
     * resolved at compile time.
     */
    public static List<OptimCate> getCateList() {
        List<OptimCate> list = new ArrayList<>();
        list.add(new OptimCate("天猫精选", R.mipmap.ic_home_tianmao));
        list.add(new OptimCate("天猫超市", R.mipmap.ic_home_chaoshi));
        list.add(new OptimCate("淘宝精选", R.mipmap.ic_home_taobao));
        list.add(new OptimCate("聚划算", R.mipmap.ic_home_juhuasuan));
        list.add(new OptimCate("京东", R.mipmap.ic_home_jd_2));
        list.add(new OptimCate("苏宁易购", R.mipmap.iocn_slygou));
        list.add(new OptimCate("拼多多", R.mipmap.ic_home_pinduoduo));
        list.add(new OptimCate("饿了么", R.mipmap.iocn_elme));
        list.add(new OptimCate("唯品会", R.mipmap.iocn_wphui));
        list.add(new OptimCate("口碑", R.mipmap.iocn_koubei));
        list.add(new OptimCate("大额券", R.mipmap.ic_home_lingjuan));
        list.add(new OptimCate("天猫国际", R.mipmap.ic_home_guoji));
        list.add(new OptimCate("折上折区", R.mipmap.ic_home_zheshangzhe));
        list.add(new OptimCate("抖音神器", R.mipmap.ic_home_douyin));
        list.add(new OptimCate("品牌尖货", R.mipmap.iocn_pingpaijianhuo));
        return list;
    }

    /**
     * Builds a separate five-entry list; none of its names appears in getCateList.
     */
    public static List<OptimCate> getCateListRv1() {
        List<OptimCate> list = new ArrayList<>();
        list.add(new OptimCate("高佣精选", R.mipmap.ic_home_gaoyong2));
        list.add(new OptimCate("每日爆款", R.mipmap.ic_home_baokuan2));
        list.add(new OptimCate("一元购", R.mipmap.ic_home_1yuan2));
        list.add(new OptimCate("第二单0元", R.mipmap.ic_home_0yuan2));
        list.add(new OptimCate("9.9包邮", R.mipmap.ic_home_9mail2));
        return list;
    }
}
