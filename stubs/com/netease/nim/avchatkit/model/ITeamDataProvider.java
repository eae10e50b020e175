// Stand-in for AVChatKit's ITeamDataProvider (not served): how the call kit learns group member names.
package com.netease.nim.avchatkit.model;

public interface ITeamDataProvider {
    String getDisplayNameWithoutMe(String teamId, String account);

    String getTeamMemberDisplayName(String teamId, String account);
}
