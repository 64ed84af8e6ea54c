// Stand-in for the Alibaba Baichuan trade/login SDK (not served): a sign-in and other-app service we do not rebuild.
// Base of the item/shop pages passed to AlibcTrade.openByBizCode.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    private final String id;

    protected AlibcBasePage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
