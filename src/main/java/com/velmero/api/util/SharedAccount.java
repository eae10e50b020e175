package com.velmero.api.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the signed-in account, and the first-run flag of the install. isFirst() stays
 * true until the first-run screens call setFirst(false); delete() (sign-out, kick-out) clears the
 * account's data but keeps that flag.
 */
public class SharedAccount {

    private static final String KEY_FIRST = "isFirst";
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

    public void delete() {
        account.edit().clear().apply();
    }
}
