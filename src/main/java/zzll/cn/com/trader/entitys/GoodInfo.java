/*
 * Holds one goods record parsed from a JSON object, keeping most values as raw strings so they
 * pass through unchanged to whoever reads them. The static factory getGoodInfo reads each known
 * key with optString or optInt and replaces a couple of values with defaults. It then fills two
 * string lists from the main_images and detail arrays through addList and addDetailList. The rest
 * is plain getters and setters over private fields. The object implements Serializable so it can
 * be handed along whole, which requires the list fields to stay Serializable lists.
 */
package zzll.cn.com.trader.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every field is private and reached only through the accessors; a fresh instance has null
 * strings, zero ints and two empty, non-null lists.
 */
public class GoodInfo implements Serializable {
    /**
     * All values stay as strings, so numbers such as price or commission are never parsed here.
     * getGoodInfo leaves dailiCommission, userCommission, colonelCommission, month_sale,
     * main_image and goodsId null, so only their setters fill them.
     */
    private String cate_id,discount,price_off, cate_name, click_url, coupon_url, click_url_short,
            collect_id, coupon_price, dailiCommission, userCommission, colonelCommission,
            volume, commission_rate, commission, plat_type, coupon_id, coupon_amount, coupon_condition,
            supplierCode, coupon_info, coupon_start, coupon_end, coupon_d_url, status, count, size
                    , page, id, goods_id, goods_name, goods_image, main_img, price, detail_url, video, video_image,
            qg_start_time, qg_end_time
            , shop_title, model, month_sale, main_image, lower_shelf, is_collect, md_detail, goodsId, is_expired;
    /**
     * Counts read with optInt, which yields 0 when the key is missing or its value cannot be read
     * as a number.
     */
    private int coupon_total, coupon_surplus, md_surplus_count;

    /**
     * Image strings taken from main_images; created eagerly so addList can append without a null
     * check.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Strings taken from the detail array, filled by the same rules as list.
     */
    private List<String> detailList = new ArrayList<>();

    public String getDailiCommission() {
        return dailiCommission;
    }

