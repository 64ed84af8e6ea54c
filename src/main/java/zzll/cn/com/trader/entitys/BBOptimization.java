/*
 * Holds three goods lists from one response, all built from the same nested row type, and is
 * filled and read through plain getters and setters with no logic of its own. Each list field
 * starts null, and nothing here replaces null with an empty list, so readers must check before
 * iterating. The rows carry price, coupon price and volume as text, so any number parsing is left
 * to the reader.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * Goods lists of the BiBi mall: all goods of a category, hot goods and the add-on pool of a shop.
 */
public class BBOptimization {
    /**
     * All three lists use the same row type, so code that handles a row works for any of them.
     */
    private List<BBOptimizationList> all_goods;
    private List<BBOptimizationList> hot_goods;
    private List<BBOptimizationList> pool_goods;

    public List<BBOptimizationList> getAll_goods() {
        return all_goods;
    }

    public void setAll_goods(List<BBOptimizationList> all_goods) {
        this.all_goods = all_goods;
    }

    public List<BBOptimizationList> getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<BBOptimizationList> hot_goods) {
        this.hot_goods = hot_goods;
    }

    public List<BBOptimizationList> getPool_goods() {
        return pool_goods;
    }

    public void setPool_goods(List<BBOptimizationList> pool_goods) {
        this.pool_goods = pool_goods;
    }

    /**
     * Row of any of the three lists. Every field is text, including price, coupon_price and
     * volume, so comparisons or arithmetic need parsing first and must cope with null or
     * non-numeric text.
     */
    public static class BBOptimizationList {
        private String id;
        private String goods_name;
        private String main_img;
        private String price;
        private String coupon_price;
        private String volume;
        /**
         * zy_type is kept as received, and nothing here interprets it.
         */
        private String zy_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getZy_type() {
            return zy_type;
        }

        public void setZy_type(String zy_type) {
            this.zy_type = zy_type;
        }
    }
}
