/*
 * Holds one order record as forty-nine String fields and moves it between Android components
 * through a Parcel. Every field, including those named as prices, rates and times, is stored as
 * text with no parsing or checks in any setter, so conversion and null handling are left to
 * callers. writeToParcel writes all forty-nine fields in declaration order, and the Parcel
 * constructor reads them back in that same order. CREATOR connects that constructor to the
 * platform's unparceling.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class NewElectrOrderBean implements Parcelable {

    /**
     * Every field is null after the no-argument constructor, and a null stays null through a
     * parcel round trip because writeString and readString carry null.
     */
    private String id;
    private String adzone_id;
    private String adzone_name;
    /**
     * Kept as text, so a value such as "12.50" keeps its written form; a caller summing it must
     * parse it and decide what to do with null or non-numeric text.
     */
    private String alipay_total_price;
    /**
     * Times are strings in whatever format the source supplied; nothing here checks or normalizes
     * them.
     */
    private String click_time;
    private String commission;
    /**
     * Rates are text as well, and nothing here fixes their scale, so callers must not assume a
     * fraction or a percentage.
     */
    private String commission_rate;
    private String order_create_time;
    private String earning_time;
    private String income_rate;
    private String item_num;
    private String item_title;
    private String num_iid;
    private String order_type;
    private String pay_price;
    private String pub_share_pre_fee;
    private String seller_nick;
    private String seller_shop_title;
    private String site_id;
    private String site_name;
    private String subsidy_fee;
    private String subsidy_rate;
    private String subsidy_type;
    private String terminal_type;
    private String total_commission_fee;
    private String total_commission_rate;
    private String trade_id;
    private String trade_tf_id;
    private String trade_parent_id;
    private String relation_id;
    private String create_time;
    private String update_time;
    /**
     * Any comparison of this or another field against a literal must use equals rather than ==,
     * because readString returns a new String object.
     */
    private String tk_status;
    private String user_id;
    /**
     * Fields named with an is_ prefix are Strings, not booleans; no setter converts or restricts
     * what they hold.
     */
    private String is_fy;
    private String item_img;
    private String item_link;
    private String level;
    private String is_draw;
    private String ocid;
    private String is_platform;
    private String is_use;
    private String leader_user_id;
    /**
     * Spelled in camelCase while every other field uses underscores; renaming a field changes only
     * Java names, not the Parcel layout, which depends on write order alone.
     */
    private String supplierCode;
    private String nickname;
    private String head_pic;
    private String mobile;
    private String main_img;
    private String level_id;

    /**
     * Needed alongside the protected Parcel constructor so the bean can be created empty and
     * filled through setters.
     */
    public NewElectrOrderBean() {
    }

    /**
     * Getters return the stored reference and setters replace it; no defaulting, trimming or
     * validation happens in any accessor pair below.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdzone_id() {
        return adzone_id;
    }

    public void setAdzone_id(String adzone_id) {
        this.adzone_id = adzone_id;
    }

    public String getAdzone_name() {
        return adzone_name;
    }

    public void setAdzone_name(String adzone_name) {
        this.adzone_name = adzone_name;
    }

    public String getAlipay_total_price() {
        return alipay_total_price;
    }

    public void setAlipay_total_price(String alipay_total_price) {
        this.alipay_total_price = alipay_total_price;
    }

    public String getClick_time() {
        return click_time;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getEarning_time() {
        return earning_time;
    }

    public void setEarning_time(String earning_time) {
        this.earning_time = earning_time;
    }

    public String getIncome_rate() {
        return income_rate;
    }

    public void setIncome_rate(String income_rate) {
        this.income_rate = income_rate;
    }

    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getPub_share_pre_fee() {
        return pub_share_pre_fee;
    }

    public void setPub_share_pre_fee(String pub_share_pre_fee) {
        this.pub_share_pre_fee = pub_share_pre_fee;
    }

    public String getSeller_nick() {
        return seller_nick;
    }

    public void setSeller_nick(String seller_nick) {
        this.seller_nick = seller_nick;
    }

    public String getSeller_shop_title() {
        return seller_shop_title;
    }

    public void setSeller_shop_title(String seller_shop_title) {
        this.seller_shop_title = seller_shop_title;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getSubsidy_fee() {
        return subsidy_fee;
    }

    public void setSubsidy_fee(String subsidy_fee) {
        this.subsidy_fee = subsidy_fee;
    }

    public String getSubsidy_rate() {
        return subsidy_rate;
    }

    public void setSubsidy_rate(String subsidy_rate) {
        this.subsidy_rate = subsidy_rate;
    }

    public String getSubsidy_type() {
        return subsidy_type;
    }

    public void setSubsidy_type(String subsidy_type) {
        this.subsidy_type = subsidy_type;
    }

    public String getTerminal_type() {
        return terminal_type;
    }

    public void setTerminal_type(String terminal_type) {
        this.terminal_type = terminal_type;
    }

    public String getTotal_commission_fee() {
        return total_commission_fee;
    }

    public void setTotal_commission_fee(String total_commission_fee) {
        this.total_commission_fee = total_commission_fee;
    }

    public String getTotal_commission_rate() {
        return total_commission_rate;
    }

    public void setTotal_commission_rate(String total_commission_rate) {
        this.total_commission_rate = total_commission_rate;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getTrade_tf_id() {
        return trade_tf_id;
    }

    public void setTrade_tf_id(String trade_tf_id) {
        this.trade_tf_id = trade_tf_id;
    }

    public String getTrade_parent_id() {
        return trade_parent_id;
    }

    public void setTrade_parent_id(String trade_parent_id) {
        this.trade_parent_id = trade_parent_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTk_status() {
        return tk_status;
    }

    public void setTk_status(String tk_status) {
        this.tk_status = tk_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_fy() {
        return is_fy;
    }

    public void setIs_fy(String is_fy) {
        this.is_fy = is_fy;
    }

    public String getItem_img() {
        return item_img;
    }

    public void setItem_img(String item_img) {
        this.item_img = item_img;
    }

    public String getItem_link() {
        return item_link;
    }

    public void setItem_link(String item_link) {
        this.item_link = item_link;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIs_draw() {
        return is_draw;
    }

    public void setIs_draw(String is_draw) {
        this.is_draw = is_draw;
    }

    public String getOcid() {
        return ocid;
    }

    public void setOcid(String ocid) {
        this.ocid = ocid;
    }

    public String getIs_platform() {
        return is_platform;
    }

    public void setIs_platform(String is_platform) {
        this.is_platform = is_platform;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getLeader_user_id() {
        return leader_user_id;
    }

    public void setLeader_user_id(String leader_user_id) {
        this.leader_user_id = leader_user_id;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }


    /**
     * Returning 0 tells the platform that no parceled field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all forty-nine fields, one writeString each, in declaration order; a new field has to
     * be appended here and read at the same position in the Parcel constructor, or every later
     * value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first, so it is the first value the Parcel constructor reads.
        dest.writeString(this.id);
        dest.writeString(this.adzone_id);
        dest.writeString(this.adzone_name);
        dest.writeString(this.alipay_total_price);
        dest.writeString(this.click_time);
        dest.writeString(this.commission);
        dest.writeString(this.commission_rate);
        dest.writeString(this.order_create_time);
        dest.writeString(this.earning_time);
        dest.writeString(this.income_rate);
        dest.writeString(this.item_num);
        dest.writeString(this.item_title);
        dest.writeString(this.num_iid);
        dest.writeString(this.order_type);
        dest.writeString(this.pay_price);
        dest.writeString(this.pub_share_pre_fee);
        dest.writeString(this.seller_nick);
        dest.writeString(this.seller_shop_title);
        dest.writeString(this.site_id);
        dest.writeString(this.site_name);
        dest.writeString(this.subsidy_fee);
        dest.writeString(this.subsidy_rate);
        dest.writeString(this.subsidy_type);
        dest.writeString(this.terminal_type);
        dest.writeString(this.total_commission_fee);
        dest.writeString(this.total_commission_rate);
        dest.writeString(this.trade_id);
        dest.writeString(this.trade_tf_id);
        dest.writeString(this.trade_parent_id);
        dest.writeString(this.relation_id);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.tk_status);
        dest.writeString(this.user_id);
        dest.writeString(this.is_fy);
        dest.writeString(this.item_img);
        dest.writeString(this.item_link);
        dest.writeString(this.level);
        dest.writeString(this.is_draw);
        dest.writeString(this.ocid);
        dest.writeString(this.is_platform);
        dest.writeString(this.is_use);
        dest.writeString(this.leader_user_id);
        dest.writeString(this.supplierCode);
        dest.writeString(this.nickname);
        dest.writeString(this.head_pic);
        dest.writeString(this.mobile);
        dest.writeString(this.main_img);
        // level_id is written last; a field added after it in both methods leaves every earlier
        // position unchanged.
        dest.writeString(this.level_id);
    }

    /**
     * Mirrors writeToParcel read for read; since all values are strings, a mismatch raises no
     * error and only shows up as fields holding each other's values.
     */
    protected NewElectrOrderBean(Parcel in) {
        this.id = in.readString();
        this.adzone_id = in.readString();
        this.adzone_name = in.readString();
        this.alipay_total_price = in.readString();
        this.click_time = in.readString();
        this.commission = in.readString();
        this.commission_rate = in.readString();
        this.order_create_time = in.readString();
        this.earning_time = in.readString();
        this.income_rate = in.readString();
        this.item_num = in.readString();
        this.item_title = in.readString();
        this.num_iid = in.readString();
        this.order_type = in.readString();
        this.pay_price = in.readString();
        this.pub_share_pre_fee = in.readString();
        this.seller_nick = in.readString();
        this.seller_shop_title = in.readString();
        this.site_id = in.readString();
        this.site_name = in.readString();
        this.subsidy_fee = in.readString();
        this.subsidy_rate = in.readString();
        this.subsidy_type = in.readString();
        this.terminal_type = in.readString();
        this.total_commission_fee = in.readString();
        this.total_commission_rate = in.readString();
        this.trade_id = in.readString();
        this.trade_tf_id = in.readString();
        this.trade_parent_id = in.readString();
        this.relation_id = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.tk_status = in.readString();
        this.user_id = in.readString();
        this.is_fy = in.readString();
        this.item_img = in.readString();
        this.item_link = in.readString();
        this.level = in.readString();
        this.is_draw = in.readString();
        this.ocid = in.readString();
        this.is_platform = in.readString();
        this.is_use = in.readString();
        this.leader_user_id = in.readString();
        this.supplierCode = in.readString();
        this.nickname = in.readString();
        this.head_pic = in.readString();
        this.mobile = in.readString();
        this.main_img = in.readString();
        // Reading stops after level_id; the Parcel must have been written by this class's
        // writeToParcel, or the values will not line up.
        this.level_id = in.readString();
    }

    /**
     * The platform locates this field by name when unparceling, so it must remain public, static,
     * final and called CREATOR.
     */
    public static final Creator<NewElectrOrderBean> CREATOR = new Creator<NewElectrOrderBean>() {
        @Override
        public NewElectrOrderBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which outside this Creator is reachable only
            // from this package and from subclasses.
            return new NewElectrOrderBean(source);
        }

        @Override
        public NewElectrOrderBean[] newArray(int size) {
            // The new array is filled with nulls; the Parcel populates it when it reads an array
            // of these beans.
            return new NewElectrOrderBean[size];
        }
    };
}
