/*
 * Drives money transfers through the real screens and checks the outcome both on screen and in the
 * balances the `server` keeps. Each test signs in with a starting balance, opens TransferAct
 * either from a friend's chat or from a scanned code, types an amount and submits. From 2000 up
 * the tests expect a tip dialog first, while lower amounts go straight to the SMS code.
 * enterSmsCode and payWith then finish the payment. The helpers read shared dialog and toast
 * state, so each step waits with awaitReplies before the next one reads dialog() or lastToast().
 */
package com.solratix.syk.ui.message.act;

import android.app.Dialog;
import android.widget.EditText;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.solratix.syk.R;
import com.solratix.syk.ui.mine.act.ScanQRcodeAct;
import com.solratix.syk.ui.mine.act.SetPayPswAllAct;
import com.solratix.syk.ui.radPacket.MoneyCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfers to a friend and by a payee's code, their receipt and result screens. */
public class TransferTest extends MoneyCase {

    /** Enters the transfer SMS code sent to the user into the code dialog. */
    private void enterSmsCode() {
        // Waits so that the SMS for this submit has been sent before lastSms reads the code for
        // the signed-in mobile.
        awaitReplies();
        String code = server.lastSms(mobile);
        Dialog codeDialog = dialog();
        // If the dialog is not up, the last toast becomes the failure message, which names the
        // check that stopped the flow.
        assertTrue(lastToast(), codeDialog.isShowing());
        ((TextView) codeDialog.findViewById(R.id.edit_msg)).setText(code);
        clickIn(codeDialog, R.id.btn_confirm);
        // Confirm sends the code to the server, and waiting here lets the caller go straight on to
        // payWith.
        awaitReplies();
    }

    /** Opens the transfer page by the "转账" action of the chat with the friend. */
    private TransferAct transferFromChat(String friend) {
        P2PMessageActivity chat = openChat(friend);
        action(chat, "转账");
        TransferAct transfer = next(chat, TransferAct.class);
        // Lets the page's own requests answer, such as the one for the friend's name in tv_name,
        // before the caller reads them.
        awaitReplies();
        return transfer;
    }

