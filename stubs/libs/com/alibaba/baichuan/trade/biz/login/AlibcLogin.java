// Stand-in for the Alibaba Baichuan trade/login SDK (not served): a sign-in and other-app service we do not rebuild.
// Nobody is ever signed in to Taobao: isLogin() is false, showLogin answers onFailure, logout answers onSuccess.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

public class AlibcLogin {
    public static final int UNAVAILABLE = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public Session getSession() {
        return new Session();
    }

    public void showLogin(AlibcLoginCallback callback) {
        AlibcLogger.e("AlibcLogin", "Taobao sign-in not available");
        callback.onFailure(UNAVAILABLE, "淘宝授权不可用");
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0, "", "");
    }
}
