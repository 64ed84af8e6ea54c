/*
 * Holds the user's profile as plain fields with bare getters and setters. Apart from wechat and
 * interest, every value is a string, age included. Numeric or coded fields must therefore be
 * compared as text or parsed by the caller; nothing is validated here.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * Profile data of the user; sex is "0" unknown, "1" or "2". wechat holds the WeChat name, then the avatar
 * path; interest the chosen interests.
 */
public class UserInfomation {

    private String nickname;
    private String name;
    private String card;
    /**
     * Age is text, not an int; parse it before any comparison.
     */
    private String age;
    /**
     * Compare the code with equals; the field is null until it is set.
     */
    private String sex;
    private String address;
    private String head_pic;
    private String alipay;
    /**
     * getWechat returns this array itself, so changes made through it alter the stored profile.
     * Its length is never checked, so check the length before reading index 1.
     */
    private String[] wechat;
    private String occupation;
    /**
     * Holds GwBean items as given; the getter returns the stored list itself.
     */
    private List<GwBean> interest;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String[] getWechat() {
        return wechat;
    }

    public void setWechat(String[] wechat) {
        this.wechat = wechat;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public List<GwBean> getInterest() {
        return interest;
    }

    public void setInterest(List<GwBean> interest) {
        this.interest = interest;
    }
}
