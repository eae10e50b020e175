// Stand-in for the IM SDK's SystemMessage (not served): a notice about friends or groups for one account.
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
    private final String type;
    private final String fromAccount;
    private final long time = System.currentTimeMillis();

    public SystemMessage(String type, String fromAccount) {
        this.type = type;
        this.fromAccount = fromAccount;
    }

    /** "AddFriend", "DeleteFriend", "AddTeam" or "LeaveTeam". */
    public String getType() {
        return type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }
}
