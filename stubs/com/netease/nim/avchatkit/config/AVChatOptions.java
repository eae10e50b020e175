// Stand-in for AVChatKit's AVChatOptions (not served): the screen a call notice opens, its icon, and the app's logout hook.
package com.netease.nim.avchatkit.config;

import android.content.Context;

public abstract class AVChatOptions {
    public Class<?> entranceActivity;
    public int notificationIconRes;

    /** Called when the call kit signs the user out. */
    public abstract void logout(Context context);
}
