// Stand-in for the chat UI kit's LogUtil (customised kit, not served): logging.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
