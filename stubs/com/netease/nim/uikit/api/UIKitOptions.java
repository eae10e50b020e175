// Stand-in for the chat UI kit's UIKitOptions (customised kit, not served): options given to NimUIKit.init.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Where the kit keeps its cached pictures and files. */
    public String appCacheDir;
}
