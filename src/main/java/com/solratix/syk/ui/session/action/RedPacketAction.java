/*
 * Opens the send-packet screen for the current chat. A one-to-one chat goes there at once in
 * normal mode, while a group chat first picks the mode in SelectRedPacketDialog.
 */
package com.solratix.syk.ui.session.action;

import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.m_enum.RedModeEnum;
import com.solratix.syk.ui.radPacket.SendRedPacketAct;
import com.solratix.syk.widget.dialog.SelectRedPacketDialog;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 红包: a one-to-one chat sends a normal packet; a group chat first picks lucky, normal or exclusive.
 */
public class RedPacketAction extends BaseAction {

    public RedPacketAction() {
        super(R.drawable.redenvelope_small, R.string.input_panel_red_packet);
    }

    @Override
    public void onClick() {
        // Any session that is not a team takes this branch with the third argument false. The
        // group branches pass true along with the mode the user tapped.
        if (getSessionType() != SessionTypeEnum.Team) {
            SendRedPacketAct.actionStart(getActivity(), getAccount(), false, RedModeEnum.NORMAL.getValue());
            return;
        }
        SelectRedPacketDialog dialog = new SelectRedPacketDialog(getActivity(), new SelectRedPacketDialog.OnSelectPhotoClickListener() {
            // Cancelling opens nothing.
            @Override
            public void onCancel(View view) {
            }

            @Override
            public void onLucky(View view) {
                SendRedPacketAct.actionStart(getActivity(), getAccount(), true, RedModeEnum.LUCKY.getValue());
            }

            @Override
            public void onNormal(View view) {
                SendRedPacketAct.actionStart(getActivity(), getAccount(), true, RedModeEnum.NORMAL.getValue());
            }

            @Override
            public void onDirectional(View view) {
                SendRedPacketAct.actionStart(getActivity(), getAccount(), true, RedModeEnum.DIRECTIONAL.getValue());
            }
        });
        // The dialog is set to the old-wallet form before it is shown.
        dialog.setIsNewWallet(false);
        dialog.show();
    }
}
