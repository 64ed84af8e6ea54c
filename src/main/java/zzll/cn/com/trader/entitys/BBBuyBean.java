/*
 * Carries one shop's chosen cart lines between screens as a Parcelable. The outer bean writes
 * shopId and then the list with writeTypedList, which calls writeToParcel on each BuyListBean. The
 * reading side takes the fields back in the same order, and nothing else is shared between the two
 * classes.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Selected cart lines of one shop. Passed as a Parcelable list to the checkout and sent to the
 * server as fastjson text, so the getters name the JSON keys.
 */
public class BBBuyBean implements Parcelable {
    private String shopId;
    /**
     * Left null by the no-argument constructor until setBuyBeanList is called. A null list
     * survives parcelling as null, because writeTypedList marks it and createTypedArrayList gives
     * null back.
     */
    private List<BuyListBean> buyBeanList;

    public BBBuyBean() {
    }

    /**
     * Reads in the order writeToParcel writes: the string first, then the typed list. Swapping
     * either side would mix the fields up.
     */
    protected BBBuyBean(Parcel in) {
        shopId = in.readString();
        buyBeanList = in.createTypedArrayList(BuyListBean.CREATOR);
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public List<BuyListBean> getBuyBeanList() {
        return buyBeanList;
    }

    public void setBuyBeanList(List<BuyListBean> buyBeanList) {
        this.buyBeanList = buyBeanList;
    }

    @Override
    public int describeContents() {
        // 0, since neither bean holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeTypedList(buyBeanList);
    }

    public static final Creator<BBBuyBean> CREATOR = new Creator<BBBuyBean>() {
        @Override
        public BBBuyBean createFromParcel(Parcel source) {
            return new BBBuyBean(source);
        }

        @Override
        public BBBuyBean[] newArray(int size) {
            return new BBBuyBean[size];
        }
    };

    /**
     * One cart line: cart id, goods id and quantity.
     */
    public static class BuyListBean implements Parcelable {
        private String id;
        private String goods_id;
        private String goods_num;

        /**
         * All three values are text, the quantity included.
         */
        public BuyListBean(String id, String goods_id, String goods_num) {
            this.id = id;
            this.goods_id = goods_id;
            this.goods_num = goods_num;
        }

        public String getId() {
            return id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        /**
         * The quantity is the only field with a setter, so a line's count can change in place
         * while id and goods_id stay fixed.
         */
        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(goods_id);
            dest.writeString(goods_num);
        }

        public static final Creator<BuyListBean> CREATOR = new Creator<BuyListBean>() {
            @Override
            public BuyListBean createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so the three reads land as id, goods_id
                // and goods_num, the order writeToParcel wrote them.
                return new BuyListBean(source.readString(), source.readString(),
                        source.readString());
            }

            @Override
            public BuyListBean[] newArray(int size) {
                return new BuyListBean[size];
            }
        };
    }
}
