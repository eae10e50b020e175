/*
 * Tests forced sign-outs. A sign-in on another phone, a password reset elsewhere, a squeeze-out
 * event and a login screen opened with a notice each show a MySpecificDialog with a notice text.
 * awaitNotice polls for that dialog.
 */
package com.solratix.syk.ui.login.act;

import com.solratix.syk.R;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.main.act.MainAct;
import com.velmero.api.util.SharedAccount;
import com.velmero.api.widget.MySpecificDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Forced sign-outs. */
public class SignOutTest extends LoginScreens {

    /**
     * Polls until the latest dialog is a MySpecificDialog whose message equals the text.
     */
    private void awaitNotice(String text) {
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof MySpecificDialog
                && text.equals(((MySpecificDialog) ShadowDialog.getLatestDialog()).getTvMessage().getText().toString()));
    }

    @Test
    public void aSignInOnAnotherPhoneReturnsThisOneToTheLoginScreen() {
        String mobile = newMobile();
        MainAct main = loginAs(mobile);
        server.signInElsewhere(mobile);
        // Letting queued work run delivers the kick to this phone.
        idle();
        next(main, LoginAct.class);
        awaitNotice("你的帐号已在其他设备登录");
        assertTrue(main.isFinishing());
        // The stored accid is cleared, so a later start asks for a login.
        assertEquals("", SharedAccount.getInstance(app).getAccid());
        // The next start asks for a login again.
        toLoginScreen();
    }

    @Test
    public void aPasswordResetElsewhereEndsTheSessionAtTheNextRequest() {
        String mobile = newMobile();
        MainAct main = loginAs(mobile);
        server.resetPasswordElsewhere(mobile, "newpass1");
        // A reset elsewhere is only noticed at the next request, which switching to the Mine tab
        // makes.
        click(main, R.id.tv_tab_mine);
        awaitNotice(app.getString(R.string.dialog_account_expired));
        assertEquals("", SharedAccount.getInstance(app).getAccid());
        ((MySpecificDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.api_dialog_center).performClick();
        next(main, LoginAct.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSqueezeOutDialogSignsOutOnTheServer() {
        String mobile = newMobile();
        loginAs(mobile);
        // Posting the squeeze-out event on EventBus shows its notice and signs out on the server.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MY_SQUEEZE_OUT));
        awaitNotice(app.getString(R.string.dialog_account_expired2));
        waitFor("the sign-out", () -> !server.signedIn(mobile));
    }

    @Test
    public void aNoticeSignOutShowsItsTextOnTheLoginScreen() {
        MainAct main = loginAs(newMobile());
        // The login screen is opened with a code and a text, and it shows that text as its notice.
        LoginAct.actionStart(main, 404, "账号已被冻结，请联系客服");
        next(main, LoginAct.class);
        awaitNotice("账号已被冻结，请联系客服");
    }
}
