/*
 * Turns one share-post JSON object into a value through the static factory. Scalar fields are read
 * via optString, the image array becomes a list of strings, and the detail object goes through
 * GoodInfo.getGoodInfo. There are no setters, so fields are assigned only inside the factory. The
 * image list is returned directly from its getter, however, so callers can still change its
 * contents.
 */
package zzll.cn.com.trader.entitys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Daily share post built from JSON with optString, so a missing key gives "". detail is the shared
 * goods and stays null when the post has none.
 */
public class ComInfo {
    private String goods_id, type, name, thumb, content, create_time, money, model;
    /**
     * Initialised empty, so a post without an image array yields an empty list, never null.
     */
    private List<String> image = new ArrayList<>();
    private GoodInfo detail;

    public static ComInfo getComInfo(JSONObject object) {
        ComInfo comInfo = new ComInfo();
        comInfo.goods_id = object.optString("goods_id");
        comInfo.type = object.optString("type");
        comInfo.name = object.optString("name");
        comInfo.thumb = object.optString("thumb");
        comInfo.content = object.optString("content");
        comInfo.create_time = object.optString("create_time");
        comInfo.money = object.optString("money");
        comInfo.model = object.optString("model");
        JSONArray image = object.optJSONArray("image");
        // The null test in the loop condition skips the loop when the key is missing or not an
        // array. optString turns each entry into text, whatever its JSON type.
        for (int i = 0; image != null && i < image.length(); i++) {
            comInfo.image.add(image.optString(i));
        }
        // optJSONObject returns null for a missing or non-object value, so detail stays null
        // instead of the factory being called with null.
        JSONObject detail = object.optJSONObject("detail");
        if (detail != null) {
            comInfo.detail = GoodInfo.getGoodInfo(detail);
        }
        return comInfo;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getModel() {
        return model;
    }

    public List<String> getImage() {
        return image;
    }

    public GoodInfo getDetail() {
        return detail;
    }
}
