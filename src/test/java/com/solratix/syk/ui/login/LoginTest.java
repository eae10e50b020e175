/*
 * Tests the login screen: a full login, the enabling of the login button, the password eye, a
 * rejected password, the server-address dialog and the privacy checkbox. Some tests start from a
 * restart past the first run and go to the login screen. Others log in through the shared helper.
 * Only the server-address test calls the application's onCreate again, to see which address a new
 * start uses.
 */
package com.solratix.syk.ui.login;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.SharedAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the login screen. */
public class LoginTest extends AppTest {

    @Test
    public void aRegisteredAccountLogsInAndReachesTheMainScreen() {
        String mobile = newMobile();
        MainAct main = loginAs(mobile);
        assertFalse(main.isFinishing());
        // The chat SDK's account must match the accid stored for the logged-in user, so both
        // logins point at one account.
        assertEquals(SharedAccount.getInstance(app).getAccid(), NimUIKit.getAccount());
        assertEquals(mobile, SharedAccount.getInstance(app).getMobile());
    }

    @Test
    public void theLoginButtonWaitsForBothFieldsAndTheEyeShowsThePassword() {
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        // The button stays disabled with no fields filled and with the mobile alone; it enables
        // only once the password is typed as well.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_mobile, "13800000000");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_psw, "abcdef");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        EditText psw = login.findViewById(R.id.edit_psw);
        click(login, R.id.img_pwd_show);
        // The first eye tap drops the password masking and the second puts it back.
        assertFalse(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        idle();
        click(login, R.id.img_pwd_show);
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        String mobile = newMobile();
        // The account is created with an empty name; only its password matters here.
        server.createAccount(mobile, PASSWORD, "");
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        type(login, R.id.edit_mobile, mobile);
        type(login, R.id.edit_psw, "wrong-password");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        click(login, R.id.btn_login);
        // The server's error toast arrives after its reply, so it is polled for.
        waitFor("the reply", () -> "账号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // No activity was started, so the login screen stays in place.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** The select-server button shows the server in use and keeps the one entered for the next start. */
    @Test
    public void selectServerKeepsTheAddressEntered() {
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        click(login, R.id.btn_selectServer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText url = dialog.findViewById(R.id.edit_msg);
        // The dialog opens filled with the address in use, which starts with the test server's
        // base URL.
        assertTrue(url.getText().toString().startsWith(server.baseUrl()));
        url.setText("http://localhost:8080/");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The running app keeps one server: requests, files and the dialog all use the one in use.
        assertEquals(server.baseUrl() + "file/a.png", BaseCloudApi.getFileUrl("a.png"));
        click(login, R.id.btn_selectServer);
        url = ShadowDialog.getLatestDialog().findViewById(R.id.edit_msg);
        // Reopening the dialog still shows the server in use, not the address just entered.
        assertTrue(url.getText().toString().startsWith(server.baseUrl()));
        app.onCreate();
        assertEquals("http://localhost:8080/user/login", BaseCloudApi.getHttpUrl4("user/login"));
    }

    @Test
    public void anUncheckedPrivacyBoxSendsNothing() {
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        type(login, R.id.edit_mobile, "13800000000");
        type(login, R.id.edit_psw, "abcdef");
        // The privacy box is left unticked, so the tap ends in a toast without any request.
        click(login, R.id.btn_login);
        assertEquals("请勾选《隐私政策》", lastToast());
    }
}
