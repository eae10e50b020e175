/*
 * Opens the agreement page from the login screen and from the register screen, and checks that
 * each WebView receives its own agreement text.
 */
package com.solratix.syk.ui.login.act;

import android.webkit.WebView;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.ProtocolAct;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement pages from the login and register screens. */
public class ProtocolTest extends LoginScreens {

    private void assertPage(ProtocolAct page, String text) {
        // ShadowWebView records the last data given to loadDataWithBaseURL; it stays null until
        // the page is loaded, hence the wait.
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        waitFor("the page", () -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains(text));
    }

    @Test
    public void theLoginAndRegisterScreensShowTheirAgreements() {
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        click(login, R.id.tv_protocol);
        assertPage(next(login, ProtocolAct.class), "请在使用前仔细阅读本协议");

        // The register screen is opened from the login screen and has its own agreement link.
        click(login, R.id.tv_register);
        RegisterAct register = next(login, RegisterAct.class);
        click(register, R.id.tv_protocol);
        assertPage(next(register, ProtocolAct.class), "注册即表示您同意遵守本平台的用户规则");
    }
}
