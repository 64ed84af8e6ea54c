/*
 * Holds one list of product entries under a list_id and moves it through an Android Parcel.
 * NewHotBean writes list_id and then the list. Each PDDList entry writes its eleven String fields
 * in a fixed order, and its Parcel constructor reads them back in that same order. The outer
 * Parcel constructor hands the rebuilding of each element to PDDList.CREATOR.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewHotBean implements Parcelable{

    /**
     * Identifier sent with the list; it is parcelled first, before the entries.
     */
    private String list_id;
    /**
     * Null until setList or unparceling assigns it, since no constructor here initialises it.
     */
    private List<PDDList> list;
    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public NewHotBean() {
    }

    public List<PDDList> getList() {
        return list;
    }

    public void setList(List<PDDList> list) {
        this.list = list;
    }

    /**
     * One product entry. All eleven fields are kept as Strings, including prices, coupon amounts,
     * sales and commissions, so nothing here parses or rounds them and any number format passes
     * through unchanged.
     */
    public static class PDDList implements Parcelable{

        private String commission_daili;
        private String goodsId;
        private String goods_name;
        private String price;
        private String coupon_price;
        private String coupon_amount;
        private String month_sale;
        private String main_image;
        private String commission;
        private String commission_sj;
        private String plat_type;

        public String getCommission_daili() {
            return commission_daili;
        }

        public void setCommission_daili(String commission_daili) {
            this.commission_daili = commission_daili;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getMonth_sale() {
            return month_sale;
        }

        public void setMonth_sale(String month_sale) {
            this.month_sale = month_sale;
        }

        public String getMain_image() {
            return main_image;
        }

        public void setMain_image(String main_image) {
            this.main_image = main_image;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCommission_sj() {
            return commission_sj;
        }

        public void setCommission_sj(String commission_sj) {
            this.commission_sj = commission_sj;
        }

        public String getPlat_type() {
            return plat_type;
        }

        public void setPlat_type(String plat_type) {
            this.plat_type = plat_type;
        }

        /**
         * Returns 0, as no entry field carries a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This field order is the wire format. PDDList(Parcel) reads the same eleven strings in
         * the same sequence, so adding or moving a field means changing both places identically;
         * otherwise values shift into the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commission_daili);
            dest.writeString(this.goodsId);
            dest.writeString(this.goods_name);
            dest.writeString(this.price);
            dest.writeString(this.coupon_price);
            dest.writeString(this.coupon_amount);
            dest.writeString(this.month_sale);
            dest.writeString(this.main_image);
            dest.writeString(this.commission);
            dest.writeString(this.commission_sj);
            dest.writeString(this.plat_type);
        }

        public PDDList() {
        }

        /**
         * Reads the eleven strings in the order writeToParcel wrote them; a field written as null
         * comes back null.
         */
        protected PDDList(Parcel in) {
            this.commission_daili = in.readString();
            this.goodsId = in.readString();
            this.goods_name = in.readString();
            this.price = in.readString();
            this.coupon_price = in.readString();
            this.coupon_amount = in.readString();
            this.month_sale = in.readString();
            this.main_image = in.readString();
            this.commission = in.readString();
            this.commission_sj = in.readString();
            this.plat_type = in.readString();
        }

        /**
         * Used by the outer bean's createTypedArrayList to build each entry from the Parcel, and
         * to size arrays of entries.
         */
        public static final Parcelable.Creator<PDDList> CREATOR = new Parcelable.Creator<PDDList>() {
            @Override
            public PDDList createFromParcel(Parcel source) {
                return new PDDList(source);
            }

            @Override
            public PDDList[] newArray(int size) {
                return new PDDList[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes list_id first, then the entries as a typed list. Each element is written through its
     * own writeToParcel without a class name, so the constructor below must read in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.list_id);
        dest.writeTypedList(this.list);
    }

    /**
     * Mirrors writeToParcel: list_id first, then the typed list rebuilt element by element with
     * PDDList.CREATOR. That creator is why no class name was needed when writing.
     */
    protected NewHotBean(Parcel in) {
        this.list_id = in.readString();
        this.list = in.createTypedArrayList(PDDList.CREATOR);
    }

    /**
     * Lets the framework rebuild a NewHotBean by delegating to the protected Parcel constructor.
     */
    public static final Creator<NewHotBean> CREATOR = new Creator<NewHotBean>() {
        @Override
        public NewHotBean createFromParcel(Parcel source) {
            return new NewHotBean(source);
        }

        @Override
        public NewHotBean[] newArray(int size) {
            return new NewHotBean[size];
        }
    };
}
