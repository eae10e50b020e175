// Stand-in for the chat UI kit's TeamHelper (customised kit, not served): names of group members.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

public class TeamHelper {
    /** "我" for the logged-in account, else the member's name. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }

    /** The member's name, also for the logged-in account. */
    public static String getDisplayNameWithoutMe(String teamId, String account) {
        return UserInfoHelper.getUserName(account);
    }
}
