/*
 * Holds one shop's block of a cart or checkout answer: the shop fields, the shop's money figures
 * and its goods lines. Every value is a String, including quantities, prices and stock. Code that
 * adds or compares them must parse first and handle null or malformed text. The class only stores
 * values: each getter returns its field and each setter replaces it, with no checks, and
 * userSeleID is the one field with local meaning.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * Cart or checkout goods of one shop, with the shop's freight and subtotals as text.
 */
public class BBCardBean {
    private String zy_shop_id;
    private String zy_shop_name;
    /**
     * zy_type is kept both on the shop and on each BBcardBeanList line, and nothing here keeps the
     * two equal.
     */
    private String zy_type;
    private String icon;
    private String coupon;
    /**
     * The freight and subtotal fields belong to this shop only; no total across shops is held
     * here.
     */
    private String freight_cut;
    private String sub_freight;
    private String sub_integral;
    private String sub_price;
    /**
     * Null until set, so a caller looping over it must check first.
     */
    private List<BBcardBeanList> goods;

    public String getZy_shop_id() {
        return zy_shop_id;
    }

    public void setZy_shop_id(String zy_shop_id) {
        this.zy_shop_id = zy_shop_id;
    }

    public String getZy_shop_name() {
        return zy_shop_name;
    }

    public void setZy_shop_name(String zy_shop_name) {
        this.zy_shop_name = zy_shop_name;
    }

    public String getZy_type() {
        return zy_type;
    }

    public void setZy_type(String zy_type) {
        this.zy_type = zy_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getFreight_cut() {
        return freight_cut;
    }

    public void setFreight_cut(String freight_cut) {
        this.freight_cut = freight_cut;
    }

    public String getSub_freight() {
        return sub_freight;
    }

    public void setSub_freight(String sub_freight) {
        this.sub_freight = sub_freight;
    }

    public String getSub_integral() {
        return sub_integral;
    }

    public void setSub_integral(String sub_integral) {
        this.sub_integral = sub_integral;
    }

    public String getSub_price() {
        return sub_price;
    }

    public void setSub_price(String sub_price) {
        this.sub_price = sub_price;
    }

    /**
     * Returns the list itself, so editing it changes this bean.
     */
    public List<BBcardBeanList> getGoods() {
        return goods;
    }

    public void setGoods(List<BBcardBeanList> goods) {
        this.goods = goods;
    }

    /**
     * One cart line. userSeleID is the local selection, "1" selected and "0" not; the server does
     * not send it.
     */
    public static class BBcardBeanList {
        private String id;
        private String goods_id;
        private String goods_name;
        /**
         * Quantity and stock are text. Comparing goods_num with store_count needs a numeric parse,
         * since a string compare puts "10" before "9".
         */
        private String goods_num;
        private String goods_price;
        private String img;
        private String main_img;
        private String integral;
        private String name;
        private String spec_key_name;
        private String store_count;
        private String zy_type;
        /**
         * Null until first set, which is neither "1" nor "0". Selection checks must treat null as
         * a third case.
         */
        private String userSeleID;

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

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMain_img() {
            return main_img;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public void setSpec_key_name(String spec_key_name) {
            this.spec_key_name = spec_key_name;
        }

        public String getStore_count() {
            return store_count;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }

        public String getZy_type() {
            return zy_type;
        }

        public void setZy_type(String zy_type) {
            this.zy_type = zy_type;
        }

        public String getUserSeleID() {
            return userSeleID;
        }

        /**
         * Takes any string; only "1" and "0" carry a meaning.
         */
        public void setUserSeleID(String userSeleID) {
            this.userSeleID = userSeleID;
        }
    }
}
