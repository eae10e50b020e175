/*
 * Abstract callback whose one method receives a liveness time string and a Base64 string.
 */
package com.velmero.api.util;

public abstract class FaceAuthCallBack {

    public abstract void success(String liveness_time, String exportBase64);

}
