package com.solratix.syk.rts;

/**
 * 白板: the whiteboard sessions that RTSKit hands to the app. The whiteboard kit here is a plain
 * stand-in that starts no sessions, so there is nothing to observe.
 */
public class RTSHelper {
    public static void init() {
    }
}
