// Stand-in for the chat UI kit's TeamDataCache (customised kit, not served): groups read from the ImStore.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamDataCache {
    private static final TeamDataCache INSTANCE = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    /** Null for an unknown group. */
    public Team getTeamById(String teamId) {
        return ImStore.get().getTeam(teamId);
    }
}
