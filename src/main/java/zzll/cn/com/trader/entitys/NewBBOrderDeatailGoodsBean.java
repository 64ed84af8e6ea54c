/*
 * Holds shop_name, delivery, shipping_price, tatol_integral, tatol_price, icon and state as
 * strings, plus a list of NewBBOrderBean.BBOrderGoods, and makes the whole bundle Parcelable.
 * writeToParcel sends the seven strings and then the goods list, and the Parcel constructor
 * reached through CREATOR reads them back in that sequence, handing each goods entry to
 * BBOrderGoods.CREATOR. The list is stored and returned as given, not copied.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewBBOrderDeatailGoodsBean implements Parcelable {
    private String shop_name;
    private String delivery;
    private String shipping_price;
    private String tatol_integral;
    private String tatol_price;
    private String icon;
    private String state;
    private List<NewBBOrderBean.BBOrderGoods> goods;

    /**
     * Leaves every field null, the goods list included, until the setters fill them.
     */
    public NewBBOrderDeatailGoodsBean() {
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(String shipping_price) {
        this.shipping_price = shipping_price;
    }

    public String getTatol_integral() {
        return tatol_integral;
    }

    public void setTatol_integral(String tatol_integral) {
        this.tatol_integral = tatol_integral;
    }

    public String getTatol_price() {
        return tatol_price;
    }

    public void setTatol_price(String tatol_price) {
        this.tatol_price = tatol_price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<NewBBOrderBean.BBOrderGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<NewBBOrderBean.BBOrderGoods> goods) {
        this.goods = goods;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_name);
        dest.writeString(this.delivery);
        dest.writeString(this.shipping_price);
        dest.writeString(this.tatol_integral);
        dest.writeString(this.tatol_price);
        dest.writeString(this.icon);
        dest.writeString(this.state);
        dest.writeTypedList(this.goods);
    }

    /**
     * Reads the strings first and the goods list last, mirroring writeToParcel. A null goods list
     * comes back as null and an empty one as an empty list.
     */
    protected NewBBOrderDeatailGoodsBean(Parcel in) {
        this.shop_name = in.readString();
        this.delivery = in.readString();
        this.shipping_price = in.readString();
        this.tatol_integral = in.readString();
        this.tatol_price = in.readString();
        this.icon = in.readString();
        this.state = in.readString();
        this.goods = in.createTypedArrayList(NewBBOrderBean.BBOrderGoods.CREATOR);
    }

    /**
     * Android finds this CREATOR by name to rebuild the bean and its arrays.
     */
    public static final Parcelable.Creator<NewBBOrderDeatailGoodsBean> CREATOR = new Parcelable.Creator<NewBBOrderDeatailGoodsBean>() {
        @Override
        public NewBBOrderDeatailGoodsBean createFromParcel(Parcel source) {
            return new NewBBOrderDeatailGoodsBean(source);
        }

        @Override
        public NewBBOrderDeatailGoodsBean[] newArray(int size) {
            return new NewBBOrderDeatailGoodsBean[size];
        }
    };
}
