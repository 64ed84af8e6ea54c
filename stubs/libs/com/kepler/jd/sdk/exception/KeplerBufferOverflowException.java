// Stand-in for JD Kepler (com.kepler.jd, not served): opening the JD app is another-app service we do not rebuild.
// Unchecked: one caller of openJDUrlPage catches only JSONException.
package com.kepler.jd.sdk.exception;

public class KeplerBufferOverflowException extends RuntimeException {
}
