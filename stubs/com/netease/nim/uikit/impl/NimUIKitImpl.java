// Stand-in for the chat UI kit's NimUIKitImpl (customised kit, not served): the kit's global switches.
package com.netease.nim.uikit.impl;

public class NimUIKitImpl {
    /** The account's encryption setting (whether strangers may add it), as the profile screen last read it. */
    public static boolean encryption;
}
