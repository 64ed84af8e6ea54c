/*
 * One class serves both levels of the income answer. The outer instance holds status and data, and
 * data is another BBCommDetailBean that holds the amounts. On each level, the other level's fields
 * stay null unless the answer sends them. Every amount and count is a String, so sums and
 * comparisons need a parse first. The static nested classes need no outer instance and share no
 * state with it or with each other; other code reaches them by qualified name, such as
 * BBCommDetailBean.BBGoods.
 */
package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * Response of the income pages (status, and data with the amounts as text). The nested classes are
 * the parts of the BiBi mall goods and checkout responses.
 */
public class BBCommDetailBean {
    /**
     * Kept as text, so comparing it with a code needs equals rather than ==.
     */
    private String status;
    /**
     * Recursive only in its type: the depth follows whatever the answer nests. A missing data key
     * leaves it null, so callers check it before reading amounts.
     */
    private BBCommDetailBean data;
    /**
     * These amount fields are unused on the instance that only wraps status and data.
     */
    private String paid;
    private String return_order;
    private String jx_income;
    private String xj_income;
    private String add_money;
    private String tx_balance;
    private String tx_success;
    private String reward_money;
    private String zpds;
    private String bct;
    private String wcgds;
    private String new_user;
    /**
     * Platform figures come in pairs, an _income and a _num for each of six prefixes (taobao, tm,
     * jd, pdd, sn, wp). Nothing here ties the two members of a pair together.
     */
    private String taobao_income;
    private String taobao_num;
    private String tm_income;
    private String tm_num;
    private String jd_income;
    private String jd_num;
    private String pdd_income;
    private String pdd_num;
    private String sn_income;
    private String sn_num;
    private String wp_income;
    private String wp_num;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the nested bean itself, not a copy, and may be null.
     */
    public BBCommDetailBean getData() {
        return data;
    }

