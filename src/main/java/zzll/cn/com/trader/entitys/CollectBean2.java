/*
 * Holds one BiBi mall favourite row, using the same local state selection as the other favourites
 * but different server fields, with integral and integral_pawn_price in place of commission. Every
 * server field is text and unchecked. state starts at 0, so a new row begins unselected.
 */
package zzll.cn.com.trader.entitys;

/**
 * Favourite goods of the BiBi mall. state is the local selection, 1 selected and 0 not.
 */
public class CollectBean2 {
    private String goods_id;
    private String goods_name;
    private String main_img;
    private String price;
    private String coupon_price;
    private String integral;
    /**
     * integral_pawn_price is held as text, and no relation to integral is enforced here.
     */
    private String integral_pawn_price;
    /**
     * type is kept as received, and nothing here interprets it.
     */
    private String type;
    private String volume;
    /**
     * Primitive int defaulting to 0; setState stores any value unchecked.
     */
    private int state;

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

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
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

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getIntegral_pawn_price() {
        return integral_pawn_price;
    }

    public void setIntegral_pawn_price(String integral_pawn_price) {
        this.integral_pawn_price = integral_pawn_price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
