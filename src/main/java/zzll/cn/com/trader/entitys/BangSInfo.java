/*
 * Builds a home-page top-list entry from one JSON object through the static factory, then exposes
 * its fields read-only. Every field is read with optString, so a missing key gives an empty string
 * rather than null.
 */
package zzll.cn.com.trader.entitys;

import org.json.JSONObject;

/**
 * Top-list entry of the home page. type "1" opens first_path, "2" the goods, "3" the category.
 */
public class BangSInfo {
    private String type, first_img, first_name, first_path, goods_id, cate_id, plat_type;

    /**
     * Does not check object for null, so a null argument throws NullPointerException at the first
     * optString. There are no setters, so fields change only here.
     */
    public static BangSInfo getBangSInfo(JSONObject object) {
        BangSInfo bangSInfo = new BangSInfo();
        bangSInfo.type = object.optString("type");
        bangSInfo.first_img = object.optString("first_img");
        bangSInfo.first_name = object.optString("first_name");
        bangSInfo.first_path = object.optString("first_path");
        bangSInfo.goods_id = object.optString("goods_id");
        bangSInfo.cate_id = object.optString("cate_id");
        bangSInfo.plat_type = object.optString("plat_type");
        return bangSInfo;
    }

    public String getType() {
        return type;
    }

    public String getFirst_img() {
        return first_img;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFirst_path() {
        return first_path;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getPlat_type() {
        return plat_type;
    }
}
