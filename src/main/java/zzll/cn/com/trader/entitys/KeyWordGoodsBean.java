/*
 * Pairs the resolved page address with its id, both as text. The class does no checking, so either
 * value may be null or empty when read.
 */
package zzll.cn.com.trader.entitys;

/**
 * Resolved activity page of an ad link.
 */
public class KeyWordGoodsBean {
    private String theme_url;
    private String theme_id;

    public String getTheme_url() {
        return theme_url;
    }

    public void setTheme_url(String theme_url) {
        this.theme_url = theme_url;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }
}