    public void setData(BBCommDetailBean data) {
        this.data = data;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getReturn_order() {
        return return_order;
    }

    public void setReturn_order(String return_order) {
        this.return_order = return_order;
    }

    public String getJx_income() {
        return jx_income;
    }

    public void setJx_income(String jx_income) {
        this.jx_income = jx_income;
    }

    public String getXj_income() {
        return xj_income;
    }

    public void setXj_income(String xj_income) {
        this.xj_income = xj_income;
    }

    public String getAdd_money() {
        return add_money;
    }

    public void setAdd_money(String add_money) {
        this.add_money = add_money;
    }

    public String getTx_balance() {
        return tx_balance;
    }

    public void setTx_balance(String tx_balance) {
        this.tx_balance = tx_balance;
    }

    public String getTx_success() {
        return tx_success;
    }

    public void setTx_success(String tx_success) {
        this.tx_success = tx_success;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getZpds() {
        return zpds;
    }

    public void setZpds(String zpds) {
        this.zpds = zpds;
    }

    public String getBct() {
        return bct;
    }

    public void setBct(String bct) {
        this.bct = bct;
    }

    public String getWcgds() {
        return wcgds;
    }

    public void setWcgds(String wcgds) {
        this.wcgds = wcgds;
    }

    public String getNew_user() {
        return new_user;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }

    public String getTaobao_income() {
        return taobao_income;
    }

    public void setTaobao_income(String taobao_income) {
        this.taobao_income = taobao_income;
    }

    public String getTaobao_num() {
        return taobao_num;
    }

    public void setTaobao_num(String taobao_num) {
        this.taobao_num = taobao_num;
    }

    public String getTm_income() {
        return tm_income;
    }

    public void setTm_income(String tm_income) {
        this.tm_income = tm_income;
    }

    public String getTm_num() {
        return tm_num;
    }

    public void setTm_num(String tm_num) {
        this.tm_num = tm_num;
    }

    public String getJd_income() {
        return jd_income;
    }

    public void setJd_income(String jd_income) {
        this.jd_income = jd_income;
    }

    public String getJd_num() {
        return jd_num;
    }

    public void setJd_num(String jd_num) {
        this.jd_num = jd_num;
    }

    public String getPdd_income() {
        return pdd_income;
    }

    public void setPdd_income(String pdd_income) {
        this.pdd_income = pdd_income;
    }

    public String getPdd_num() {
        return pdd_num;
    }

    public void setPdd_num(String pdd_num) {
        this.pdd_num = pdd_num;
    }

    public String getSn_income() {
        return sn_income;
    }

    public void setSn_income(String sn_income) {
        this.sn_income = sn_income;
    }

    public String getSn_num() {
        return sn_num;
    }

    public void setSn_num(String sn_num) {
        this.sn_num = sn_num;
    }

    public String getWp_income() {
        return wp_income;
    }

    public void setWp_income(String wp_income) {
        this.wp_income = wp_income;
    }

    public String getWp_num() {
        return wp_num;
    }

    public void setWp_num(String wp_num) {
        this.wp_num = wp_num;
    }

    /**
     * Goods of the BiBi mall. type "1" is points only, "2" points plus cash, "3" cash.
     */
    public static class BBGoods {
        private String goods_name;
        private String type;
        /**
         * The price fields are separate text values. This class does not choose among price,
         * activity_price, coupon_price and spec_price; the screen decides which to show.
         */
        private String activity_price;
        private String price;
        private String coupon_price;
        private String spec_price;
        private String integral;
        private String delivery_place;
        private String freight;
        private String freight_cut;
        private String is_collect;
        /**
         * The array is returned and stored by reference, so a caller editing it changes the bean.
         * It is null until set.
         */
        private String[] main_images;
        /**
         * A single image string kept beside main_images; the class does not derive either one from
         * the other.
         */
        private String main_img;
        private String volume;
        private String bt_goods_detail;
        /**
         * Stock is text, so checking it against a chosen quantity needs both values parsed.
         */
        private String store_count;
        /**
         * The shop fields carry the same names as in BBCardBean.
         */
        private String zy_shop_id;
        private String zy_shop_name;
        private String zy_type;
        private String icon;
        /**
         * content is a String array like main_images, kept apart from the single bt_goods_detail
         * string.
         */
        private String[] content;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivity_price() {
            return activity_price;
        }

        public void setActivity_price(String activity_price) {
            this.activity_price = activity_price;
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

        public String getSpec_price() {
            return spec_price;
        }

        public void setSpec_price(String spec_price) {
            this.spec_price = spec_price;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getDelivery_place() {
            return delivery_place;
        }

        public void setDelivery_place(String delivery_place) {
            this.delivery_place = delivery_place;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getFreight_cut() {
            return freight_cut;
        }

        public void setFreight_cut(String freight_cut) {
            this.freight_cut = freight_cut;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String[] getMain_images() {
            return main_images;
        }

        public void setMain_images(String[] main_images) {
            this.main_images = main_images;
        }

        public String getMain_img() {
            return main_img;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getBt_goods_detail() {
            return bt_goods_detail;
        }

        public void setBt_goods_detail(String bt_goods_detail) {
            this.bt_goods_detail = bt_goods_detail;
        }

        public String getStore_count() {
            return store_count;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }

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

        public String[] getContent() {
            return content;
        }

        public void setContent(String[] content) {
            this.content = content;
        }
    }

    /**
     * Both lists hold CouponList. The class does not merge them or move entries between them, and
     * either may be null until set.
     */
    public static class Coupon {
        private List<CouponList> coupon_available;
        private List<CouponList> coupon_more;

        /**
         * Returns the list itself, so marking an entry through CouponList.setType changes the
         * entry this list holds.
         */
        public List<CouponList> getCoupon_available() {
            return coupon_available;
        }

        public void setCoupon_available(List<CouponList> coupon_available) {
            this.coupon_available = coupon_available;
        }

        public List<CouponList> getCoupon_more() {
            return coupon_more;
        }

        public void setCoupon_more(List<CouponList> coupon_more) {
            this.coupon_more = coupon_more;
        }
    }

    /**
     * Coupon or red packet. type "1" marks a local selection; received "1" means already taken.
     */
    public static class CouponList {
        private String id;
        private String name;
        private String money;
        private String condition;
        /**
         * The start and end of the sending window are kept as text, and no date parsing or range
         * check happens here.
         */
        private String send_start_time;
        private String send_end_time;
        /**
         * An int, while every other field of these classes is text. An unset value therefore reads
         * as 0 rather than null, and is compared with == rather than equals.
         */
        private int zy_type;
        private String zy_name;
        private String is_available;
        /**
         * One field holds both the parsed value and the local selection, so writing "1" overwrites
         * whatever the answer gave.
         */
        private String type;
        private String received;
        private String url;
        /**
         * url and url_type sit together, but the class does not check that both are set.
         */
        private String url_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getSend_start_time() {
            return send_start_time;
        }

        public void setSend_start_time(String send_start_time) {
            this.send_start_time = send_start_time;
        }

        public String getSend_end_time() {
            return send_end_time;
        }

        public void setSend_end_time(String send_end_time) {
            this.send_end_time = send_end_time;
        }

        public int getZy_type() {
            return zy_type;
        }

        public void setZy_type(int zy_type) {
            this.zy_type = zy_type;
        }

        public String getZy_name() {
            return zy_name;
        }

        public void setZy_name(String zy_name) {
            this.zy_name = zy_name;
        }

        public String getIs_available() {
            return is_available;
        }

        public void setIs_available(String is_available) {
            this.is_available = is_available;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReceived() {
            return received;
        }

        public void setReceived(String received) {
            this.received = received;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl_type() {
            return url_type;
        }

        public void setUrl_type(String url_type) {
            this.url_type = url_type;
        }
    }

    /**
     * Declared nested, so inside BBCommDetailBean the name Address means this class. Other code in
     * the entitys package gets the top-level Kotlin Address unless it writes
     * BBCommDetailBean.Address. It has no is_default field.
     */
    public static class Address {
        /**
         * Mutable through setters, unlike the Kotlin Address, whose vals are fixed at
         * construction.
         */
        private String address_id;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Checkout totals. The sub_ and total_ values are held side by side as text, together with the
     * user's points and money. The class does not add up subtotals or check them against the
     * totals.
     */
    public static class BBOrder {
        private String freight;
        private String sub_integral;
        private String sub_price;
        private String total_integral;
        private String total_item;
        private String total_price;
        /**
         * user_integral and user_money sit beside total_integral and total_price, but comparing
         * balance with cost needs both sides parsed first.
         */
        private String user_integral;
        private String user_money;

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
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

        public String getTotal_integral() {
            return total_integral;
        }

        public void setTotal_integral(String total_integral) {
            this.total_integral = total_integral;
        }

        public String getTotal_item() {
            return total_item;
        }

        public void setTotal_item(String total_item) {
            this.total_item = total_item;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getUser_integral() {
            return user_integral;
        }

        public void setUser_integral(String user_integral) {
            this.user_integral = user_integral;
        }

        /**
         * Returns the text as received, or null if never set.
         */
        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }
    }
}
