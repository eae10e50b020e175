// Stand-in for the chat UI kit's NimUIKitImpl (customised kit, not served): the kit's global switches.
package com.netease.nim.uikit.impl;

public class NimUIKitImpl {
    /** The account's "encrypted chat" setting, kept for the chat screens. */
    public static boolean encryption;
}
