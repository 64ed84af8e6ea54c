// Stand-in for the Alibaba Baichuan trade/login SDK (not served): a sign-in and other-app service we do not rebuild.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
