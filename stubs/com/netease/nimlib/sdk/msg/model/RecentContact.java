// Stand-in for the IM SDK's RecentContact (not served): a session in an account's list, with its last message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * An interface the SDK fills in the real library; here a class the store builds, with no message
 * status or tag.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage recent;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /** Called by the store when a message of this session arrives. */
    public void update(IMMessage message, boolean unread) {
        recent = message;
        if (unread) {
            unreadCount++;
        }
    }

    public void clearUnread() {
        unreadCount = 0;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getRecentMessageId() {
        return recent.getUuid();
    }

    public String getFromAccount() {
        return recent.getFromAccount();
    }

    public MsgTypeEnum getMsgType() {
        return recent.getMsgType();
    }

    public String getContent() {
        return recent.getContent();
    }

    public MsgAttachment getAttachment() {
        return recent.getAttachment();
    }

    public long getTime() {
        return recent.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
