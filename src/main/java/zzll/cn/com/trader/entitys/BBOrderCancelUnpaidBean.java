package zzll.cn.com.trader.entitys;

/**
 * Goods listed when an unpaid order is cancelled. integral and goods_price are numbers as text.
 */
public class BBOrderCancelUnpaidBean {
    private String name;
    private String integral;
    private String goods_price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}
