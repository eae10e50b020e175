// Stand-in for the IM SDK's call results (not served): a finished call whose callback runs on the main looper.
package com.netease.nimlib.sdk;

/**
 * Unlike the SDK's futures, which finish when the server answers, this one's result is fixed at
 * creation; abort only drops a callback that has not yet run.
 */
public class CallFuture<T> implements AbortableFuture<T> {
    public static final int OK = 200;
    private final T result;
    private final int code;
    private RequestCallback<T> callback;
    private boolean aborted;

    private CallFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> CallFuture<T> success(T result) {
        return new CallFuture<>(result, OK);
    }

    public static <T> CallFuture<T> failed(int code) {
        return new CallFuture<>(null, code);
    }

    @Override
    public synchronized void setCallback(final RequestCallback<T> callback) {
        this.callback = callback;
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null || isAborted()) {
                    return;
                }
                if (code == OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    private synchronized boolean isAborted() {
        return aborted;
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        return true;
    }
}
