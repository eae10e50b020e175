package com.solratix.syk.http.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solratix.syk.R;

/**
 * Server addresses. The server comes from a setting: the string resource server_base_url, overridden by the
 * "select server" choice kept in SharedPreferences. refreshIP must run before any *CloudApi class is loaded,
 * because their URL constants are built once, when the class is initialised.
 */
public class BaseCloudApi {
    public static final String PREFS_NAME = "ServerSetting";
    public static final String KEY_SERVER_URL = "server_base_url";

    private static String serverUrl = "";
    private static boolean release;

    /**
     * Reads the server choice (or the default from resources) and whether this is a release build.
     */
    public static void refreshIP(Context context) {
        release = context.getResources().getBoolean(R.bool.server_release);
        String url = prefs(context).getString(KEY_SERVER_URL, null);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.server_base_url);
        }
        serverUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * Keeps the "select server" choice; refreshIP applies it at the next start.
     */
    public static void setServer(Context context, String url) {
        prefs(context).edit().putString(KEY_SERVER_URL, url).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isRELEASE() {
        return release;
    }

    public static String getHttpUrl(String path) {
        return serverUrl + path;
    }

    public static String getHttpUrl2(String path) {
        return serverUrl + path;
    }

    public static String getHttpUrl3(String path) {
        return serverUrl + path;
    }

    public static String getHttpUrl4(String path) {
        return serverUrl + path;
    }

    /**
     * A stored file path as a full URL; a full URL is returned as it is, null or empty as "".
     */
    public static String getFileUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.contains("://")) {
            return path;
        }
        return serverUrl + "file/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
