/*
 * Abstract callback: subclasses must handle success, while error does nothing unless overridden.
 */
package com.velmero.api.util;

public abstract class RequestCallBack {

    public abstract void success(Object object);

    public void error(Object object) {

    }

}
