// Stand-in for the IM SDK's StatusCode (not served): the online status of the IM login.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN("未登录"), LOGINING("正在登录"), LOGINED("已登录"), PWD_ERROR("用户名或密码错误"),
    KICKOUT("你的帐号已在其他设备登录");

    private final String desc;

    StatusCode(String desc) {
        this.desc = desc;
    }

    /** True for the statuses from which no automatic login follows. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR || this == KICKOUT;
    }

    public String getDesc() {
        return desc;
    }
}
