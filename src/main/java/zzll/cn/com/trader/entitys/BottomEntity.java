/*
 * Plain holder for one tab or header entry, filled and read through getters and setters with no
 * logic. Every field except type is text, so colour and image paths reach their readers unparsed.
 */
package zzll.cn.com.trader.entitys;

/**
 * Entry of the middle bottom tab and the market header: image paths, title, H5 url and colours.
 */
public class BottomEntity {
    private String name;
    private String image;
    /**
     * type is the only numeric field. When never set it reads 0, which readers cannot tell apart
     * from an explicit 0.
     */
    private int type;
    private String url;
    private String activity_frame;
    private String activity_img;
    /**
     * color is kept as received, so any parsing, and any failure on null or malformed text,
     * happens where it is used.
     */
    private String color;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity_frame() {
        return activity_frame;
    }

    public void setActivity_frame(String activity_frame) {
        this.activity_frame = activity_frame;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
