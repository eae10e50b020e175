// Stand-in for AVChatKit's ActivityMgr (not served): keeps the application the call kit works in.
package com.netease.nim.avchatkit;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
