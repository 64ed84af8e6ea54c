/*
 * Holds one goods item as four text fields: id, name, image and coupon price. Each getter returns
 * what its setter stored, and null before that. The coupon price is text, so any arithmetic needs
 * parsing first; for example, "5.00" becomes 5.0.
 */
package zzll.cn.com.trader.entitys;

public class NewMianDBean {

    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String coupon_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }
}
