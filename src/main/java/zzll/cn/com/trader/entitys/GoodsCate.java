/*
 * Holds one goods category read from JSON: a name, an image and an id, plus a boolean flag that
 * only its setter changes.
 */
package zzll.cn.com.trader.entitys;

import org.json.JSONObject;

public class GoodsCate {
    private String cate_name;
    private String image;
    private String category_id;
    /**
     * Not set by getGoodsCate, so it starts false.
     */
    private boolean color;


    public static GoodsCate getGoodsCate(JSONObject object) {
        GoodsCate goodsCate = new GoodsCate();
        goodsCate.setCategory_id(object.optString("category_id"));
        // name is used unless it is empty or the text "null", in which case mobile_name is used;
        // for example {"name":"","mobile_name":"Shoes"} gives "Shoes".
        if (!object.optString("name").equals("null") && !object.optString("name").equals("")) {
            goodsCate.setCate_name(object.optString("name"));
        } else {
            goodsCate.setCate_name(object.optString("mobile_name"));
        }
        goodsCate.setImage(object.optString("image"));

        return goodsCate;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public boolean isColor() {
        return color;
    }

    public void setColor(boolean color) {
        this.color = color;
    }



}
