/*
 * Tests the wallet's security screens: the pay password form, the safety lock and its time window,
 * real-name verification, and binding and unbinding Alipay. Most steps end with an SMS code read
 * back from the test server, or a code chosen to be wrong, and the assertions check a toast or a
 * switch state. pickTime is the one local helper; it drives the time picker dialog the wallet
 * opens for the lock's start and end times.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pay password, the safety lock, bind and unbind Alipay, real-name verification. */
public class SecurityTest extends WalletCase {

    @Test
    public void thePayPasswordNeedsTheCodeAndSixDigitsTwice() {
        MyWalletAct wallet = openWallet();
        click(wallet, R.id.tv_my_psw);
        SetPayPswAllAct set = next(wallet, SetPayPswAllAct.class);
        // Each row holds the code, the password, the repeated password and the expected toast,
        // ordered so that each row trips the next check in turn. No code was ever requested, so in
        // the last row even a well-formed code fails on the server.
        String[][] steps = {{"", "", "", "请输入验证码"}, {"123456", "12345", "12345", "请输入6位数字支付密码"},
                {"123456", "123456", "654321", "两次输入的密码不一致"}, {"000000", "123456", "123456", "验证码错误或已过期"}};
        for (String[] step : steps) {
            type(set, R.id.edit_code, step[0]);
            type(set, R.id.edit_psw, step[1]);
            type(set, R.id.edit_psw_again, step[2]);
            click(set, R.id.btn_finish);
            awaitReplies();
            assertEquals(step[3], lastToast());
        }
        // None of the failures closes the form; setPayPassword then opens it again and succeeds.
        assertFalse(set.isFinishing());
        setPayPassword(wallet, "123456");
    }

    @Test
    public void theSafetyLockFlipsOnlyWithTheCodeAndStopsWithdrawals() {
        MyWalletAct wallet = fundedWallet("10");
        setPayPassword(wallet, "112233");
        // Flipping the switch asks for an SMS code first: an empty code is refused with a toast,
        // and a wrong one leaves the switch off.
        click(wallet, R.id.sb_is_safe);
        awaitReplies();
        enterCode("");
        assertEquals("请输入验证码", lastToast());
        enterCode("000000".equals(server.lastSms(mobile)) ? "111111" : "000000");
        assertFalse(wallet.sbIsSafe.isSelected());
        click(wallet, R.id.sb_is_safe);
        awaitReplies();
        enterCode(server.lastSms(mobile));
        assertTrue(wallet.sbIsSafe.isSelected());

        click(wallet, R.id.btn_withdraw);
        WithdrawAct withdraw = next(wallet, WithdrawAct.class);
        awaitReplies();
        type(withdraw, R.id.edit_money, "5");
        click(withdraw, R.id.btn_confirm_withdraw);
        // The pay window is reached through the screen's transferPayWindow field; the locked
        // wallet refuses the withdrawal, and the balance stays at 10.00.
        enterPayPassword(withdraw, "transferPayWindow", "112233");
        assertEquals("钱包已锁定，请先关闭钱包锁", lastToast());
        assertEquals("10.00", text(wallet, R.id.tv_smallChange));

        click(wallet, R.id.tv_start_time);
        pickTime(9, 5);
        // The wallet pads the picked time for display, so 9 and 5 show as "09:05".
        assertEquals("09:05", text(wallet, R.id.tv_start_time));
        click(wallet, R.id.tv_end_time);
        pickTime(18, 30);
        click(wallet, R.id.sb_is_safe_time);
        awaitReplies();
        enterCode(server.lastSms(mobile));
        assertTrue(wallet.sbIsSafeTime.isSelected());
        // The stored lock times are not padded: the same pick is kept as "9:5".
        assertEquals("9:5", MyRongIMUtil.getInstance(app).getMineInfoBean().getLockStartTime());
        assertEquals("18:30", MyRongIMUtil.getInstance(app).getMineInfoBean().getLockEndTime());
    }

