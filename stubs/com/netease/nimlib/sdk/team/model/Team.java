// Stand-in for the IM SDK's Team (not served): a group held in the ImStore.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

/**
 * The SDK's Team is an interface; this class lacks its type and announcement.
 */
public class Team implements Serializable {
    private final String id;
    private final String name;
    private final String creator;
    private final String icon;
    private final int memberCount;

    public Team(String id, String name, String creator, String icon, int memberCount) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.icon = icon;
        this.memberCount = memberCount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
