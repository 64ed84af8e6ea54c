/*
 * Wraps a single URL string with a getter and a setter.
 */
package zzll.cn.com.trader.entitys;

public class WPHUrlBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
