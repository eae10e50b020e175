// Stand-in for the IM SDK's TeamService (not served): the groups of the logged-in account.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    InvocationFuture<List<Team>> queryTeamList();

    InvocationFuture<Void> removeMembers(String teamId, List<String> members);

    InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit);
}
