package com.solratix.syk.ui.message.act;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.solratix.syk.R;
import com.solratix.syk.ui.radPacket.MoneyCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J101-J104: transfers to a friend and by a payee's code, their receipt and result screens. */
public class TransferTest extends MoneyCase {

    /** Types the pay password into the pay window that is showing. */
    private void payWith(String password) {
        awaitReplies();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(lastToast(), window != null && window.isShowing());
        ((TextView) window.getContentView().findViewById(R.id.edit_pay_password)).setText(password);
        awaitReplies();
    }

    /** Enters the transfer SMS code sent to the user into the code dialog. */
    private void enterSmsCode() {
        awaitReplies();
        String code = server.lastSms(mobile);
        Dialog codeDialog = dialog();
        assertTrue(lastToast(), codeDialog.isShowing());
        ((TextView) codeDialog.findViewById(R.id.edit_msg)).setText(code);
        clickIn(codeDialog, R.id.btn_confirm);
        awaitReplies();
    }

    @Test
    public void transferToAFriendFromTheChatWaitsForTheirReceipt() {
        signInWith(5000);
        String bob = newFriend("Bob");
        P2PMessageActivity chat = openChat(bob);
        action(chat, "转账");
        TransferAct transfer = next(chat, TransferAct.class);
        awaitReplies();
        assertEquals("Bob", text(transfer.getWindow().getDecorView(), R.id.tv_name));
        assertFalse(transfer.findViewById(R.id.btn_submit).isEnabled());

        click(transfer, R.id.tv_mark);
        Dialog remark = dialog();
        ((TextView) remark.findViewById(R.id.edit_msg)).setText("房租");
        clickIn(remark, R.id.btn_confirm);
        assertEquals("房租", text(transfer.getWindow().getDecorView(), R.id.tv_remark_info));

        type(transfer, R.id.et_num, "2500");
        assertTrue(transfer.findViewById(R.id.btn_submit).isEnabled());
        click(transfer, R.id.btn_submit);
        Dialog tip = dialog();
        assertTrue(text(tip.getWindow().getDecorView(), R.id.tv_name_val).startsWith("Bob"));
        clickIn(tip, R.id.tv_left);
        enterSmsCode();
        payWith(PAY_PASSWORD);

        PayResultTransferAct result = next(transfer, PayResultTransferAct.class);
        String shown = text(result.getWindow().getDecorView(), R.id.tv_wait) + text(result.getWindow().getDecorView(), R.id.tv_money);
        assertTrue(shown, shown.contains("Bob") && shown.contains("2500"));
        assertEquals(2500, server.balance(me()), 0.001);
        assertEquals(0, server.balance(bob), 0.001);
        assertTrue(transfer.isFinishing());
    }
}
