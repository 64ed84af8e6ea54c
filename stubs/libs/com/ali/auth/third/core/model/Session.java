// Stand-in for the Alibaba login SDK (com.ali.auth, not served): the Taobao session the app reads.
// The stand-in never signs in, so the fields stay null.
package com.ali.auth.third.core.model;

public class Session {
    public String userid;
    public String nick;
    public String topAccessToken;
}
