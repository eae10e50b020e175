/*
 * Leaves success to subclasses; each failure only writes a warning with the request id and stack
 * trace.
 */
package com.velmero.core.common.http.okhttp;

import android.util.Log;

import okhttp3.Call;

/**
 * 只关心原始回复的回调：失败只记日志。
 */
public abstract class SimpleResultListener extends ResultListener {

    @Override
    public void fail(int requestId, Call call, Exception e, Object... object) {
        Log.w("SimpleResultListener", "request " + requestId + " failed", e);
    }
}
