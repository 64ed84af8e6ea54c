/*
 * Holds one product detail record entirely as strings and string arrays, with a getter and setter
 * per field, so it can be filled through setters or rebuilt from a Parcel and passed between
 * Android components. writeToParcel and the Parcel constructor form a matched pair: they visit the
 * same 35 fields in the same fixed order, two of them as string arrays. CREATOR exposes that
 * constructor to the platform. Implementing Serializable as well lets the same object also travel
 * by Java serialization.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, the runtime derives one from the class's
 * members, so adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class TBDetailBean implements Parcelable ,Serializable{
    /**
     * Every field is a String or String[], including prices, percentages and scores, so numeric
     * use needs parsing by the caller; a field never set stays null, and null passes through both
     * the Parcel and the Serializable paths.
     */
    private String id;
    private String goods_name	;
    private String desc	;
    private String price;
    private String coupon_price;
    private String couponLink;
    private String coupon_amount;
    private String coupon_start_time;
    private String coupon_end_time;
    private String month_sale;
    private String shop_name;
    private String shop_logo;
    /**
     * A null array survives the parcel round trip as null, because writeStringArray records a
     * length of -1 and createStringArray turns that back into null.
     */
    private String[]imgs;//array
    private String main_image;
    private String commission_rate	;//直卖佣金百分比
    private String commission	;//直卖佣金
    private String commission_rate_sj;//升级佣金百分比
    private String commission_sj;//升级佣金
    private String dsr_score;
    private String dsr_percent;
    private String ship_score;
    private String ship_percent;
    private String service_score;
    private String service_percent;
    /**
     * Kept as a string, so checks against the codes in the comment need string equality rather
     * than numeric comparison.
     */
    private String plat_type	;//店铺类型，1淘宝，2天猫
    private String video	;
    private String video_image;

    public String getCommission_daili_fy() {
        return commission_daili_fy;
    }

    public void setCommission_daili_fy(String commission_daili_fy) {
        this.commission_daili_fy = commission_daili_fy;
    }

    /**
     * These two, and commission_daili below, are declared among the accessors, but in the parcel
     * layout they are the last three values, in the order daili, daili_fy, svip_fy.
     */
    private String commission_daili_fy;
    private String commission_svip_fy;

    public String getCommission_svip_fy() {
        return commission_svip_fy;
    }

    public void setCommission_svip_fy(String commission_svip_fy) {
        this.commission_svip_fy = commission_svip_fy;
    }

    public String getCommission_daili() {
        return commission_daili;
    }

    public void setCommission_daili(String commission_daili) {
        this.commission_daili = commission_daili;
    }

    private String commission_daili;
    /**
     * These four are written to the parcel in reverse of their declaration order, is_collect first
     * and discount last, so source order is no guide when editing the parcel code.
     */
    private String discount	;//优惠券折扣
    private String model;
    private String collect_id;
    private String is_collect;

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String[] getGet_tb_detail() {
        return get_tb_detail;
    }

    public void setGet_tb_detail(String[] get_tb_detail) {
        this.get_tb_detail = get_tb_detail;
    }

    /**
     * Parceled as a string array right after video_image, not at this declaration position; only
     * the parcel sequence, not source order, has to stay in step between writer and reader.
     */
    private String[]get_tb_detail;//商品详情

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }


    /**
     * Leaves every field null until a setter runs, unlike the Parcel constructor, which assigns
     * all 35 fields.
     */
    public TBDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getMonth_sale() {
        return month_sale;
    }

    public void setMonth_sale(String month_sale) {
        this.month_sale = month_sale;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    /**
     * Returns the stored array itself, so a caller changing its elements changes this bean;
     * setImgs likewise keeps the caller's array rather than a copy.
     */
    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission_rate_sj() {
        return commission_rate_sj;
    }

    public void setCommission_rate_sj(String commission_rate_sj) {
        this.commission_rate_sj = commission_rate_sj;
    }

    public String getCommission_sj() {
        return commission_sj;
    }

    public void setCommission_sj(String commission_sj) {
        this.commission_sj = commission_sj;
    }

    public String getDsr_score() {
        return dsr_score;
    }

    public void setDsr_score(String dsr_score) {
        this.dsr_score = dsr_score;
    }

    public String getDsr_percent() {
        return dsr_percent;
    }

    public void setDsr_percent(String dsr_percent) {
        this.dsr_percent = dsr_percent;
    }

    public String getShip_score() {
        return ship_score;
    }

    public void setShip_score(String ship_score) {
        this.ship_score = ship_score;
    }

    public String getShip_percent() {
        return ship_percent;
    }

    public void setShip_percent(String ship_percent) {
        this.ship_percent = ship_percent;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getService_percent() {
        return service_percent;
    }

    public void setService_percent(String service_percent) {
        this.service_percent = service_percent;
    }

    public String getPlat_type() {
        return plat_type;
    }

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor, which is the only special content this
        // flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.goods_name	);
        parcel.writeString(this.desc	);
        parcel.writeString(this.price);
        parcel.writeString(this.coupon_price);
        parcel.writeString(this.couponLink);
        parcel.writeString(this.coupon_amount);
        parcel.writeString(this.coupon_start_time);
        parcel.writeString(this.coupon_end_time);
        parcel.writeString(this.month_sale);
        parcel.writeString(this.shop_name);
        parcel.writeString(this.shop_logo);
        // Array slot, matched by createStringArray at the same position in the constructor; using
        // readString there instead would misread the stream from this point on.
        parcel.writeStringArray(this.imgs);
        parcel.writeString(this.main_image);
        parcel.writeString(this.commission_rate	);//直卖佣金百分比
        parcel.writeString(this.commission	);//直卖佣金
        parcel.writeString(this.commission_rate_sj);//升级佣金百分比
        parcel.writeString(this.commission_sj);//升级佣金
        parcel.writeString(this.dsr_score);
        parcel.writeString(this.dsr_percent);
        parcel.writeString(this.ship_score);
        parcel.writeString(this.ship_percent);
        parcel.writeString(this.service_score);
        parcel.writeString(this.service_percent);
        parcel.writeString(this.plat_type	);//店铺类型，1淘宝，2天猫
        parcel.writeString(this.video);
        parcel.writeString(this.video_image);
        parcel.writeStringArray(this.get_tb_detail);
        parcel.writeString(this.is_collect);
        parcel.writeString(this.collect_id);
        parcel.writeString(this.model);
        parcel.writeString(this.discount);
        parcel.writeString(this.commission_daili);
        parcel.writeString(this.commission_daili_fy);
        parcel.writeString(this.commission_svip_fy);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; for example, the third
     * readString lands in desc because desc was the third value written. Being protected, outside
     * code reaches it through CREATOR.
     */
    protected TBDetailBean(Parcel in) {
        this.id = in.readString();
        this.goods_name	= in.readString();
        this.desc	= in.readString();
        this.price = in.readString();
        this.coupon_price = in.readString();
        this.couponLink = in.readString();
        this.coupon_amount = in.readString();
        this.coupon_start_time = in.readString();
        this.coupon_end_time = in.readString();
        this.month_sale = in.readString();
        this.shop_name = in.readString();
        this.shop_logo = in.readString();
        // Allocates a new array sized from the length the writer stored, or yields null when a
        // null array was written.
        this.imgs = in.createStringArray();
        this.main_image = in.readString();
        this.commission_rate	= in.readString();//直卖佣金百分比
        this.commission	= in.readString();//直卖佣金
        this.commission_rate_sj = in.readString();//升级佣金百分比
        this.commission_sj = in.readString();//升级佣金
        this.dsr_score = in.readString();
        this.dsr_percent = in.readString();
        this.ship_score = in.readString();
        this.ship_percent = in.readString();
        this.service_score = in.readString();
        this.service_percent = in.readString();
        this.plat_type	= in.readString();//店铺类型，1淘宝，2天猫
        this.video = in.readString();
        this.video_image = in.readString();
        // Second and last array slot, matching the writeStringArray that follows video_image.
        this.get_tb_detail = in.createStringArray();
        this.is_collect = in.readString();
        this.collect_id = in.readString();
        this.model = in.readString();
        this.discount = in.readString();
        this.commission_daili = in.readString();
        this.commission_daili_fy = in.readString();
        // Final value in the stream; appending any new field after this read and after the
        // matching final write keeps the two sequences easy to compare.
        this.commission_svip_fy = in.readString();
    }

    /**
     * The platform finds this public static field by its name when unparceling, so it must keep
     * the name CREATOR; createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<TBDetailBean> CREATOR = new Creator<TBDetailBean>() {
        @Override
        public TBDetailBean createFromParcel(Parcel in) {
            return new TBDetailBean(in);
        }

        @Override
        public TBDetailBean[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, which the platform fills
            // when it reads a typed array.
            return new TBDetailBean[size];
        }
    };
}
