/*
 * Holds one profile interest and lets Android pass it between components as a Parcelable.
 * writeToParcel and the Parcel constructor move the five fields in the same order, and CREATOR
 * rebuilds instances from that stream. flag travels as a byte: 1 for true and 0 for false.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Interest of the user profile. flag is the local selection; title is the text shown on the chosen
 * chips.
 */
public class GwBean implements Parcelable {
    private String id;
    private String name;
    private String picture;
    private String title;
    private boolean flag;

    /**
     * Leaves every string null and flag false.
     */
    public GwBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing a field in one place
     * but not the other misreads every later value.
     */
    protected GwBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        picture = in.readString();
        title = in.readString();
        flag = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(title);
        dest.writeByte((byte) (flag ? 1 : 0));
    }

    /**
     * Android finds this public static field by its name CREATOR when it unparcels a GwBean, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<GwBean> CREATOR = new Creator<GwBean>() {
        @Override
        public GwBean createFromParcel(Parcel source) {
            return new GwBean(source);
        }

        @Override
        public GwBean[] newArray(int size) {
            return new GwBean[size];
        }
    };
}
