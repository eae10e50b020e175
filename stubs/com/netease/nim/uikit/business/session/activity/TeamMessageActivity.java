// Stand-in for the chat UI kit's TeamMessageActivity (customised kit, not served): the chat of a group.
package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.SelectUsersAct;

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

    /** Typing "@" picks a member to mention (SelectUsersAct); the member's name then follows the "@". */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.nim_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    SelectUsersAct.aitMemberActionStart(TeamMessageActivity.this, SelectUsersAct.GROUP_AIT_MEMBER, sessionId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectUsersAct.REQUEST_CODE && resultCode == RESULT_OK && data.getIntExtra(SelectUsersAct.RESULT_TYPE, 0) == 2) {
            TeamMember member = (TeamMember) data.getSerializableExtra("data");
            ((EditText) findViewById(R.id.nim_input)).append(TeamHelper.getTeamMemberDisplayName(sessionId, member.getAccount()) + " ");
        }
    }
}
