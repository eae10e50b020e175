// Stand-in for the IM SDK's MsgDirectionEnum (not served): sent by this account (Out) or received (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
