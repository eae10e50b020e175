/*
 * Callback contract reporting a request's result strings on success, or failure with its
 * exception.
 */
package com.callanex.facekeypoints.netutil;

public interface RequestResultCallback {

    void onRequestSuccess(String jsonStr,String response);

    void onRequestFail(String html,Exception e);

}
