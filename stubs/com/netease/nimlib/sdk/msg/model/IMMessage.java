// Stand-in for the IM SDK's IMMessage (not served): one message of a session, as one account's copy holds it.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements Serializable {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final MsgDirectionEnum direct;
    private final long time;
    private final String content;
    private MsgAttachment attachment;
    private String attachJson;
    private MsgStatusEnum status;
    private Map<String, Object> remoteExtension;
    private boolean msgAck;

    /** A new outgoing message of the given account. */
    public IMMessage(String fromAccount, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment) {
        this(UUID.randomUUID().toString(), fromAccount, sessionId, sessionType, msgType, MsgDirectionEnum.Out,
                System.currentTimeMillis(), content, attachment, null);
        status = MsgStatusEnum.sending;
    }

    public IMMessage(String uuid, String fromAccount, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     MsgDirectionEnum direct, long time, String content, MsgAttachment attachment, String attachJson) {
        this.uuid = uuid;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.direct = direct;
        this.time = time;
        this.content = content;
        this.attachment = attachment;
        this.attachJson = attachJson;
        this.status = direct == MsgDirectionEnum.In ? MsgStatusEnum.unread : MsgStatusEnum.success;
    }

    /** The copy that another account's side of the session holds; custom payloads travel as their JSON. */
    public IMMessage copyFor(String sessionId, MsgDirectionEnum direct) {
        boolean custom = msgType == MsgTypeEnum.custom;
        String json = custom && attachment != null ? attachment.toJson(false) : attachJson;
        IMMessage copy = new IMMessage(uuid, fromAccount, sessionId, sessionType, msgType, direct, time, content,
                custom ? null : attachment, json);
        copy.remoteExtension = remoteExtension;
        copy.msgAck = msgAck;
        return copy;
    }

    public String getUuid() {
        return uuid;
    }

    /** The server's number for the message, the same in every account's copy. */
    public long getServerId() {
        // Here the number comes from the uuid's low 63 bits, so the message has one before it is
        // sent and every copy shares it; in the SDK the server assigns it.
        return UUID.fromString(uuid).getLeastSignificantBits() >>> 1;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    /** A custom payload is parsed through the registered parser the first time it is read. */
    public MsgAttachment getAttachment() {
        MsgAttachmentParser parser = ImStore.get().getAttachmentParser();
        if (attachment == null && attachJson != null && parser != null) {
            attachment = parser.parse(attachJson);
        }
        return attachment;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    /** Asks the receivers for read receipts. */
    public void setMsgAck() {
        msgAck = true;
    }

    public boolean needMsgAck() {
        return msgAck;
    }
}
