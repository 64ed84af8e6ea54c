/*
 * Mutable bean that keeps the sign-in state and day count as ints, and the points and money as
 * text. Unset ints read 0 and unset strings read null, so a reply without money leaves getMoney()
 * null.
 */
package zzll.cn.com.trader.entitys;

/**
 * Java twin of QuerySignDayInfo for fastjson, with the money of an opened red packet.
 */
public class QuerySignDayInfoJAVA {

    private int state;
    /**
     * The day count is an int, so it can be compared directly; a reply without it reads as day 0.
     */
    private int sign_day;
    private String integral;
    private String money;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSign_day() {
        return sign_day;
    }

    public void setSign_day(int sign_day) {
        this.sign_day = sign_day;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
