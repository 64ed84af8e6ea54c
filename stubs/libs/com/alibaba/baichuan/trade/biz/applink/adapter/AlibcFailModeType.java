// Stand-in for the Alibaba Baichuan trade/login SDK (not served): a sign-in and other-app service we do not rebuild.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
