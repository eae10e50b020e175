// Stand-in for the chat UI kit's PinYin (customised kit, not served): set-up of the contact search by spelling.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    private static Context context;

    public static void init(Context context) {
        PinYin.context = context.getApplicationContext();
    }

    /** Whether init has run. */
    public static boolean validate() {
        return context != null;
    }
}
