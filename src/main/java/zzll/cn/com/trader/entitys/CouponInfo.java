/*
 * Plain holder for one coupon, with getters and setters and no checks. The two status flags are
 * read through is_coupon() and is_use(), which return text rather than boolean, so compare them
 * with equals against "1" or "0".
 */
package zzll.cn.com.trader.entitys;

/**
 * Coupon of the user. is_coupon "1" is usable; otherwise is_use "1" is used and "0" expired.
 */
public class CouponInfo {
    private String goods_name;
    private String price;
    /**
     * over_time is unparsed text; any date handling happens where it is read.
     */
    private String over_time;
    private String url;
    private String is_coupon;
    private String is_use;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOver_time() {
        return over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String is_coupon() {
        return is_coupon;
    }

    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }

    public String is_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }
}
