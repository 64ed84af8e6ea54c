/*
 * Holds two strings, uthorize_url and authorize_title, as plain mutable fields read and written
 * through getters and setters, with no checks of its own.
 */
package zzll.cn.com.trader.entitys;

public class MessageEventBus {

    public String getUthorize_url() {
        return uthorize_url;
    }

    public void setUthorize_url(String uthorize_url) {
        this.uthorize_url = uthorize_url;
    }

    private String uthorize_url;
    private String authorize_title;

    public String getAuthorize_title() {
        return authorize_title;
    }

    public void setAuthorize_title(String authorize_title) {
        this.authorize_title = authorize_title;
    }
}
