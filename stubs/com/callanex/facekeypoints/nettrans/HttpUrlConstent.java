// Stand-in for the face-liveness module's HttpUrlConstent (not served): holds the sign key the backend issues before a face check.
package com.callanex.facekeypoints.nettrans;

public final class HttpUrlConstent {
    private static String signKey;

    private HttpUrlConstent() {
    }

    public static void setSignKey(String key) {
        signKey = key;
    }

    public static String getSignKey() {
        return signKey;
    }
}
