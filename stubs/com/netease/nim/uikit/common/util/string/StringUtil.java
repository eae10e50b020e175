// Stand-in for the chat UI kit's StringUtil (customised kit, not served): text checks.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** True for null or blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
