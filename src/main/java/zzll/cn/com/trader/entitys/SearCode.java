/*
 * Holds the result of a code lookup as five plain strings: the code, a display name, a
 * registration time, a phone number and a picture reference. Every member is a bare getter or
 * setter, so nothing is parsed, trimmed or checked, and an unset field reads as null.
 */
package zzll.cn.com.trader.entitys;

/**
 * The inviter found for an invitation code.
 */
public class SearCode {

    private String user_code;
    private String nickname;
    private String reg_time;
    private String mobile;
    private String head_pic;

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
