package zzll.cn.com.trader.entitys;

/**
 * Terms entry of the first-start dialog: its title and page address.
 */
public class FWTKBean {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
