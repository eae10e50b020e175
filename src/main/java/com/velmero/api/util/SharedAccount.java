package com.velmero.api.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the signed-in account, and the first-run flag and last mobile of the install. isFirst() stays
 * true until the first-run screens call setFirst(false); delete() (sign-out, kick-out) clears the
 * account's data but keeps that flag.
 */
public class SharedAccount {

    private static final String KEY_FIRST = "isFirst";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_ACCID = "accid";
    private static final String KEY_IM_TOKEN = "imToken";
    private static SharedAccount instance;
    private final SharedPreferences account;
    private final SharedPreferences install;

    private SharedAccount(Context context) {
        Context app = context.getApplicationContext();
        account = app.getSharedPreferences("api_shared_account", Context.MODE_PRIVATE);
        install = app.getSharedPreferences("api_shared_install", Context.MODE_PRIVATE);
    }

    public static synchronized SharedAccount getInstance(Context context) {
        if (instance == null) {
            instance = new SharedAccount(context);
        }
        return instance;
    }

    public boolean isFirst() {
        return install.getBoolean(KEY_FIRST, true);
    }

    public void setFirst(boolean first) {
        install.edit().putBoolean(KEY_FIRST, first).apply();
    }

    /**
     * Keeps the signed-in account, so that the next start can sign in again; the mobile stays for
     * the login screen after sign-out too.
     */
    public void save(String mobile, String accid, String imToken) {
        install.edit().putString(KEY_MOBILE, mobile).apply();
        account.edit().putString(KEY_ACCID, accid).putString(KEY_IM_TOKEN, imToken).apply();
    }

    public String getMobile() {
        return install.getString(KEY_MOBILE, "");
    }

    public String getAccid() {
        return account.getString(KEY_ACCID, "");
    }

    public String getImToken() {
        return account.getString(KEY_IM_TOKEN, "");
    }

    public void delete() {
        account.edit().clear().apply();
    }
}
