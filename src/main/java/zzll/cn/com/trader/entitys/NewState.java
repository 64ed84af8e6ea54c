/*
 * Seven fields are shared by several small replies. Because each call fills only its own keys, the
 * rest keep Java defaults: null for the strings, 0 for state and 0.0f for order_amount.
 */
package zzll.cn.com.trader.entitys;

/**
 * Small replies of several calls share this shape; each call fills only its own keys.
 */
public class NewState {

    /**
     * This is an int, so an absent key reads as 0, the same as a real 0. Callers cannot tell the
     * two apart from this field alone.
     */
    private int state;
    private String relation_id;
    private String code;
    private String head_pic;
    private String integral;
    private String money;
    /**
     * This is a float, unlike money, which is text, so it cannot hold every decimal exactly; 0.1f
     * is not exactly 0.1. Format it with a fixed number of decimals before showing it.
     */
    private float order_amount;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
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

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }
}
