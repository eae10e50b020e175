// Stand-in for the IM SDK's InvocationFuture (not served): a pending call whose callback runs on the main looper.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
