/*
 * Pairs a title and a head_pic string with an ItemViewType value and can be passed through a
 * Parcel, writing only those three values.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends the raw HttpResult, but the inherited code, msg, time, count and data are not written to
 * the Parcel, so after a round trip they are back at their defaults.
 */
public class MarqueeViewBean extends HttpResult implements Parcelable {

    public enum ItemViewType {
        text, imageText, multiTextAndImage
    }

    public ItemViewType mItemViewType = ItemViewType.text;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    private String head_pic;

    public MarqueeViewBean() {}

    protected MarqueeViewBean(Parcel in) {
        title = in.readString();
        head_pic = in.readString();
        int tmpMItemViewType = in.readInt();
        // The type travels as its ordinal, with -1 standing for null; 1 reads back as imageText,
        // so reordering the enum constants changes what stored values mean.
        mItemViewType = tmpMItemViewType == -1 ? null : ItemViewType.values()[tmpMItemViewType];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(head_pic);
        dest.writeInt(mItemViewType == null ? -1 : mItemViewType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MarqueeViewBean> CREATOR = new Creator<MarqueeViewBean>() {
        @Override
        public MarqueeViewBean createFromParcel(Parcel in) {
            return new MarqueeViewBean(in);
        }

        @Override
        public MarqueeViewBean[] newArray(int size) {
            return new MarqueeViewBean[size];
        }
    };
}
