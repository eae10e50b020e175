// Stand-in for RTSKit's RTSOptions (not served): the app's logout hook for the whiteboard kit.
package com.netease.nim.rtskit.api.config;

import android.content.Context;

public abstract class RTSOptions {
    /** Called when the whiteboard kit signs the user out. */
    public abstract void logout(Context context);
}
