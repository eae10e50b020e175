/*
 * Input-panel action that opens ShoppingCardAct in send mode for the current account; the coupon
 * itself is not sent here.
 */
package com.solratix.syk.ui.session.action;

import com.solratix.syk.R;
import com.solratix.syk.ui.mine.act.ShoppingCardAct;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class CardCouponAction extends BaseAction {

    public CardCouponAction() {
        super(R.drawable.message_plus_kaquan_selector, R.string.input_panel_card_coupon);
    }

    @Override
    public void onClick() {
        //发送卡券
        boolean sendCardCoupon = true;
        ShoppingCardAct.actionStart(getActivity(), sendCardCoupon, getAccount());
    }
}
