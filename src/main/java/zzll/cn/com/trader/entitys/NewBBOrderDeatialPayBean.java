/*
 * Holds the payment figures of an order detail as text and carries them between Android components
 * through a Parcel, next to two nested beans that are parcelable on their own: one for a status
 * block and one for an order number with four times. Each class writes its fields in one fixed
 * order in writeToParcel and reads them back in that order in its Parcel constructor. Its CREATOR
 * field is what the platform uses to rebuild instances. The outer bean holds no field of either
 * nested type, so parceling it carries none of their data. Setters store values as given, with no
 * parsing or checks.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class NewBBOrderDeatialPayBean implements Parcelable {

    /**
     * Amounts and points are kept as Strings exactly as received; nothing here parses them, so a
     * null or non-numeric value only surfaces where a caller converts it.
     */
    private String total_amount;
    private String payment_integral;
    private String coupon_price;
    private String payment_price;

    //红包使用数量
    private String red_price;


    public String getRed_price() {
        return red_price;
    }

    public void setRed_price(String red_price) {
        this.red_price = red_price;
    }

    /**
     * Needed alongside the protected Parcel constructor so the bean can be built empty and filled
     * through setters.
     */
    public NewBBOrderDeatialPayBean() {
    }

    /**
     * Declared after the other fields but written first in writeToParcel; the order of
     * declarations has no effect on the Parcel layout, only the order of the write calls does.
     */
    private String available_integral;

    public String getAvailable_integral() {
        return available_integral;
    }

    public void setAvailable_integral(String available_integral) {
        this.available_integral = available_integral;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPayment_integral() {
        return payment_integral;
    }

    public void setPayment_integral(String payment_integral) {
        this.payment_integral = payment_integral;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }


    /**
     * Independent of the outer bean: it is parceled only when passed to a Parcel by itself, never
     * as part of the outer bean's data.
     */
    public static class NewBBOrderDetailTopBean implements Parcelable {

        private String status;
        private String statusType;
        private String desc;

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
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

        /**
         * Returning 0 tells the platform that the parceled data holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes status, then statusType, then desc. A Parcel holds values by position, not by name, so the Parcel
         * constructor must read them back in this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.statusType);
            dest.writeString(this.desc);
        }

        public NewBBOrderDetailTopBean() {
        }

        /**
         * Reads status, statusType and desc in the order writeToParcel wrote them. A null string written there
         * comes back as null.
         */
        protected NewBBOrderDetailTopBean(Parcel in) {
            this.status = in.readString();
            this.statusType = in.readString();
            this.desc = in.readString();
        }

        /**
         * The platform finds this field by its exact name when unparceling, so it must stay
         * public, static, final and named CREATOR.
         */
        public static final Creator<NewBBOrderDetailTopBean> CREATOR = new Creator<NewBBOrderDetailTopBean>() {
            @Override
            public NewBBOrderDetailTopBean createFromParcel(Parcel source) {
                return new NewBBOrderDetailTopBean(source);
            }

            @Override
            public NewBBOrderDetailTopBean[] newArray(int size) {
                // Returns an array of nulls; the Parcel fills the slots when it reads an array of
                // these beans.
                return new NewBBOrderDetailTopBean[size];
            }
        };
    }

    /**
     * Five strings, the order number and four times, all parceled in declaration order.
     */
    public static class NewBBOrderDetailBottomBean implements Parcelable {

        private String order_sn;
        private String add_time;
        private String pay_time;
        private String shipping_time;
        private String confirm_time;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getShipping_time() {
            return shipping_time;
        }

        public void setShipping_time(String shipping_time) {
            this.shipping_time = shipping_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in declaration order; the Parcel constructor below depends on that order, so a
         * new field must be appended at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_sn);
            dest.writeString(this.add_time);
            dest.writeString(this.pay_time);
            dest.writeString(this.shipping_time);
            dest.writeString(this.confirm_time);
        }

        public NewBBOrderDetailBottomBean() {
        }

        /**
         * Reads in the exact order writeToParcel wrote; swapping two lines would silently put one
         * time into another's field, since every value is a string and nothing detects the
         * mismatch.
         */
        protected NewBBOrderDetailBottomBean(Parcel in) {
            this.order_sn = in.readString();
            this.add_time = in.readString();
            this.pay_time = in.readString();
            this.shipping_time = in.readString();
            this.confirm_time = in.readString();
        }

        public static final Creator<NewBBOrderDetailBottomBean> CREATOR = new Creator<NewBBOrderDetailBottomBean>() {
            @Override
            public NewBBOrderDetailBottomBean createFromParcel(Parcel source) {
                return new NewBBOrderDetailBottomBean(source);
            }

            @Override
            public NewBBOrderDetailBottomBean[] newArray(int size) {
                return new NewBBOrderDetailBottomBean[size];
            }
        };
    }





    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is available_integral, total_amount, payment_integral, coupon_price,
     * payment_price, red_price, and the Parcel constructor must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.available_integral);
        dest.writeString(this.total_amount);
        dest.writeString(this.payment_integral);
        dest.writeString(this.coupon_price);
        dest.writeString(this.payment_price);
        dest.writeString(this.red_price);
    }

    /**
     * Mirrors writeToParcel read for read; a Parcel holds no names, so inserting or dropping a
     * read shifts every value after it into the wrong field.
     */
    protected NewBBOrderDeatialPayBean(Parcel in) {
        this.available_integral = in.readString();
        this.total_amount = in.readString();
        this.payment_integral = in.readString();
        this.coupon_price = in.readString();
        this.payment_price = in.readString();
        this.red_price = in.readString();
    }

    /**
     * Used by the platform to rebuild the bean from a Parcel, for example when it arrives as an
     * Intent extra or inside a Bundle.
     */
    public static final Creator<NewBBOrderDeatialPayBean> CREATOR = new Creator<NewBBOrderDeatialPayBean>() {
        @Override
        public NewBBOrderDeatialPayBean createFromParcel(Parcel source) {
            return new NewBBOrderDeatialPayBean(source);
        }

        @Override
        public NewBBOrderDeatialPayBean[] newArray(int size) {
            return new NewBBOrderDeatialPayBean[size];
        }
    };
}
