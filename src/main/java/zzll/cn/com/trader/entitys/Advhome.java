/*
 * Builds the home page's tree of ads from the org.json answer of home/get_list. getAdvhome copies
 * the scalar keys with optString, so an absent key gives "". It then fills each ad group by
 * calling itself on every element of the matching array through addAll, and fills the top list
 * through BangSInfo.getBangSInfo. Each nested ad is therefore a full Advhome whose own groups stay
 * empty unless its JSON carries those arrays too. The lists are created with the object and never
 * reassigned, so their getters never return null.
 */
package zzll.cn.com.trader.entitys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home page data of home/get_list and each of its ads. The ad groups come from the keys ad,
 * ad_index, ad_huodong, market, ad_dz and ad_bg, the top list from goods; a missing group stays
 * an empty list.
 */
public class Advhome {
    private String ad_code, ad_link, ad_name, bgcolor, cate_id, goods_id, media_type, plat_type,
            theme_id, type_id, url, image_index;
    /**
     * Created with the object rather than in getAdvhome, so addAll can append straight into them
     * and every instance holds lists.
     */
    private List<Advhome> advList = new ArrayList<>(), adIndexList = new ArrayList<>(),
            adHuoDongList = new ArrayList<>(), marketList = new ArrayList<>(),
            ad_dzList = new ArrayList<>(), ad_bgtList = new ArrayList<>();
    private List<BangSInfo> goodsList = new ArrayList<>();

    public static Advhome getAdvhome(JSONObject object) {
        Advhome advhome = new Advhome();
        advhome.ad_code = object.optString("ad_code");
        advhome.ad_link = object.optString("ad_link");
        advhome.ad_name = object.optString("ad_name");
        advhome.bgcolor = object.optString("bgcolor");
        advhome.cate_id = object.optString("cate_id");
        advhome.goods_id = object.optString("goods_id");
        advhome.media_type = object.optString("media_type");
        advhome.plat_type = object.optString("plat_type");
        advhome.theme_id = object.optString("theme_id");
        advhome.type_id = object.optString("type_id");
        advhome.url = object.optString("url");
        advhome.image_index = object.optString("image_index");
        // Each group key feeds its own list. The JSON key ad_bg fills ad_bgtList, whose name
        // differs from the key.
        addAll(advhome.advList, object.optJSONArray("ad"));
        addAll(advhome.adIndexList, object.optJSONArray("ad_index"));
        addAll(advhome.adHuoDongList, object.optJSONArray("ad_huodong"));
        addAll(advhome.marketList, object.optJSONArray("market"));
        addAll(advhome.ad_dzList, object.optJSONArray("ad_dz"));
        addAll(advhome.ad_bgtList, object.optJSONArray("ad_bg"));
        JSONArray goods = object.optJSONArray("goods");
        // The null check sits in the loop condition, so a missing or non-array goods value skips
        // the loop. Entries keep the order of the JSON array.
        for (int i = 0; goods != null && i < goods.length(); i++) {
            advhome.goodsList.add(BangSInfo.getBangSInfo(goods.optJSONObject(i)));
        }
        return advhome;
    }

    /**
     * Appends and does not clear, so a second call on one list would double its entries.
     * getAdvhome calls it once per list, each time on a new object.
     */
    private static void addAll(List<Advhome> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(getAdvhome(array.optJSONObject(i)));
        }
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

    public String getBgcolor() {
        return bgcolor;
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

    public String getPlat_type() {
        return plat_type;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_index() {
        return image_index;
    }

    /**
     * Returns the live list, so a change a caller makes shows up in this Advhome.
     */
    public List<Advhome> getAdvList() {
        return advList;
    }

    public List<Advhome> getAdIndexList() {
        return adIndexList;
    }

    public List<Advhome> getAdHuoDongList() {
        return adHuoDongList;
    }

    public List<Advhome> getMarketList() {
        return marketList;
    }

    public List<Advhome> getAd_dzList() {
        return ad_dzList;
    }

    public List<Advhome> getAd_bgtList() {
        return ad_bgtList;
    }

    public List<BangSInfo> getGoodsList() {
        return goodsList;
    }
}
