/*
 * Describes one selectable option and moves it through a Parcel. An option has a name, a sele
 * String, and either a cate_id or a zy_type/zy_name pair. The two value constructors fill
 * different field sets and leave the rest null. writeToParcel and the Parcel constructor share one
 * order of five Strings.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class RedCouponCate implements Parcelable {
    private String cate_id;
    private String cate_name;
    /**
     * Kept as a String, not a boolean; nothing here interprets its value.
     */
    private String sele;
    private String zy_type;
    private String zy_name;

    public String getSele() {
        return sele;
    }

    public void setSele(String sele) {
        this.sele = sele;
    }

    public String getZy_type() {
        return zy_type;
    }

    public void setZy_type(String zy_type) {
        this.zy_type = zy_type;
    }

    public String getZy_name() {
        return zy_name;
    }

    public void setZy_name(String zy_name) {
        this.zy_name = zy_name;
    }

    /**
     * Leaves cate_id null; writeString and readString carry that null through parcelling
     * unchanged.
     */
    public RedCouponCate(String cate_name, String zy_type, String zy_name, String sele) {
        this.cate_name = cate_name;
        this.zy_type = zy_type;
        this.zy_name = zy_name;
        this.sele = sele;
    }

    public String getCate_id() {
        return cate_id;
    }

    /**
     * Leaves zy_type and zy_name null.
     */
    public RedCouponCate(String cate_id, String cate_name, String sele) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.sele = sele;
    }
    public RedCouponCate() {
    }
    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes cate_id, cate_name, sele, zy_type, then zy_name. RedCouponCate(Parcel) reads them back in this order, and
        // any field not written here comes back null.
        dest.writeString(this.cate_id);
        dest.writeString(this.cate_name);
        dest.writeString(this.sele);
        dest.writeString(this.zy_type);
        dest.writeString(this.zy_name);
    }

    /**
     * Reads the five Strings in the order writeToParcel wrote them; reordering either side shifts
     * values into the wrong fields.
     */
    protected RedCouponCate(Parcel in) {
        this.cate_id = in.readString();
        this.cate_name = in.readString();
        this.sele = in.readString();
        this.zy_type = in.readString();
        this.zy_name = in.readString();
    }

    /**
     * Lets the framework rebuild instances through the Parcel constructor and allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<RedCouponCate> CREATOR = new Parcelable.Creator<RedCouponCate>() {
        @Override
        public RedCouponCate createFromParcel(Parcel source) {
            return new RedCouponCate(source);
        }

        @Override
        public RedCouponCate[] newArray(int size) {
            return new RedCouponCate[size];
        }
    };
}