    public void setDailiCommission(String dailiCommission) {
        this.dailiCommission = dailiCommission;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * goodsId is a separate field from goods_id; getGoodInfo fills only goods_id, so this getter
     * returns null unless setGoodsId was called.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Filled from the level key by optInt, so a missing key gives 0.
     */
    private int level;

    public String getUserCommission() {
        return userCommission;
    }

    public void setUserCommission(String userCommission) {
        this.userCommission = userCommission;
    }

    public String getColonelCommission() {
        return colonelCommission;
    }

    public void setColonelCommission(String colonelCommission) {
        this.colonelCommission = colonelCommission;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getQg_start_time() {
        return qg_start_time;
    }

    public void setQg_start_time(String qg_start_time) {
        this.qg_start_time = qg_start_time;
    }

    public String getQg_end_time() {
        return qg_end_time;
    }

    public void setQg_end_time(String qg_end_time) {
        this.qg_end_time = qg_end_time;
    }

    public int getCoupon_surplus() {
        return coupon_surplus;
    }

    public void setCoupon_surplus(int coupon_surplus) {
        this.coupon_surplus = coupon_surplus;
    }

    public int getCoupon_total() {
        return coupon_total;
    }

    public int getMd_surplus_count() {
        return md_surplus_count;
    }

    public void setMd_surplus_count(int md_surplus_count) {
        this.md_surplus_count = md_surplus_count;
    }


    /**
     * Swaps in the caller's list object, so later addList calls append to it and changes made
     * through either reference show up in both. A null list makes the next addList throw
     * NullPointerException, and a list type that is not Serializable breaks serialization of this
     * object.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    public void setCoupon_total(int coupon_total) {
        this.coupon_total = coupon_total;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    /**
     * Read from the commission_sj key; declared further down than the other string fields but
     * handled the same way.
     */
    public String getCommission_sj() {
        return commission_sj;
    }

    public void setCommission_sj(String commission_sj) {
        this.commission_sj = commission_sj;
    }

    public String getCommission_daili() {
        return commission_daili;
    }

    public void setCommission_daili(String commission_daili) {
        this.commission_daili = commission_daili;
    }

    private String commission_sj, commission_daili;

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMonth_sale() {
        return month_sale;
    }

    public void setMonth_sale(String month_sale) {
        this.month_sale = month_sale;
    }

    /**
     * main_image is distinct from main_img; getGoodInfo fills only main_img.
     */
    public String getMain_image() {
        return main_image;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public String getLower_shelf() {
        return lower_shelf;
    }

    public void setLower_shelf(String lower_shelf) {
        this.lower_shelf = lower_shelf;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getMd_detail() {
        return md_detail;
    }

    public void setMd_detail(String md_detail) {
        this.md_detail = md_detail;
    }

    /**
     * Builds a new instance from one JSON object without throwing on missing keys, because every
     * read goes through the opt methods: absent strings become empty text and absent ints become
     * 0. The object passed in must itself be non-null, since its methods are called directly.
     */
    public static GoodInfo getGoodInfo(JSONObject object) {
        GoodInfo goodInfo = new GoodInfo();
        goodInfo.setCate_id(object.optString("cate_id"));
        // cate_name is taken from the goods_main_name key, not from a cate_name key.
        goodInfo.setCate_name(object.optString("goods_main_name"));
        goodInfo.setClick_url(object.optString("click_url"));
        goodInfo.setClick_url_short(object.optString("click_url_short"));
        goodInfo.setCommission(object.optString("commission"));
        goodInfo.setCommission_sj(object.optString("commission_sj"));
        goodInfo.setCommission_daili(object.optString("commission_daili"));
        goodInfo.setCommission_rate(object.optString("commission_rate"));
        goodInfo.setCount(object.optString("count"));
        // A value that optString returns as the text "null" is replaced by "0"; a missing key
        // gives an empty string, which fails this check and is stored as is. For example
        // {"coupon_amount":"null"} stores "0", while {} stores "".
        if (object.optString("coupon_amount").equals("null")) {
            goodInfo.setCoupon_amount("0");
        } else {
            goodInfo.setCoupon_amount(object.optString("coupon_amount"));
        }
            goodInfo.setCoupon_condition(object.optString("coupon_condition"));
            goodInfo.setCoupon_d_url(object.optString("coupon_d_url"));
            goodInfo.setCoupon_end(object.optString("coupon_end"));
            goodInfo.setCoupon_id(object.optString("coupon_id"));
            goodInfo.setCoupon_info(object.optString("coupon_info"));
            goodInfo.setCoupon_price(object.optString("coupon_price"));
        goodInfo.setPrice_off(object.optString("price_off"));
            goodInfo.setCoupon_start(object.optString("coupon_start"));
            goodInfo.setLower_shelf(object.optString("lower_shelf"));
        // An empty or missing coupon_url is stored as the fixed text "https:" instead of an empty
        // string; any other value is kept unchanged.
        if (object.optString("coupon_url").equals("")) {
            goodInfo.setCoupon_url("https:");
        } else {
            goodInfo.setCoupon_url(object.optString("coupon_url"));
        }
        goodInfo.setIs_expired(object.optString("is_expired"));
        goodInfo.setDetail_url(object.optString("detail_url"));
        goodInfo.setGoods_id(object.optString("goods_id"));
        goodInfo.setSupplierCode(object.optString("supplierCode"));
        goodInfo.setVideo(object.optString("video"));
        goodInfo.setVideo_image(object.optString("video_image"));
        goodInfo.setCollect_id(object.optString("collect_id"));
        goodInfo.setGoods_name(object.optString("goods_name"));
        goodInfo.setId(object.optString("id"));
        goodInfo.setMain_img(object.optString("main_img"));
        goodInfo.setPage(object.optString("page"));
        goodInfo.setPlat_type(object.optString("plat_type"));
        goodInfo.setPrice(object.optString("price"));
        goodInfo.setSize(object.optString("size"));
        goodInfo.setStatus(object.optString("status"));
        goodInfo.setVolume(object.optString("volume"));
        // md_surplus_count, level, coupon_surplus and coupon_total go through optInt, so a numeric
        // string like "5" becomes 5 and a missing key becomes 0.
        goodInfo.setMd_surplus_count(object.optInt("md_surplus_count"));
        goodInfo.setShop_title(object.optString("shop_title"));
        goodInfo.setModel(object.optString("model"));
        goodInfo.setLevel(object.optInt("level"));
        goodInfo.setQg_end_time(object.optString("qg_end_time"));
        goodInfo.setQg_start_time(object.optString("qg_start_time"));
        goodInfo.setCoupon_surplus(object.optInt("coupon_surplus"));
        goodInfo.setCoupon_total(object.optInt("coupon_total"));
        goodInfo.setIs_collect(object.optString("is_collect"));
        goodInfo.setMd_detail(object.optString("md_detail"));
        goodInfo.setDiscount(object.optString("discount"));
        // optJSONArray returns null when main_images is missing or not an array, in which case
        // list keeps what it held, which is empty for this new instance.
        JSONArray array = object.optJSONArray("main_images");
        if (array != null) {
            // A non-empty array adds each element in order, so ["a.jpg","b.jpg"] gives a two-entry
            // list. An empty array falls back to a single entry holding main_img, which may itself
            // be empty text.
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    goodInfo.addList(array.optString(i));
                }
            } else {
                goodInfo.addList(object.optString("main_img"));
            }
        }
        // The detail array follows the same three cases as main_images: absent leaves detailList
        // empty, non-empty copies each element, and empty adds one entry.
        JSONArray array2 = object.optJSONArray("detail");

        if (array2 != null) {
            if (array2.length() > 0) {
                for (int i = 0; i < array2.length(); i++) {
                    goodInfo.addDetailList(array2.optString(i));
                }
            } else {
                // The fallback reads optString of the same detail key, which for an empty array is
                // its JSON text "[]", so detailList gets that one string.
                goodInfo.addDetailList(object.optString("detail"));
            }
        }
        return goodInfo;
    }

    /**
     * id and goods_id come from two different keys and are stored independently.
     */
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

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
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

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getClick_url_short() {
        return click_url_short;
    }

    public void setClick_url_short(String click_url_short) {
        this.click_url_short = click_url_short;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getPrice_off() {
        return price_off;
    }

    public void setPrice_off(String price_off) {
        this.price_off = price_off;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPlat_type() {
        return plat_type;
    }

    public void setPlat_type(String plat_type) {
        this.plat_type = plat_type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_condition() {
        return coupon_condition;
    }

    public void setCoupon_condition(String coupon_condition) {
        this.coupon_condition = coupon_condition;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    public String getCoupon_start() {
        return coupon_start;
    }

    public void setCoupon_start(String coupon_start) {
        this.coupon_start = coupon_start;
    }

    public String getCoupon_end() {
        return coupon_end;
    }

    public void setCoupon_end(String coupon_end) {
        this.coupon_end = coupon_end;
    }

    public String getCoupon_d_url() {
        return coupon_d_url;
    }

    public void setCoupon_d_url(String coupon_d_url) {
        this.coupon_d_url = coupon_d_url;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Returns the list object itself, so callers that modify it change this record's images.
     */
    public List<String> getList() {
        return list;
    }

    /**
     * Appends in call order with no check for duplicates, empty text or null.
     */
    public void addList(String str) {
        list.add(str);
    }

    public void addDetailList(String str) {
        detailList.add(str);
    }

    /**
     * Also returns the live list, as getList does.
     */
    public List<String> getDetailList() {
        return detailList;
    }

    /**
     * Replaces detailList with the caller's list; the same sharing and null rules as setList
     * apply.
     */
    public void setDetailList(List<String> list) {
        this.detailList = list;
    }
}
