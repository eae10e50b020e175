// Stand-in for the IM SDK's SystemMessage (not served): a notice about friends or groups for one account.
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
    private final String type;
    private final String fromAccount;
    private final String targetId;
    private final long time = System.currentTimeMillis();

    public SystemMessage(String type, String fromAccount, String targetId) {
        this.type = type;
        this.fromAccount = fromAccount;
        this.targetId = targetId;
    }

    /** "AddFriend", "DeleteFriend", "AddTeam" or "LeaveTeam". */
    public String getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getTime() {
        return time;
    }
}