    @Test
    public void transferToAFriendFromTheChatWaitsForTheirReceipt() {
        signInWith(5000);
        String bob = newFriend("Bob");
        TransferAct transfer = transferFromChat(bob);
        assertEquals("Bob", text(transfer.getWindow().getDecorView(), R.id.tv_name));
        // With no amount entered, submit starts disabled; typing 2500 below is what enables it.
        assertFalse(transfer.findViewById(R.id.btn_submit).isEnabled());

        // tv_mark opens a text dialog, and its confirmed text is copied into tv_remark_info.
        click(transfer, R.id.tv_mark);
        Dialog remark = dialog();
        ((TextView) remark.findViewById(R.id.edit_msg)).setText("房租");
        clickIn(remark, R.id.btn_confirm);
        assertEquals("房租", text(transfer.getWindow().getDecorView(), R.id.tv_remark_info));

        type(transfer, R.id.et_num, "2500");
        assertTrue(transfer.findViewById(R.id.btn_submit).isEnabled());
        click(transfer, R.id.btn_submit);
        // 2500 is at least 2000, so submit first shows the tip with the payee's name, and its
        // tv_left button goes on to the SMS code.
        Dialog tip = dialog();
        assertTrue(text(tip.getWindow().getDecorView(), R.id.tv_name_val).startsWith("Bob"));
        clickIn(tip, R.id.tv_left);
        enterSmsCode();
        payWith(PAY_PASSWORD);

        PayResultTransferAct result = next(transfer, PayResultTransferAct.class);
        String shown = text(result.getWindow().getDecorView(), R.id.tv_wait) + text(result.getWindow().getDecorView(), R.id.tv_money);
        assertTrue(shown, shown.contains("Bob") && shown.contains("2500"));
        // Worked numbers: 5000 − 2500 leaves 2500 with the sender, while Bob stays at 0 because
        // the money waits for his receipt.
        assertEquals(2500, server.balance(me()), 0.001);
        assertEquals(0, server.balance(bob), 0.001);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void payByScanningAPayeesCollectionCode() {
        signInWith(500);
        String shop = server.createAccount(newMobile(), PASSWORD, "小卖部");
        click(main, R.id.ll_iv_right);
        // The scan entry sits in the app's latest popup window, not in main's layout, so it is
        // reached through the Robolectric shadow.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_scan).performClick();
        idle();
        ScanQRcodeAct scan = next(main, ScanQRcodeAct.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).scan("SY:TransferFromCode:" + server.syNumber(shop));
        TransferAct transfer = next(scan, TransferAct.class);
        awaitReplies();
        assertEquals("小卖部", text(transfer.getWindow().getDecorView(), R.id.tv_name));
        type(transfer, R.id.et_num, "36.5");
        // 36.5 is below 2000, so no tip appears and the SMS code dialog follows submit directly.
        click(transfer, R.id.btn_submit);
        enterSmsCode();
        payWith(PAY_PASSWORD);
        PayResultTransferAct result = next(transfer, PayResultTransferAct.class);
        // The amount is shown with two decimals; 500 − 36.5 = 463.5 stays with the payer, and the
        // shop gets 36.5 with no receipt step.
        assertTrue(text(result.getWindow().getDecorView(), R.id.tv_money).contains("36.50"));
        assertEquals(463.5, server.balance(me()), 0.001);
        assertEquals(36.5, server.balance(shop), 0.001);
    }

    @Test
    public void acceptATransferFromTheChat() {
        signInWith(0);
        String bob = newFriend("Bob");
        // Bob gets 300 and the pay password 135790 so that he can send; signInWith(0) means any
        // balance the receiver has afterwards came from this transfer.
        server.fund(bob, 300, "135790");
        P2PMessageActivity chat = openChat(bob);
        // The transfer is sent after the chat is open, so it arrives as the chat's last row in the
        // pending state.
        String order = server.sendTransfer(bob, me(), "120", "135790");
        View row = lastMessage(chat);
        assertTrue(text(row, R.id.tv_state).startsWith("[转账] 待收款"));
        tapLastMessage(chat);
        TransferDetailAct detail = next(chat, TransferDetailAct.class);
        awaitReplies();
        assertEquals("¥120.00", text(detail.getWindow().getDecorView(), R.id.tv_amount));
        click(detail, R.id.btn_confirm);
        awaitReplies();
        assertTrue(detail.isFinishing());
        // Worked numbers: the receiver has 0 + 120 = 120 and Bob has 300 − 120 = 180.
        assertEquals(120, server.balance(me()), 0.001);
        assertEquals(180, server.balance(bob), 0.001);
        // The receipt goes back into the chat; a second receipt is refused.
        assertTrue(text(lastMessage(chat), R.id.tv_state).startsWith("[转账] 已收款"));
        // Opening the transfer row again shows it as received, and the confirm button is hidden so
        // it cannot be taken twice.
        tapMessage(chat, 1);
        detail = next(chat, TransferDetailAct.class);
        awaitReplies();
        assertEquals("已收款", text(detail.getWindow().getDecorView(), R.id.tv_state));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_confirm).getVisibility());
        // The order id returned by sendTransfer is also flagged true in the TransferId
        // preferences.
        assertTrue(app.getSharedPreferences("TransferId", 0).getBoolean(order, false));
    }

    @Test
    public void amountsHaveTwoDecimalsAndOnlyFrom2000OnIsTheTipShown() {
        signInWith(100);
        TransferAct transfer = transferFromChat(newFriend("Bob"));
        EditText amount = transfer.findViewById(R.id.et_num);
        // The field cuts 12.345 down to 12.34 rather than rounding it up to 12.35.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("1999.99");
        click(transfer, R.id.btn_submit);
        awaitReplies();
        // Below 2000 the phone check starts at once: the SMS code dialog, not the tip.
        assertTrue(dialog().findViewById(R.id.tv_tips) != null && dialog().isShowing());
        dialog().dismiss();
        // Spaces alone count as no amount, so submit only toasts toast_input_money.
        amount.setText("   ");
        click(transfer, R.id.btn_submit);
        assertEquals(app.getString(R.string.toast_input_money), lastToast());
    }

    @Test
    public void theTipShowsTheAmountOfEachSubmit() {
        signInWith(5000);
        TransferAct transfer = transferFromChat(newFriend("Bob"));
        type(transfer, R.id.et_num, "2500");
        click(transfer, R.id.btn_submit);
        // The tip's tv_right is pressed instead of tv_left; the second tip must show the new 3000,
        // not the 2500 of the first submit.
        clickIn(dialog(), R.id.tv_right);
        type(transfer, R.id.et_num, "3000");
        click(transfer, R.id.btn_submit);
        assertEquals("¥3000", text(dialog().getWindow().getDecorView(), R.id.tv_number_val));
    }

    @Test
    public void theSmsCodeIsCheckedBeforeThePayWindow() {
        signInWith(100);
        TransferAct transfer = transferFromChat(newFriend("Bob"));
        type(transfer, R.id.et_num, "10");
        click(transfer, R.id.btn_submit);
        awaitReplies();
        Dialog codeDialog = dialog();
        ((TextView) codeDialog.findViewById(R.id.edit_msg)).setText("123");
        clickIn(codeDialog, R.id.btn_confirm);
        assertEquals("请输入验证码", lastToast());
        ((TextView) codeDialog.findViewById(R.id.edit_msg)).setText("999999".equals(server.lastSms(mobile)) ? "888888" : "999999");
        clickIn(codeDialog, R.id.btn_confirm);
        awaitReplies();
        assertEquals("验证码错误", lastToast());
        assertFalse(codeDialog.isShowing());
        // A wrong code closes the dialog without showing the pay popup; the latest popup may be
        // null if none was ever created.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window == null || !window.isShowing());
        // A wrong pay password leaves the money where it is.
        click(transfer, R.id.btn_submit);
        enterSmsCode();
        payWith("111111");
        assertEquals("支付密码错误", lastToast());
        assertEquals(100, server.balance(me()), 0.001);
    }

    @Test
    public void withTheNewWalletTheWalletSdkAnswersUnpaid() {
        signInWith(100);
        String bob = newFriend("Bob");
        // Opened through actionStart with TYPE_CHAT and a last argument of true rather than
        // through the chat action; submit must then leave the page open and the 100 untouched.
        TransferAct.actionStart(main, bob, TransferAct.TYPE_CHAT, true);
        TransferAct transfer = next(main, TransferAct.class);
        awaitReplies();
        type(transfer, R.id.et_num, "10");
        click(transfer, R.id.btn_submit);
        awaitReplies();
        assertFalse(transfer.isFinishing());
        assertEquals(100, server.balance(me()), 0.001);
    }

    @Test
    public void withoutAPayPasswordTheUserIsAskedToSetOne() {
        // A null second argument signs in with no pay password, so after the SMS code a dialog
        // asks for one, and its left button opens SetPayPswAllAct.
        signInWith(100, null);
        TransferAct transfer = transferFromChat(newFriend("Bob"));
        type(transfer, R.id.et_num, "10");
        click(transfer, R.id.btn_submit);
        enterSmsCode();
        Dialog ask = dialog();
        assertEquals("您还未设置支付密码，是否去设置？", text(ask.getWindow().getDecorView(), R.id.api_dialog_message));
        clickIn(ask, R.id.api_dialog_left);
        next(transfer, SetPayPswAllAct.class);
    }
}
