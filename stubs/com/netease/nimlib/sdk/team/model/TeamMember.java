// Stand-in for the IM SDK's TeamMember (not served): one account's membership of a group.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's TeamMember is an interface; this class lacks its team nickname and in-team flag.
 */
public class TeamMember implements Serializable {
    private final String tid;
    private final String account;
    private final TeamMemberType type;
    private final HashMap<String, Object> extension;

    public TeamMember(String tid, String account, TeamMemberType type, Map<String, Object> extension) {
        this.tid = tid;
        this.account = account;
        this.type = type;
        this.extension = new HashMap<>(extension);
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public TeamMemberType getType() {
        return type;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
