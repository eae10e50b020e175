// Stand-in for RTSKit (not served): the whiteboard kit's set-up; the stand-in opens no whiteboard.
package com.netease.nim.rtskit;

import com.netease.nim.rtskit.api.config.RTSOptions;

public class RTSKit {
    private static RTSOptions options;

    public static void init(RTSOptions options) {
        RTSKit.options = options;
    }
}
