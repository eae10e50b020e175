package com.solratix.syk.ui.session.action;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MyCardAction extends BaseAction {

    public MyCardAction() {
        super(R.drawable.message_plus_mycard_selector, R.string.input_panel_mycard);
    }

    @Override
    public void onClick() {
        // P2P sessions use SEND_CARD_USERS and every other session type uses SEND_GROUP_CARD_USERS.
        // SelectUsersAct receives this code along with the account.
        int mReqCode = SelectUsersAct.SEND_CARD_USERS;
        if(getSessionType() == SessionTypeEnum.P2P){
            mReqCode = SelectUsersAct.SEND_CARD_USERS;
        }else{
            mReqCode = SelectUsersAct.SEND_GROUP_CARD_USERS;
        }
        SelectUsersAct.sendCardActionStart(getActivity(),mReqCode,getAccount());
    }
}
