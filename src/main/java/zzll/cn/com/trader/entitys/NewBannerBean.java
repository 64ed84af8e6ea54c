package zzll.cn.com.trader.entitys;

/**
 * A banner of the platform pages: picture is a path on the image host.
 */
public class NewBannerBean {

    private String name;
    private String picture;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
