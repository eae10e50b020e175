package com.solratix.syk.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The accounts that have logged in on this device, each with its fields (nickName, headUrl ...),
 * kept in a preferences file of the given name.
 */
public class MyRongLoginUserInfoManager {
    private static final MyRongLoginUserInfoManager instance = new MyRongLoginUserInfoManager();
    private SharedPreferences store;

    public static MyRongLoginUserInfoManager getInstance() {
        return instance;
    }

    public void init(Context context, String name) {
        store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void updateLoginUserBeanOneField(String accid, String field, String value) {
        store.edit().putString(accid + "." + field, value).apply();
    }
}
