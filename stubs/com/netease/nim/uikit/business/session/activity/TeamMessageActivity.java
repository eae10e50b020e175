// Stand-in for the chat UI kit's TeamMessageActivity (customised kit, not served): the chat of a group.
package com.netease.nim.uikit.business.session.activity;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.solratix.syk.R;

public class TeamMessageActivity extends BaseMessageActivity {
    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected SessionCustomization getCustomization() {
        return NimUIKit.getCommonTeamSessionCustomization();
    }

    /** The group's name and member count, or its id when the group is gone. */
    @Override
    protected String getSessionTitle() {
        Team team = ImStore.get().getTeam(sessionId);
        return team == null ? sessionId : getString(R.string.nim_team_title, team.getName(), team.getMemberCount());
    }
}
