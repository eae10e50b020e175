/*
 * Stores the login token and the wallet id as strings in a private preferences file named
 * syk_session, reached through DemoCache's context. The getters fall back to an empty string when
 * nothing was saved or after clear, so callers test with isEmpty rather than against null.
 */
package com.solratix.syk.config.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solratix.syk.DemoCache;

/**
 * The signed-in user's session values, kept in the app's preferences.
 */
public class Preferences {
    private static final String KEY_MY_TOKEN = "myToken";
    private static final String KEY_WALLET_ID = "walletId";

    public static String getMyToken() {
        return getString(KEY_MY_TOKEN);
    }

    public static void saveMyToken(String token) {
        saveString(KEY_MY_TOKEN, token);
    }

    public static String getWalletId() {
        return getString(KEY_WALLET_ID);
    }

    public static void saveWalletId(String walletId) {
        saveString(KEY_WALLET_ID, walletId);
    }

    /**
     * Drops every session value; the caller names itself for the log.
     */
    public static void clear(String from) {
        Log.i("Preferences", "session values cleared by " + from);
        // Wipes every key in syk_session, not just the two named here; apply writes to disk in the
        // background, but reads right after already see the cleared values.
        getSharedPreferences().edit().clear().apply();
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("syk_session", Context.MODE_PRIVATE);
    }
}
