/*
 * Exercises the recharge screen reached from the wallet home after openAccount has opened the
 * legacy wallet account. It covers WeChat and Alipay orders left unpaid, taps made before the
 * channel list arrives, the amount field's format and the server's limit, bank card and quick pay
 * recharges confirmed by SMS code, and a shop order paid from a card. Each confirm tap is preceded
 * by later, which moves the clock two seconds past the fast-click guards so that repeated taps in
 * one test are not swallowed. Card tests first add CARD through the wallet's card list, so its
 * last four digits, 0128, appear in the channel labels.
 */
package com.solratix.syk.ui.mine.act;

import android.widget.TextView;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.callanex.facekeypoints.SignActivity;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.PayResultAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge through WeChat or Alipay (unpaid), from a bank card with the SMS code; a shop order paid from a card. */
public class RechargeTest extends WalletCase {

    @Test
    public void aWeChatOrAlipayRechargeLeftUnpaidShowsThePayResult() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        ChargeMoneyAct charge = openRecharge(wallet);
        assertEquals("微信", text(charge, R.id.tv_wxpay_title));
        type(charge, R.id.edit_money, "50");
        // An amount alone does not enable the confirm button; a channel must be chosen as well.
        assertFalse(charge.btnConfirmRecharge.isEnabled());
        click(charge, R.id.fl_wechat_pay);
        assertTrue(charge.btnConfirmRecharge.isEnabled());
        later();
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        // The test device has no WeChat, so the toast appears, yet the pay result screen is still
        // opened.
        assertEquals("请先安装微信", lastToast());
        next(charge, PayResultAct.class);

