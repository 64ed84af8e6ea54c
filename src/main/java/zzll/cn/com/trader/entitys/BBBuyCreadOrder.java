package zzll.cn.com.trader.entitys;

/**
 * Order created by a BiBi mall checkout, parsed with fastjson from "result".
 */
public class BBBuyCreadOrder {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
