// Stand-in for the IM SDK's MsgStatusEnum (not served): the delivery state of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
