package com.solratix.syk.ui.login.act;

import android.app.Activity;
import android.widget.CheckBox;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;

import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** What the tests of the login area do on its screens. */
abstract class LoginScreens extends AppTest {

    /** Types the account and password on the login screen, ticks the privacy box and taps login. */
    static void submit(LoginAct login, String account, String password) {
        type(login, R.id.edit_mobile, account);
        type(login, R.id.edit_psw, password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        click(login, R.id.btn_login);
    }

    /** Does the action and returns the toast it leads to (at once or after the server's reply). */
    String toastOf(Runnable action) {
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    /** Types the image code the screen shows and taps "get code"; returns the toast. */
    String getSmsCode(Activity screen, Supplier<String> imageCodeId) {
        waitFor("the image code", () -> !imageCodeId.get().isEmpty());
        type(screen, R.id.edit_image_code, server.imageCode(imageCodeId.get()));
        return toastOf(() -> click(screen, R.id.btn_get_code));
    }

    /** A code that is not the one the server sent to this mobile. */
    static String wrongSms(String mobile) {
        return server.lastSms(mobile).equals("000000") ? "111111" : "000000";
    }
}
