/*
 * Tests registering and resetting a password against the test server. Each flow fetches an image
 * code, gets an SMS code and submits it, then logs in with the new password. The SMS steps use
 * LoginScreens' getSmsCode and wrongSms with the server's record of the last code sent. The first
 * test goes on to deliver a contact card message through ImStore and opens it in the chat screen.
 */
package com.solratix.syk.ui.login.act;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen; resetting a forgotten password. */
public class RegisterTest extends LoginScreens {

    /**
     * The protocol box is ticked here so later submits are not stopped by it.
     */
    private RegisterAct toRegisterScreen(LoginAct login) {
        click(login, R.id.tv_register);
        RegisterAct register = next(login, RegisterAct.class);
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        return register;
    }

    /** From the first start: the chat set-up that a first run skipped at its start is there once the guide ends. */
    @Test
    public void aNewUserRegistersWithTheSmsCodeAndLogsIn() {
        // The test starts from a first run, so the guide comes before the login screen.
        GuidePagesAct guide = next(launch(), GuidePagesAct.class);
        click(guide, R.id.tv_jump_over);
        LoginAct login = next(guide, LoginAct.class);
        RegisterAct register = toRegisterScreen(login);
        String mobile = newMobile();
        type(register, R.id.edit_mobile, mobile);
        // getSmsCode waits for the image code id, types the matching image code and taps get code.
        assertEquals("发送验证码成功", getSmsCode(register, () -> register.imageCodeId));
        Button getCode = register.findViewById(R.id.btn_get_code);
        // After a send the button shows a 60-second countdown and stays disabled; 60 seconds of
        // main looper time enable it again.
        assertEquals("60秒", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());

        type(register, R.id.edit_psw, "newpass1");
        type(register, R.id.edit_psw2, "newpass1");
        // wrongSms gives a code different from the last one sent, so the server rejects it.
        type(register, R.id.edit_code, wrongSms(mobile));
        assertEquals("验证码错误或已过期", toastOf(() -> click(register, R.id.btn_submit)));
        type(register, R.id.edit_code, server.lastSms(mobile));
        assertEquals("注册成功", toastOf(() -> click(register, R.id.btn_submit)));
        assertTrue(register.isFinishing());
        // Registration closes its screen and leaves the new mobile filled in on the login screen.
        assertEquals(mobile, ((TextView) login.findViewById(R.id.edit_mobile)).getText().toString());

        submit(login, mobile, "newpass1");
        MainAct main = awaitMainScreen();
        String bob = newFriend("Bob");
        // A card message from Bob is delivered through ImStore, with card fields for Bob in its
        // JSON body, so the recent list gains one conversation.
        ImStore.get().deliver(bob, me(), false, null, "{\"type\":7,\"cardUserId\":\"" + bob + "\",\"cardUserName\":\"Bob\",\"cardUserNo\":\"1001\",\"cardUserHead\":\"\"}");
        RecyclerView recents = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversation", () -> recents.getChildCount() == 1);
        assertEquals("[个人名片]", ((TextView) recents.getChildAt(0).findViewById(R.id.nim_recent_digest)).getText().toString());
        recents.getChildAt(0).performClick();
        P2PMessageActivity chat = next(main, P2PMessageActivity.class);
        // The chat's card action opens the user picker.
        action(chat, "名片");
        next(chat, SelectUsersAct.class);
        RecyclerView rows = chat.findViewById(R.id.nim_message_list);
        rows.measure(0, 0);
        // Measuring and laying out the message list at 1000 by 10000 pixels makes its rows into
        // children that getChildAt can read.
        rows.layout(0, 0, 1000, 10000);
        // The card row shows the number carried in cardUserNo.
        assertEquals("1001", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_no_left)).getText().toString());
    }

    @Test
    public void registeringChecksTheFieldsBeforeAnythingIsSent() {
        restartAfterFirstRun();
        RegisterAct register = toRegisterScreen(toLoginScreen());
        // An empty mobile is caught first.
        assertEquals("请输入手机号", toastOf(() -> click(register, R.id.btn_submit)));
        type(register, R.id.edit_mobile, newMobile());
        type(register, R.id.edit_code, "123456");
        type(register, R.id.edit_psw, "abc");
        type(register, R.id.edit_psw2, "abc");
        // A 3-character password is below the 6-character minimum; then "abcdef" and "abcdeg"
        // differ; then no code has been sent.
        assertEquals("密码不能少于6位", toastOf(() -> click(register, R.id.btn_submit)));
        type(register, R.id.edit_psw, "abcdef");
        type(register, R.id.edit_psw2, "abcdeg");
        assertEquals("两次输入的密码不一致", toastOf(() -> click(register, R.id.btn_submit)));
        type(register, R.id.edit_psw2, "abcdef");
        assertEquals("请先发送验证码", toastOf(() -> click(register, R.id.btn_submit)));

        // The SMS code needs the image code, which the server takes for one try only.
        assertEquals("请输入图形验证码", toastOf(() -> click(register, R.id.btn_get_code)));
        waitFor("the image code", () -> !register.imageCodeId.isEmpty());
        String shown = register.imageCodeId;
        type(register, R.id.edit_image_code, "0000");
        // A wrong image code is refused, and the server makes a new image code id.
        assertEquals("图形验证码错误", toastOf(() -> click(register, R.id.btn_get_code)));
        // The id read before is spent, so the test waits until it changes before trying again.
        waitFor("a new image code", () -> !register.imageCodeId.equals(shown));
        assertEquals("发送验证码成功", getSmsCode(register, () -> register.imageCodeId));
    }

    @Test
    public void aResetPasswordReplacesTheOldOne() {
        String mobile = newMobile();
        server.createAccount(mobile, PASSWORD, "");
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        type(login, R.id.edit_mobile, mobile);
        // The find-password screen opens with the mobile from the login screen filled in.
        click(login, R.id.tv_find_psw);
        FindPswAct find = next(login, FindPswAct.class);
        assertEquals(mobile, ((TextView) find.findViewById(R.id.edit_mobile)).getText().toString());
        assertEquals("发送验证码成功", getSmsCode(find, () -> find.imageCodeId));
        type(find, R.id.edit_code, server.lastSms(mobile));
        type(find, R.id.edit_psw, "newpass1");
        type(find, R.id.edit_psw2, "newpass1");
        assertEquals("密码重置成功", toastOf(() -> click(find, R.id.btn_save)));
        assertTrue(find.isFinishing());

        // The old password now fails, and the new one logs in.
        assertEquals("账号或密码错误", toastOf(() -> submit(login, mobile, PASSWORD)));
        submit(login, mobile, "newpass1");
        awaitMainScreen();
    }
}