    /** Turns the hour and minute wheels of the open time picker and confirms. */
    private static void pickTime(int hour, int minute) {
        // Walks the dialog's view tree breadth first, appending each group's children to the same
        // list while iterating over it.
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<NumberPicker> wheels = new ArrayList<>();
        View confirm = null;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // NumberPicker is tested before ViewGroup because it is itself a layout; if it were
            // checked later, its inner views would be walked instead of the wheel being collected.
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                confirm = view;
            } else if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                    views.add(((ViewGroup) view).getChildAt(c));
                }
            }
        }
        // The first wheel found is taken as the hour and the second as the minute; with fewer than
        // two wheels or no "确定" button, this throws and fails the test.
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        confirm.performClick();
        idle();
    }

    @Test
    public void theRealNamePromptActsOnTheLatestAnswer() {
        MyWalletAct wallet = openWallet();
        click(wallet, R.id.ll_my_alipay);
        AddAlipayAct alipay = next(wallet, AddAlipayAct.class);
        click(alipay, R.id.tv_confirm);
        awaitReplies();
        // With no real name on file yet, the prompt is answered with its right button.
        dialogButton(R.id.api_dialog_right);
        // The real name is known now, but not yet verified: the prompt leads to the check, not to the name form.
        server.setProfile(me(), "realName", "王五");
        server.setProfile(me(), "idcard", "110105198001010024");
        // The second tap must act on the profile now on the server, not on the answer from the
        // first tap.
        click(alipay, R.id.tv_confirm);
        awaitReplies();
        dialogButton(R.id.api_dialog_left);
        assertEquals("实名验证成功", lastToast());
        next(alipay, VerifyAct.class);
    }

    @Test
    public void alipayIsBoundAfterRealNameVerificationAndUnbound() {
        MyWalletAct wallet = openWallet();
        click(wallet, R.id.ll_my_alipay);
        AddAlipayAct alipay = next(wallet, AddAlipayAct.class);
        // While nothing is bound, the button offers authorisation.
        assertEquals("立即授权", text(alipay, R.id.tv_confirm));
        click(alipay, R.id.tv_confirm);
        awaitReplies();
        dialogButton(R.id.api_dialog_left);
        VerifiedAct verified = next(alipay, VerifiedAct.class);
        type(verified, R.id.edit_name, "王五");
        type(verified, R.id.edit_id_card, "110105198001010017");
        click(verified, R.id.btn_confirm);
        // No awaitReplies precedes this check, so the first ID number is rejected on the device,
        // without a server reply.
        assertEquals("请输入正确的身份证号", lastToast());
        type(verified, R.id.edit_id_card, "110105198001010024");
        click(verified, R.id.btn_confirm);
        awaitReplies();
        assertEquals("实名验证成功", lastToast());
        // A successful verification closes the form and returns to the Alipay screen.
        assertTrue(verified.isFinishing());

        click(alipay, R.id.tv_confirm);
        awaitReplies();
        // Once the user is verified, the same button leads to the code check instead of the
        // prompt.
        VerifyAct verify = next(alipay, VerifyAct.class);
        click(verify, R.id.btn_confirm);
        assertEquals("请输入验证码", lastToast());
        click(verify, R.id.tv_get_code);
        awaitReplies();
        type(verify, R.id.edit_code, server.lastSms(mobile));
        click(verify, R.id.btn_confirm);
        awaitReplies();
        // No Alipay app answers in the test, so authorisation ends in the failure toast, which the
        // test polls for.
        waitFor("the Alipay app's answer", () -> "支付宝授权失败".equals(lastToast()));

        // The binding is then made on the server directly, and the reloaded wallet shows the bound
        // name.
        server.authoriseAlipay(mobile);
        reload(wallet);
        assertEquals("王五", text(wallet, R.id.tv_bind_alipay));
        click(wallet, R.id.ll_my_alipay);
        alipay = next(wallet, AddAlipayAct.class);
        assertEquals("解绑", text(alipay, R.id.tv_confirm));
        click(alipay, R.id.tv_confirm);
        awaitReplies();
        verify = next(alipay, VerifyAct.class);
        click(verify, R.id.tv_get_code);
        awaitReplies();
        type(verify, R.id.edit_code, server.lastSms(mobile));
        click(verify, R.id.btn_confirm);
        awaitReplies();
        assertEquals("解绑成功", lastToast());
        assertTrue(alipay.isFinishing());
        // After the unbind succeeds, the wallet label is empty without another reload.
        assertEquals("", text(wallet, R.id.tv_bind_alipay));
    }
}
