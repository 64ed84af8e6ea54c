/*
 * Carries a logged-in user's account fields and passes them between Android components as a
 * Parcelable. writeToParcel writes the fields one by one, and the protected Parcel constructor
 * reads them back in exactly the same order and with the same types. CREATOR is how the platform
 * reaches that constructor, while the public no-arg constructor plus setters is how to build one
 * by hand. The write and read sequences form a single positional format, so adding, removing or
 * reordering a field in one must be mirrored in the other.
 */
package zzll.cn.com.trader.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo1 implements Parcelable {
    /**
     * String fields, all written with writeString, so null values come back as null after a round
     * trip.
     */
    private String last_ip, level_name, mobile, nickname, password, token, user_id, head_pic, ss_tb,
            user_money, relation_id, ali_name, wx_name, openid, user_code, parameter, real_name, paypwd;
    /**
     * Int fields; is_leader, is_svip and is_daili are stored as ints rather than booleans.
     */
    private int last_login, level, pay_points, coupon, is_leader, is_svip, is_daili;

    public int getIs_daili() {
        return is_daili;
    }

    public void setIs_daili(int is_daili) {
        this.is_daili = is_daili;
    }

    public int getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(int is_svip) {
        this.is_svip = is_svip;
    }

    /**
     * Leaves every string null and every int 0 until setters are called.
     */
    public LoginInfo1() {

    }

    public String getLast_ip() {
        return last_ip;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public int getLast_login() {
        return last_login;
    }

    public void setLast_login(int last_login) {
        this.last_login = last_login;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPay_points() {
        return pay_points;
    }

    public void setPay_points(int pay_points) {
        this.pay_points = pay_points;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getSs_tb() {
        return ss_tb;
    }

    public void setSs_tb(String ss_tb) {
        this.ss_tb = ss_tb;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getAli_name() {
        return ali_name;
    }

    public void setAli_name(String ali_name) {
        this.ali_name = ali_name;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<LoginInfo1> CREATOR = new Creator<LoginInfo1>() {
        @Override
        public LoginInfo1 createFromParcel(Parcel source) {
            return new LoginInfo1(source);
        }

        @Override
        public LoginInfo1[] newArray(int size) {
            return new LoginInfo1[size];
        }
    };

    /**
     * Writes 25 values in a fixed order, 18 strings and 7 ints, from last_ip through is_daili;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.last_ip);
        // Strings and ints are interleaved, so the reader must call readInt at exactly these
        // positions or every later value shifts.
        dest.writeInt(this.last_login);
        dest.writeInt(this.level);
        dest.writeString(this.level_name);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.password);
        dest.writeInt(this.pay_points);
        dest.writeString(this.token);
        dest.writeString(this.user_id);
        dest.writeString(this.head_pic);
        dest.writeString(this.ss_tb);
        dest.writeString(this.user_money);
        dest.writeString(this.relation_id);
        dest.writeString(this.ali_name);
        dest.writeString(this.wx_name);
        dest.writeString(this.openid);
        dest.writeInt(this.coupon);
        dest.writeString(this.user_code);
        dest.writeString(this.parameter);
        dest.writeString(this.real_name);
        dest.writeString(this.paypwd);
        // is_leader, is_svip and is_daili go last, matching the last three reads in the Parcel
        // constructor.
        dest.writeInt(this.is_leader);
        dest.writeInt(this.is_svip);
        dest.writeInt(this.is_daili);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. A type mismatch at any step,
     * such as readString where an int was written, misreads that value and every one after it.
     */
    protected LoginInfo1(Parcel in) {
        this.last_ip = in.readString();
        this.last_login = in.readInt();
        this.level = in.readInt();
        this.level_name = in.readString();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.password = in.readString();
        this.pay_points = in.readInt();
        this.token = in.readString();
        this.user_id = in.readString();
        this.head_pic = in.readString();
        this.ss_tb = in.readString();
        this.user_money = in.readString();
        this.relation_id = in.readString();
        this.ali_name = in.readString();
        this.wx_name = in.readString();
        this.openid = in.readString();
        this.coupon = in.readInt();
        this.user_code = in.readString();
        this.parameter = in.readString();
        this.real_name = in.readString();
        this.paypwd = in.readString();
        // The final three ints mirror the end of writeToParcel.
        this.is_leader = in.readInt();
        this.is_svip = in.readInt();
        this.is_daili = in.readInt();
    }
}
