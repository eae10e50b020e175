package com.solratix.syk.ui.session.action;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.TransferAct;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 转账 to the friend of a one-to-one chat, from the old wallet.
 */
public class TransferAction extends BaseAction {

    public TransferAction() {
        super(R.drawable.liao_mon_ico_r, R.string.input_panel_transfer);
    }

    @Override
    public void onClick() {
        TransferAct.actionStart(getActivity(), getAccount(), TransferAct.TYPE_CHAT, false);
    }
}
