// Stand-in for the Alibaba Baichuan trade/login SDK (not served): a sign-in service we do not rebuild.
// A plain stand-in that lets the app's code run: showLogin signs in at once with a session it makes
// (the Taobao account of the device, a new token each time) and answers onSuccess; isLogin() and
// getSession() answer that session until logout clears it. It is kept in a static field, which the
// test host clears after each test.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.UUID;

public class AlibcLogin {
    public static final int SUCCESS = 0;
    static final String USER_ID = "2200801001";
    static final String NICK = "淘宝用户1001";
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return session != null;
    }

    /** The signed-in session, or one with null fields when nobody is signed in. */
    public Session getSession() {
        return session != null ? session : new Session();
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session s = new Session();
        s.userid = USER_ID;
        s.nick = NICK;
        s.topAccessToken = UUID.randomUUID().toString().replace("-", "");
        session = s;
        AlibcLogger.i("AlibcLogin", "signed in to Taobao as " + s.nick);
        callback.onSuccess(SUCCESS, s.userid, s.nick);
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(SUCCESS, "", "");
    }
}
