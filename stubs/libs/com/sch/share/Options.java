// Stand-in for WXShareMultiImage (com.sch.share, not served): the options of a WeChat moments share.
package com.sch.share;

public class Options {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
