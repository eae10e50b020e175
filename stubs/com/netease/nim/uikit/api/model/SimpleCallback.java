// Stand-in for the chat UI kit's SimpleCallback (customised kit, not served): the result of a kit look-up.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
