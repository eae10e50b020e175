/*
 * Carries a group-join notice: a group id, an account id, a count, a state code, and text fields
 * for a number, a reason, an avatar, users and receivers. The parser creates it for type 12 and
 * passes the flat message object to parseData. packData writes the nine keys back, and toJson adds
 * the type beside them.
 */
package com.solratix.syk.ui.session.extension;

import org.json.JSONObject;

/**
 * 入群提示
 * <p/>
 */

public class JoinGroupTipAttachment extends CustomAttachment {
    private static final String KEY_TID = "tid";
    private static final String KEY_ACCID = "accid";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_STATE = "state";
    private static final String KEY_NO = "no";   //sykid
    private static final String KEY_REASON = "reason";  //验证消息
    private static final String KEY_HEAD = "head";  //头像
    private static final String KEY_USERS = "users";  //users
    private static final String KEY_RECEIVER_ACCIDS = "receiverAccids";  //receiverAccids

    private String tid;
    private String accid;
    private int number;
    /**
     * The defaults of state, reason and head only matter on an instance never parsed, since
     * parseData overwrites all three.
     */
    private int state = 0;
    private String no;
    private String reason = "";
    private String head = "";
    private String users;
    private String receiverAccids;

    public JoinGroupTipAttachment() {
        super(CustomAttachmentType.JoinGroupTip);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.tid = data.optString(KEY_TID);
        this.accid = data.optString(KEY_ACCID);
        // number and state read as 0 when missing or not numeric.
        this.number = data.optInt(KEY_NUMBER);
        this.state = data.optInt(KEY_STATE);
        this.no = data.optString(KEY_NO);
        this.reason = data.optString(KEY_REASON);
        this.head = data.optString(KEY_HEAD);
        // users and receiverAccids are read as text; if the received value is a JSON array,
        // optString keeps its JSON text, and packData then writes it back as a string, not an
        // array.
        this.users = data.optString(KEY_USERS);
        this.receiverAccids = data.optString(KEY_RECEIVER_ACCIDS);
    }

    @Override
    protected JSONObject packData() {
        // On a parsed instance all text fields are non-null, so every key is written; on one built
        // with setters, put drops the null fields.
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TID, tid);
            data.put(KEY_ACCID, accid);
            data.put(KEY_NUMBER, number);
            data.put(KEY_STATE, state);
            data.put(KEY_NO, no);
            data.put(KEY_REASON, reason);
            data.put(KEY_HEAD, head);
            data.put(KEY_USERS, users);
            data.put(KEY_RECEIVER_ACCIDS, receiverAccids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getReceiverAccids() {
        return receiverAccids;
    }

    public void setReceiverAccids(String receiverAccids) {
        this.receiverAccids = receiverAccids;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
