package com.solratix.syk.utils.sdkinit;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts the crash reporter, as UMengInitUtil and NIMInitUtil start theirs.
 */
public class BuglyInitUtil {
    public static void init(Context context) {
        CrashReport.initCrashReport(context.getApplicationContext());
    }
}
