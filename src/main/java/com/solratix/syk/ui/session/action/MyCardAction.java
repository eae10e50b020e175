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
        // P2P sessions use 938 and every other session type uses 981. SelectUsersAct receives this
        // code along with the account.
        int mReqCode = 938;
        if(getSessionType() == SessionTypeEnum.P2P){
            mReqCode = 938;
        }else{
            mReqCode = 981;
        }
        SelectUsersAct.sendCardActionStart(getActivity(),mReqCode,getAccount());
    }
}
