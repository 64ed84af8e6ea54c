/*
 * Models order data: an outer bean with available_integral, user_money, a BBOrderGoods list and a
 * list of NewBBOrderList orders, where each order carries its own BBOrderGoods list. All three
 * classes are Parcelable, and nested lists travel through writeTypedList and createTypedArrayList
 * using the element class's CREATOR, so each outer parcel embeds the inner layouts. BBOrderGoods
 * is also Serializable, so a goods entry can travel through either mechanism. Values other than
 * lists are Strings, so any numeric use needs parsing by the caller.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class NewBBOrderBean implements Parcelable {

    /**
     * available_integral and user_money are stored as text; arithmetic on them needs parsing, and
     * a non-numeric value only fails at that point.
     */
    private String available_integral;
    private List<BBOrderGoods> goods;
    private List<NewBBOrderList> data;
    private String user_money;

    public String getAvailable_integral() {
        return available_integral;
    }

    public void setAvailable_integral(String available_integral) {
        this.available_integral = available_integral;
    }

    /**
     * Leaves all fields null until the setters fill them.
     */
    public NewBBOrderBean() {
    }

    public List<BBOrderGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<BBOrderGoods> goods) {
        this.goods = goods;
    }

    public List<NewBBOrderList> getData() {
        return data;
    }

    public void setData(List<NewBBOrderList> data) {
        this.data = data;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    /**
     * Returns 0 because nothing here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeString(this.user_money);
    }

    /**
     * Each order is rebuilt by NewBBOrderList's constructor, which must consume exactly what its
     * writeToParcel produced; otherwise user_money, read right after the list, picks up the wrong
     * bytes.
     */
    protected NewBBOrderBean(Parcel in) {
        this.data = in.createTypedArrayList(NewBBOrderList.CREATOR);
        this.user_money = in.readString();
    }

    /**
     * Android finds this CREATOR by name to rebuild the outer bean.
     */
    public static final Parcelable.Creator<NewBBOrderBean> CREATOR = new Parcelable.Creator<NewBBOrderBean>() {
        @Override
        public NewBBOrderBean createFromParcel(Parcel source) {
            return new NewBBOrderBean(source);
        }

        @Override
        public NewBBOrderBean[] newArray(int size) {
            return new NewBBOrderBean[size];
        }
    };

    /**
     * One order: identifiers, status text, shipping and express fields, amounts and its own goods
     * list, all Strings apart from that list.
     */
    public static class NewBBOrderList implements Parcelable {
        private String order_id;
        private String status;
        private String desc;
        private String shipping_num;
        private String statusType;
        private List<BBOrderGoods> goods;
        private String express;
        private String express_number;
        private String mobile;
        private String integral;
        private String order_amount;
        private String order_sn;
        private String payment_integral;
        private String is_shipping;
        private String qg_num;
        private String is_qg;
        private String parent_sn;
        private String qg_count;

        public String getQg_count() {
            return qg_count;
        }

        public void setQg_count(String qg_count) {
            this.qg_count = qg_count;
        }

        public String getParent_sn() {
            return parent_sn;
        }

        public void setParent_sn(String parent_sn) {
            this.parent_sn = parent_sn;
        }

        public String getIs_qg() {
            return is_qg;
        }

        public void setIs_qg(String is_qg) {
            this.is_qg = is_qg;
        }

        public String getQg_num() {
            return qg_num;
        }

        public void setQg_num(String qg_num) {
            this.qg_num = qg_num;
        }

        public String getIs_shipping() {
            return is_shipping;
        }

        public void setIs_shipping(String is_shipping) {
            this.is_shipping = is_shipping;
        }

        public String getPayment_integral() {
            return payment_integral;
        }

        public void setPayment_integral(String payment_integral) {
            this.payment_integral = payment_integral;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public NewBBOrderList() {
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public String getExpress_number() {
            return express_number;
        }

        public void setExpress_number(String express_number) {
            this.express_number = express_number;
        }

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }


        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShipping_num() {
            return shipping_num;
        }

        public void setShipping_num(String shipping_num) {
            this.shipping_num = shipping_num;
        }

        public List<BBOrderGoods> getGoods() {
            return goods;
        }

        public void setGoods(List<BBOrderGoods> goods) {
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
            dest.writeString(this.order_id);
            dest.writeString(this.status);
            dest.writeString(this.desc);
            dest.writeString(this.shipping_num);
            dest.writeString(this.statusType);
            dest.writeTypedList(this.goods);
            dest.writeString(this.express);
            dest.writeString(this.express_number);
            dest.writeString(this.mobile);
            dest.writeString(this.integral);
            dest.writeString(this.order_amount);
        }

        /**
         * Mirrors writeToParcel step by step. goods is rebuilt with BBOrderGoods.CREATOR at the
         * same position so that express and the later strings line up.
         */
        protected NewBBOrderList(Parcel in) {
            this.order_id = in.readString();
            this.status = in.readString();
            this.desc = in.readString();
            this.shipping_num = in.readString();
            this.statusType = in.readString();
            this.goods = in.createTypedArrayList(BBOrderGoods.CREATOR);
            this.express = in.readString();
            this.express_number = in.readString();
            this.mobile = in.readString();
            this.integral = in.readString();
            this.order_amount = in.readString();
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each order.
         */
        public static final Parcelable.Creator<NewBBOrderList> CREATOR = new Parcelable.Creator<NewBBOrderList>() {
            @Override
            public NewBBOrderList createFromParcel(Parcel source) {
                return new NewBBOrderList(source);
            }

            @Override
            public NewBBOrderList[] newArray(int size) {
                return new NewBBOrderList[size];
            }
        };
    }

    /**
     * A goods line used by the outer bean, by each order and by NewBBOrderDeatailGoodsBean. As
     * Serializable it relies on Java's default field-by-field serialization, so every field added
     * must itself be serializable for that path to keep working.
     */
    public static class BBOrderGoods implements Parcelable, Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_img;
        private String goods_num;
        private String spec_key_name;
        private String goods_price;
        private String integral;
        private String spec_key;

        public String getSpec_key() {
            return spec_key;
        }

        public void setSpec_key(String spec_key) {
            this.spec_key = spec_key;
        }

        /**
         * Leaves all eight strings null until set.
         */
        public BBOrderGoods() {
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

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public void setSpec_key_name(String spec_key_name) {
            this.spec_key_name = spec_key_name;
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
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.goods_img);
            dest.writeString(this.goods_num);
            dest.writeString(this.goods_price);
            dest.writeString(this.integral);
            dest.writeString(this.spec_key_name);
            dest.writeString(this.spec_key);
        }

        /**
         * Reads the eight strings in the write order above; since all are Strings, swapping two
         * reads would quietly exchange values such as goods_price and integral.
         */
        protected BBOrderGoods(Parcel in) {
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.goods_img = in.readString();
            this.goods_num = in.readString();
            this.goods_price = in.readString();
            this.integral = in.readString();
            this.spec_key_name = in.readString();
            this.spec_key = in.readString();
        }

        /**
         * Passed to createTypedArrayList by both order classes and by NewBBOrderDeatailGoodsBean
         * to rebuild goods lists.
         */
        public static final Parcelable.Creator<BBOrderGoods> CREATOR = new Parcelable.Creator<BBOrderGoods>() {
            @Override
            public BBOrderGoods createFromParcel(Parcel source) {
                return new BBOrderGoods(source);
            }

            @Override
            public BBOrderGoods[] newArray(int size) {
                return new BBOrderGoods[size];
            }
        };
    }
}
