package zzll.cn.com.trader.entitys;

/**
 * One point of the price history: actualPrice is numeric text.
 */
public class TBHistoricalpriceBean {

    private String date;
    private String actualPrice;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }
}
