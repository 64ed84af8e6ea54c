/*
 * Plain holder for a category's id, name and image text. Each getter returns what the matching
 * setter stored, with no parsing or checks.
 */
package zzll.cn.com.trader.entitys;

/**
 * Hot category of the BiBi mall, parsed with fastjson.
 */
public class BBCateBean {
    private String id;
    private String name;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
