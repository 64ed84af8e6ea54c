/*
 * Carries a list_id and a list of GoodInfo items through an Android Parcel, writing the id and
 * then the list and reading them back in that order.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PDDGuessLikeBean implements Parcelable{

    private String list_id;
    private List<GoodInfo> data;

    public PDDGuessLikeBean() {
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public List<GoodInfo> getData() {
        return data;
    }

    public void setData(List<GoodInfo> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.list_id);
        // writeList stores each element together with its type, so reading needs GoodInfo's class
        // loader to resolve it.
        dest.writeList(this.data);
    }

    protected PDDGuessLikeBean(Parcel in) {
        this.list_id = in.readString();
        // The list is created before readList fills it, so data is non-null after unparceling.
        this.data = new ArrayList<GoodInfo>();
        in.readList(this.data, GoodInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PDDGuessLikeBean> CREATOR = new Parcelable.Creator<PDDGuessLikeBean>() {
        @Override
        public PDDGuessLikeBean createFromParcel(Parcel source) {
            return new PDDGuessLikeBean(source);
        }

        @Override
        public PDDGuessLikeBean[] newArray(int size) {
            return new PDDGuessLikeBean[size];
        }
    };
}
