// Stand-in for the IM SDK's Observer (not served): a listener the stand-in calls on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