        click(charge, R.id.fl_ali_pay);
        later();
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        // The Alipay answer arrives asynchronously, so the test polls until a started screen is
        // queued before taking it.
        waitFor("the Alipay answer", () -> shadowOf(charge).peekNextStartedActivity() != null);
        next(charge, PayResultAct.class);
        reload(wallet);
        // Neither order was paid, so after reloading the balance is still zero.
        assertEquals("0.00", text(wallet, R.id.tv_smallChange));
    }

    @Test
    public void tapsBeforeTheChannelsArriveAreIgnored() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        ChargeMoneyAct charge;
        // The server holds its replies while the user taps: the channel list has not arrived yet.
        synchronized (server) {
            click(wallet, R.id.btn_recharge);
            charge = next(wallet, ChargeMoneyAct.class);
            click(charge, R.id.fl_pay_tianxia);
            type(charge, R.id.edit_money, "50");
            click(charge, R.id.fl_wechat_pay);
            later();
            click(charge, R.id.btn_confirm_recharge);
        }
        awaitReplies();
        later();
        // Once the replies are in and the guard has passed, the same confirm tap reaches WeChat
        // and gives its toast.
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        assertEquals("请先安装微信", lastToast());
    }

    @Test
    public void theAmountKeepsTwoDecimalsAndTheServerLimitsIt() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        ChargeMoneyAct charge = openRecharge(wallet);
        // A leading dot gains a zero: ".5" shows as "0.5".
        type(charge, R.id.edit_money, ".5");
        assertEquals("0.5", text(charge, R.id.edit_money));
        // Digits past the second decimal are dropped, not rounded: "60000.125" becomes "60000.12",
        // and the total below repeats it with the yuan sign.
        type(charge, R.id.edit_money, "60000.125");
        assertEquals("60000.12", text(charge, R.id.edit_money));
        assertEquals("￥60000.12", text(charge, R.id.tv_money));
        click(charge, R.id.fl_ali_pay);
        later();
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        // The field accepts 60000.12; only the server's reply rejects sums over 50000, and it does
        // so in a dialog.
        assertEquals("金额须大于0且不超过50000元",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_message)).getText().toString());
        // Clearing the amount disables the button again.
        type(charge, R.id.edit_money, "");
        assertFalse(charge.btnConfirmRecharge.isEnabled());
    }

    @Test
    public void aBankCardRechargeNeedsTheSmsCodeAndRaisesTheBalance() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.ll_my_back);
        addCard(next(wallet, MyCardListAct.class));
        ChargeMoneyAct charge = openRecharge(wallet);
        type(charge, R.id.edit_money, "12.5");
        click(charge, R.id.fl_union_pay);
        MyCardListAct cards = next(charge, MyCardListAct.class);
        awaitReplies();
        tapRow(cards.recyclerView, 0);
        // Choosing the first card puts the last four digits of CARD, 6222021234567890128, into the
        // label as "(0128)".
        assertEquals("银行卡(0128)", text(charge, R.id.tv_bank_name));
        later();
        click(charge, R.id.btn_confirm_recharge);
        // The left button of the fee notice goes on to the code dialog.
        dialogButton(R.id.api_dialog_left);
        // Picks a code that surely differs from the SMS just sent: "111111" if that SMS was
        // "000000", otherwise "000000".
        enterCode("000000".equals(server.lastSms(mobile)) ? "111111" : "000000");
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_message)).getText().toString());
        // The centre button dismisses the error; the recharge is then repeated from the confirm
        // tap with the right code.
        dialogButton(R.id.api_dialog_center);
        later();
        click(charge, R.id.btn_confirm_recharge);
        dialogButton(R.id.api_dialog_left);
        enterCode(server.lastSms(mobile));
        assertEquals("充值成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_message)).getText().toString());
        awaitReplies();
        // The wallet home shows the new balance with two decimals, so 12.5 appears as "12.50".
        assertEquals("12.50", text(wallet, R.id.tv_smallChange));
        charge.getRightTextView().performClick();
        WalletDetailsAct bill = next(charge, WalletDetailsAct.class);
        awaitReplies();
        // After one failed and one successful attempt, the bill holds exactly one row.
        assertEquals(1, ((RecyclerView) bill.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theQuickPayChannelTakesACardAndItsCodeWithoutAFeeNoticeAndLargeSumsAFaceCheck() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.ll_my_back);
        addCard(next(wallet, MyCardListAct.class));
        ChargeMoneyAct charge = openRecharge(wallet);
        // The quick pay channel is labelled "快捷支付" here, and after a card is chosen the label
        // gains the card's last digits.
        assertEquals("快捷支付", text(charge, R.id.tv_pay_tianxia));
        type(charge, R.id.edit_money, "7");
        click(charge, R.id.fl_pay_tianxia);
        MyCardListAct cards = next(charge, MyCardListAct.class);
        awaitReplies();
        tapRow(cards.recyclerView, 0);
        assertEquals("快捷支付(0128)", text(charge, R.id.tv_pay_tianxia));
        // The amount is raised to 5000 after the card is chosen; at this sum confirming starts the
        // face check for a result instead of opening the code dialog.
        type(charge, R.id.edit_money, "5000");
        later();
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        ShadowActivity.IntentForResult face = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(SignActivity.class.getName(), face.intent.getComponent().getClassName());
        // The face check screen is built from the same intent, and its result code and data are
        // handed back to the recharge screen as the system would on return.
        Activity sign = Robolectric.buildActivity(SignActivity.class, face.intent).setup().get();
        shadowOf(charge).receiveResult(face.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        idle();
        // The face check cannot run on this device, so the recharge stops with this toast.
        assertEquals("人脸识别未通过：本设备无法进行活体检测", lastToast());
        type(charge, R.id.edit_money, "7");
        later();
        // At 7 neither a face check nor a fee notice appears: the code dialog opens straight after
        // the reply, unlike on the union pay path.
        click(charge, R.id.btn_confirm_recharge);
        awaitReplies();
        enterCode(server.lastSms(mobile));
        assertEquals("充值成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_message)).getText().toString());
        dialogButton(R.id.api_dialog_center);
        // Confirming the success dialog closes the recharge screen.
        assertTrue(charge.isFinishing());
        assertEquals("7.00", text(wallet, R.id.tv_smallChange));
    }

    /** A native shop order paid from a bank card with the bank's SMS code. */
    @Test
    public void aShopOrderIsPaidFromABankCard() {
        MyWalletAct wallet = openWallet();
        openAccount(wallet);
        click(wallet, R.id.ll_my_back);
        addCard(next(wallet, MyCardListAct.class));
        OrderDetailsAct order = buy(main);
        click(order, R.id.tv_pay);
        // In the pay dialog, the view with id ll_weChat is the one that leads to the card list.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weChat).performClick();
        MyCardListAct cards = next(order, MyCardListAct.class);
        awaitReplies();
        tapRow(cards.recyclerView, 0);
        awaitReplies();
        // Choosing the card sends the bank's SMS; entering that code confirms the payment and
        // opens the result screen.
        enterCode(server.lastSms(mobile));
        PayResultAct paid = next(order, PayResultAct.class);
        assertEquals("支付成功", text(paid, R.id.tv_pay_result));
        // The paid sum matches the order that buy creates.
        assertEquals("59.00", text(paid, R.id.tv_money));
    }
}
