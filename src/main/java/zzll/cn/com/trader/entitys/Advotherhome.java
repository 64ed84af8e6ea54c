/*
 * Flat ad record for a channel page: getAdvotherhome reads eight string keys from one JSON object
 * and nothing nested.
 */
package zzll.cn.com.trader.entitys;

import org.json.JSONObject;

/**
 * Ad of a channel page, built from JSON with optString, so a missing key gives "".
 */
public class Advotherhome {
    private String ad_code, ad_link, ad_name, cate_id, goods_id, media_type, target, type_id;

    /**
     * Each call returns a new instance filled only from object. The fields have no setters, so the
     * values stay as parsed. Unlike Advhome, it reads target and no url, bgcolor or nested groups.
     */
    public static Advotherhome getAdvotherhome(JSONObject object) {
        Advotherhome advotherhome = new Advotherhome();
        advotherhome.ad_code = object.optString("ad_code");
        advotherhome.ad_link = object.optString("ad_link");
        advotherhome.ad_name = object.optString("ad_name");
        advotherhome.cate_id = object.optString("cate_id");
        advotherhome.goods_id = object.optString("goods_id");
        advotherhome.media_type = object.optString("media_type");
        advotherhome.target = object.optString("target");
        advotherhome.type_id = object.optString("type_id");
        return advotherhome;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getTarget() {
        return target;
    }

    public String getType_id() {
        return type_id;
    }
}
