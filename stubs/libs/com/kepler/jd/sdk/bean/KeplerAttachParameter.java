// Stand-in for JD Kepler (com.kepler.jd, not served): opening the JD app is another-app service we do not rebuild.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
