// Stand-in for JD Kepler (com.kepler.jd, not served): opening the JD app is another-app service we do not rebuild.
// A started open request; the app cancels it from its progress dialog.
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private volatile boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
