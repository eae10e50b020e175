// Stand-in for the face-liveness module's HttpUrlConstent (not served): holds the sign key the backend issues before a face check.
package com.callanex.facekeypoints.nettrans;

import com.solratix.syk.http.api.BaseCloudApi;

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

    /** The face vendor's address for a call: the app's server setting (server_base_url in resources), whose face/ paths answer it. */
    public static String vendorUrl(String path) {
        return BaseCloudApi.getHttpUrl("face/" + path);
    }
}
