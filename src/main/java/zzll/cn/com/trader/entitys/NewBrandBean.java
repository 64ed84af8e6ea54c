/*
 * Holds a brand entry's category id, name, image and id as text plus a boolean category flag, and
 * parcels them in declaration order so the Parcel constructor can read them back the same way.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class NewBrandBean implements Parcelable {
    private String category_id;
    private String name;
    private String image;
    private String id;
    private boolean category;

    public NewBrandBean() {}

    /**
     * Fills all five fields at once; the no-argument constructor instead leaves the strings null
     * and category false.
     */
    public NewBrandBean(String category_id, String name, String image, String id, boolean category) {
        this.category_id = category_id;
        this.name = name;
        this.image = image;
        this.id = id;
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCategory() {
        return category;
    }

    public void setCategory(boolean category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.id);
        // A Parcel has no plain boolean write here, so the flag goes out as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.category ? (byte) 1 : (byte) 0);
    }

    protected NewBrandBean(Parcel in) {
        this.category_id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.id = in.readString();
        // Any nonzero byte reads back as true, so the 1 or 0 written above round-trips exactly.
        this.category = in.readByte() != 0;
    }

    /**
     * Looked up by name by the platform when unparceling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<NewBrandBean> CREATOR = new Creator<NewBrandBean>() {
        @Override
        public NewBrandBean createFromParcel(Parcel source) {
            return new NewBrandBean(source);
        }

        @Override
        public NewBrandBean[] newArray(int size) {
            return new NewBrandBean[size];
        }
    };
}
