/*
 * Mutable holder for one flash-sale reply: the current round's time and status, that round's
 * goods, and the list of all rounds. GoodsList and RoundsList are nested beans. RoundsList repeats
 * the time and status fields, so each round entry carries its own pair without holding goods.
 * Prices, sales and commissions are all text, so they display as received, but any sum or
 * comparison needs parsing first.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * A flash-sale round (ddqTime is "yyyy-MM-dd HH:mm:ss") with its goods and the list of rounds.
 */
public class NewDongdongsnatch {

    /**
     * Parse the time with a matching pattern such as SimpleDateFormat("yyyy-MM-dd HH:mm:ss"). A
     * value in any other form makes parse throw ParseException.
     */
    private String ddqTime;
    /**
     * The status is text with no values defined in this class, so any mapping to a state lives
     * with the caller.
     */
    private String status;
    private List<GoodsList> goodsList;
    private List<RoundsList> roundsList;

    public String getDdqTime() {
        return ddqTime;
    }

    public void setDdqTime(String ddqTime) {
        this.ddqTime = ddqTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }

    public List<RoundsList> getRoundsList() {
        return roundsList;
    }

    public void setRoundsList(List<RoundsList> roundsList) {
        this.roundsList = roundsList;
    }

    /**
     * One goods card of a round. Every field is a String, so an absent key leaves it null rather
     * than empty.
     */
    public static class GoodsList {

        private String goodsId;
        private String title;
        private String dtitle;
        private String mainPic;
        /**
         * The three prices are independent strings. The class derives none from the others, so
         * each one must be filled in by the source.
         */
        private String actualPrice;
        private String originalPrice;
        private String couponPrice;
        private String monthSales;
        /**
         * Three commission strings are kept side by side. Which one to show is decided by the
         * caller, not here.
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

        public String getDtitle() {
            return dtitle;
        }

        public void setDtitle(String dtitle) {
            this.dtitle = dtitle;
        }

        public String getMainPic() {
            return mainPic;
        }

        public void setMainPic(String mainPic) {
            this.mainPic = mainPic;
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

    /**
     * One entry of the round bar with only a time and a status. Its goods are not nested here, so
     * the goods of another round need their own reply.
     */
    public static class RoundsList {

        private String ddqTime;
        private String status;

        public String getDdqTime() {
            return ddqTime;
        }

        public void setDdqTime(String ddqTime) {
            this.ddqTime = ddqTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
