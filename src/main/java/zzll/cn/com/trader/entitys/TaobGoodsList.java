/*
 * Holds one goods entry as eleven string fields, each with a bare getter and setter. Every price,
 * sales count and commission is text, so a screen must parse it before comparing or adding. A
 * missing or non-numeric value therefore surfaces only at that parse, not here.
 */
package zzll.cn.com.trader.entitys;

/**
 * A goods item of the platform lists; prices and sales are numeric text.
 */
public class TaobGoodsList {

    private String goodsId;
    private String title;
    /**
     * An image reference stored as given; no URL form is enforced.
     */
    private String mainPic;
    /**
     * The platform type is text, so compare it with equals rather than as a number.
     */
    private String plat_type;
    /**
     * actualPrice, originalPrice and couponPrice are stored independently; nothing here derives
     * any one of them from the others.
     */
    private String actualPrice;
    private String originalPrice;
    private String couponPrice;
    private String monthSales;
    /**
     * Three separate commission values; the class neither picks one of them nor sums them.
     */
    private String userCommission;
    private String dailiCommission;
    private String colonelCommission;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getPlat_type() {
        return plat_type;
    }

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getUserCommission() {
        return userCommission;
    }

    public void setUserCommission(String userCommission) {
        this.userCommission = userCommission;
    }

    public String getDailiCommission() {
        return dailiCommission;
    }

    public void setDailiCommission(String dailiCommission) {
        this.dailiCommission = dailiCommission;
    }

    public String getColonelCommission() {
        return colonelCommission;
    }

    public void setColonelCommission(String colonelCommission) {
        this.colonelCommission = colonelCommission;
    }
}
