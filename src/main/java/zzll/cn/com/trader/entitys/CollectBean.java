/*
 * Holds one favourite goods row: server fields as text plus the local int state, all through plain
 * getters and setters. Prices, coupon, volume and both commission values stay as text, so any
 * arithmetic needs parsing first. state is not tied to any server field and starts at 0, so a new
 * row is unselected until setState(1) is called.
 */
package zzll.cn.com.trader.entitys;

/**
 * Favourite goods of the shopping platforms. state is the local selection, 1 selected and 0 not.
 */
public class CollectBean {
    /**
     * id and goods_id are separate fields, and nothing here links them or keeps them consistent.
     */
    private String id;
    private String goods_id;
    private String goods_name;
    private String img;
    private String plat_type;
    private String price;
    private String price_coupon;
    private String coupon;
    private String volume;
    private String commission;
    /**
     * commission_sj is kept as received, and nothing here interprets it.
     */
    private String commission_sj;
    /**
     * Primitive int, so it is never null. setState stores any value without checking, not just 1
     * or 0.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPlat_type() {
        return plat_type;
    }

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_coupon() {
        return price_coupon;
    }

    public void setPrice_coupon(String price_coupon) {
        this.price_coupon = price_coupon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission_sj() {
        return commission_sj;
    }

    public void setCommission_sj(String commission_sj) {
        this.commission_sj = commission_sj;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
