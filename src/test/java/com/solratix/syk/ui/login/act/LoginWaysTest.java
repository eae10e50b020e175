/*
 * Tests the ways into the app besides a plain password login. It covers the ad countdown and a
 * start with a stored session, valid or stale. It also covers the face check after repeated wrong
 * passwords, the SMS code for a new device, a cancelled WeChat sign-in and switching account from
 * the settings. The login helper's submit and toastOf come from LoginScreens. Screens reached
 * outside the test's control, such as the liveness check, are fed their results through
 * Robolectric's receiveResult.
 */
package com.solratix.syk.ui.login.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;
import com.netease.nim.uikit.api.NimUIKit;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.mine.act.AccountSettingAct;
import com.solratix.syk.ui.mine.act.NewVerifiedAct;
import com.velmero.api.util.SharedAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad screen, a stored session, face check and SMS-code login, third-party login, switching account. */
public class LoginWaysTest extends LoginScreens {

    @Test
    public void theAdCountsDownTheServersTimeThenOpensTheLoginScreen() {
        restartAfterFirstRun();
        AdvertisingAct ad = next(launch(), AdvertisingAct.class);
        TextView skip = ad.findViewById(R.id.tv_over);
        // The countdown starts from the time the server's ad gives, so the text is polled until it
        // shows 5.
        waitFor("the server's ad", () -> "跳过 5".equals(skip.getText().toString()));
        // Advancing the main looper by 4 seconds takes the count from 5 to 1, and no screen has
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("跳过 1", skip.getText().toString());
        assertNull(shadowOf(ad).peekNextStartedActivity());
        // One more second ends the count at 0, and the login screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(ad, LoginAct.class);
    }

    @Test
    public void aLaterStartWithAStoredSessionSkipsTheLoginScreen() {
        String mobile = newMobile();
        loginAs(mobile);
        pointAppAtServer();
        restartAfterFirstRun();
        AdvertisingAct ad = next(launch(), AdvertisingAct.class);
        click(ad, R.id.tv_over);
        awaitMainScreen();
        // Tapping skip with a stored session leads straight to the main screen, and the server
        // still counts the account as signed in.
        assertTrue(server.signedIn(mobile));
    }

    @Test
    public void aStoredSessionRenewedElsewhereAsksForALoginAgain() {
        String mobile = newMobile();
        loginAs(mobile);
        NimUIKit.logout();
        // Logging the chat SDK out and signing in elsewhere leave the stored session stale for the
        // next start.
        server.signInElsewhere(mobile);
        pointAppAtServer();
        restartAfterFirstRun();
        AdvertisingAct ad = next(launch(), AdvertisingAct.class);
        click(ad, R.id.tv_over);
        next(app, LoginAct.class);
        // A stale session is dropped: the stored accid is cleared.
        assertEquals("", SharedAccount.getInstance(app).getAccid());
        toLoginScreen();
    }

    @Test
    public void afterTooManyWrongPasswordsOnlyAPassedFaceCheckLogsIn() {
        String mobile = newMobile();
        server.createAccount(mobile, PASSWORD, "");
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        // Five wrong passwords each get the error toast; toastOf waits for a new toast each time,
        // so every reply is counted.
        for (int i = 0; i < 5; i++) {
            assertEquals("账号或密码错误", toastOf(() -> submit(login, mobile, "wrong-password")));
        }
        // Even the right password now leads to the identity check instead of the main screen.
        submit(login, mobile, PASSWORD);
        waitFor("the face check", () -> shadowOf(login).peekNextStartedActivity() != null);
        NewVerifiedAct verify = next(login, NewVerifiedAct.class);
        type(verify, R.id.edit_realName, "张三");
        type(verify, R.id.edit_number, "11010519491231002X");
        click(verify, R.id.btn_certification);
        waitFor("the liveness check", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent face = shadowOf(app).getNextStartedActivity();
        // Robolectric starts the liveness screen from its intent, and its result is handed back to
        // the verify screen as if it had returned.
        Activity liveness = start(face);
        shadowOf(verify).receiveResult(face, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        assertEquals("人脸识别未通过：本设备无法进行活体检测", lastToast());
        // A failed liveness check keeps the verify screen open and shows the toast.
        assertFalse(verify.isFinishing());

        // The server records a passed check for the app's sign key and returns its order, which is
        // sent back in a RESULT_OK result.
        String order = server.passFaceCheck(HttpUrlConstent.getSignKey());
        shadowOf(verify).receiveResult(face, Activity.RESULT_OK,
                new Intent().putExtra("data", new FaceRecognitionResultBean.DataBean(true, "", order)));
        awaitMainScreen();
    }

    @Test
    public void aNewDeviceLogsInOnlyWithTheSmsCodeTheServerSent() {
        String mobile = newMobile();
        loginAs(mobile);
        SharedAccount.getInstance(app).delete();
        // Deleting the stored account and changing ANDROID_ID make the server see a login from
        // another device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-phone");
        LoginAct login = toLoginScreen();
        assertEquals("新设备登录，请输入短信验证码", toastOf(() -> submit(login, mobile, PASSWORD)));
        // With null as the previous dialog, any code dialog that appears is accepted.
        Dialog dialog = awaitCodeDialog(null);
        ((EditText) dialog.findViewById(R.id.edit_msg)).setText(wrongSms(mobile));
        assertEquals("验证码错误或已过期", toastOf(() -> dialog.findViewById(R.id.btn_confirm).performClick()));
        // A wrong code starts no screen.
        assertNull(shadowOf(app).peekNextStartedActivity());

        submit(login, mobile, PASSWORD);
        // Passing the first dialog makes the wait need a newly shown code dialog.
        Dialog again = awaitCodeDialog(dialog);
        ((EditText) again.findViewById(R.id.edit_msg)).setText(server.lastSms(mobile));
        again.findViewById(R.id.btn_confirm).performClick();
        awaitMainScreen();
    }

    /**
     * Polls until the latest dialog is a new one with the code field, so other dialogs and the
     * dialog from before do not count.
     */
    private Dialog awaitCodeDialog(Dialog before) {
        waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_msg) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aWeChatSignInThatTheServiceCancelsStaysOnTheLoginScreen() {
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        click(login, R.id.img_we_chat);
        // Under the test setup the sign-in service cancels, so the screen shows the cancel toast
        // and starts nothing.
        assertEquals("已取消授权", lastToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void switchingAccountClosesTheOtherScreensOnLogin() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_mine);
        click(main, R.id.iv_setting);
        AccountSettingAct settings = next(main, AccountSettingAct.class);
        click(settings, R.id.ll_switch_account);
        LoginAct login = next(settings, LoginAct.class);
        // Reached from the settings, the login screen shows its left-hand layout.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_left_layout).getVisibility());

        String other = newMobile();
        server.createAccount(other, PASSWORD, "");
        submit(login, other, PASSWORD);
        // Submitting the other account's login finishes the main and settings screens before a new
        // main screen appears.
        assertTrue(main.isFinishing() && settings.isFinishing());
        awaitMainScreen();
        assertEquals(other, SharedAccount.getInstance(app).getMobile());
    }
}
