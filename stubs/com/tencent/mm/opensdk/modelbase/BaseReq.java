// Stand-in for the WeChat open SDK's BaseReq (a payment app's SDK, not served): the base of a request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
