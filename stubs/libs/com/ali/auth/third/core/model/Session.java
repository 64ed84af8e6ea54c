// Stand-in for the Alibaba login SDK (com.ali.auth, not served): the Taobao session the app reads,
// filled by AlibcLogin's sign-in (null fields while nobody is signed in).
package com.ali.auth.third.core.model;

public class Session {
    public String userid;
    public String nick;
    public String topAccessToken;
}
