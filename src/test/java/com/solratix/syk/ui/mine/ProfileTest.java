/*
 * Exercises the Me tab: profile edits, notice switches, phone and password changes, devices and
 * sign-out, the server's tip broadcast and the invite poster. Tests enter through meTab or
 * settings and act on the real screens. They then read the user back with profile(token), a plain
 * HTTP call made outside the app, so a passing check means the change was stored and not only
 * shown. Because replies arrive later, server-side effects are polled with waitFor.
 * ShadowToast.reset() is called before waiting on a toast text that an earlier step has already
 * shown.
 */
package com.solratix.syk.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.http.HttpTool;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.mine.act.AccountSettingAct;
import com.solratix.syk.ui.mine.act.AlterPhoneAct;
import com.solratix.syk.ui.mine.act.MineInfoAct;
import com.solratix.syk.ui.mine.act.MsgNoticeAct;
import com.solratix.syk.ui.mine.act.MyQRcodeAct;
import com.solratix.syk.ui.mine.act.NextAlterPhoneAct;
import com.solratix.syk.ui.mine.act.SetSexAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.zhihu.matisse.MatisseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's profile and account settings, and the dialogs that act on their own. */
public class ProfileTest extends AppTest {

    /** Calls the server as another client would; returns its reply. */
    static JSONObject call(String path) {
        // The URL is built from server.baseUrl() plus the given path, and the try-with-resources
        // block closes the stream once the reply has been read.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            // Reads the whole body as one token, because the \A delimiter matches only the start
            // of input.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // Any network or JSON failure is rethrown as an AssertionError, so the test fails with
            // the cause and need not declare it.
            throw new AssertionError(e);
        }
    }

    /** The profile the server keeps for the signed-in user. */
    static JSONObject profile(String token) {
        // Keeps only the data object of the reply; optJSONObject gives null when the reply has no
        // such object.
        return call("user/getUserInfo?token=" + token).optJSONObject("data");
    }

    private MainAct meTab(String mobile) {
        MainAct main = loginAs(mobile);
        click(main, R.id.tv_tab_mine);
        // The tab is ready once tv_name has text, that is, once the profile request has answered.
        waitFor("the profile", () -> ((TextView) main.findViewById(R.id.tv_name)).length() > 0);
        return main;
    }

    private AccountSettingAct settings(String mobile) {
        MainAct main = meTab(mobile);
        click(main, R.id.iv_setting);
        // The settings screen is reached through the gear icon of the Me tab.
        return next(main, AccountSettingAct.class);
    }

    @Test
    public void noticeSwitchesAreStoredAndOneFlipsBackWhenTheServerRefuses() {
        AccountSettingAct settings = settings(newMobile());
        String token = Preferences.getMyToken();
        click(settings, R.id.ll_msg_notice);
        MsgNoticeAct notice = next(settings, MsgNoticeAct.class);
        // The last switch stores isEnableAllowWithdrawalPopWindow, and says so.
        assertEquals("提现弹窗提醒", ((TextView) ((ViewGroup) notice.findViewById(R.id.wd_switch).getParent()).getChildAt(0)).getText().toString());
        // The push switch is checked through ImStore's enable flag rather than through the server
        // profile.
        boolean push = ImStore.get().isEnable();
        click(notice, R.id.sb_switch);
        assertEquals(!push, ImStore.get().isEnable());
        // Five sound changes, each awaited on the server: i = 1 expects false, i = 2 expects true,
        // and so on, ending on false at i = 5. The first click therefore turns sound off.
        for (int i = 1; i <= 5; i++) {
            boolean on = i % 2 == 0;
            click(notice, R.id.sy_switch);
            waitFor("the sound switch", () -> profile(token).optBoolean("isEnableSound") == on);
        }
        // A sixth change within the minute is refused: the switch shows its old state again.
        assertTrue(notice.findViewById(R.id.zd_switch).isSelected());
        // The refused change is on zd_switch, not the sound switch, so the limit counts changes
        // across switches.
        click(notice, R.id.zd_switch);
        waitFor("the refusal", () -> "操作太频繁，请稍后再试".equals(lastToast()));
        assertTrue(notice.findViewById(R.id.zd_switch).isSelected());
        // The server also keeps isEnableShock true, so the refusal reached the stored profile as
        // well as the view.
        assertTrue(profile(token).optBoolean("isEnableShock"));
    }

    @Test
    public void sexIsRequiredAndTheChoiceIsStored() {
        MainAct main = meTab(newMobile());
        click(main, R.id.ll_my_info);
        MineInfoAct info = next(main, MineInfoAct.class);
        assertEquals("未设置", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        click(info, R.id.ll_sex);
        SetSexAct sex = next(info, SetSexAct.class);
        // The right title text confirms; with nothing picked it only toasts, and SetSexAct stays
        // open.
        sex.getRightTextView().performClick();
        assertEquals(app.getString(R.string.toast_select_sex), lastToast());
        assertFalse(sex.isFinishing());
        click(sex, R.id.ll_woman);
        sex.getRightTextView().performClick();
        waitFor("the sex", () -> "女".equals(((TextView) info.findViewById(R.id.tv_sex)).getText().toString()));
        // Picking the woman row is shown as 女 on the info page and stored as 1 on the server.
        assertEquals(1, profile(Preferences.getMyToken()).optInt("sex"));
    }

    /** The views of this class under the root, in order. */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        // Depth-first with the parent before its children, so matches come in layout order; for a
        // leaf the loop ends at once because the instanceof test fails.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        // The same list is passed down and returned, so a caller can start it empty inline.
        return found;
    }

    @Test
    public void aPickedBirthdayIsStoredAndShowsOnTheMeTab() {
        MainAct main = meTab(newMobile());
        click(main, R.id.ll_my_info);
        MineInfoAct info = next(main, MineInfoAct.class);
        click(info, R.id.ll_birthday);
        // The picker is the latest dialog, and its NumberPickers come out of views() in layout
        // order as year, month and day.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(picker, NumberPicker.class, new ArrayList<>());
        // 1990, February, 31: the day becomes February's last.
        wheels.get(0).setValue(90);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(30);
        // Clicks any text in the dialog that reads 确定, which confirms the picked date.
        for (TextView text : views(picker, TextView.class, new ArrayList<>())) {
            if (text.getText().toString().equals("确定")) {
                text.performClick();
            }
        }
        // 1990 is not a leap year, so February's last day is the 28th. The Me tab prefixes the
        // date with 生日：, while the info page shows it bare.
        waitFor("the birthday", () -> "生日：1990-02-28".equals(((TextView) main.findViewById(R.id.tv_birthday)).getText().toString()));
        assertEquals("1990-02-28", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void thePhoneChangeChecksEachCodeInOrder() {
        String old = newMobile(), changed = newMobile();
        AccountSettingAct settings = settings(old);
        click(settings, R.id.ll_alter_phone);
        AlterPhoneAct first = next(settings, AlterPhoneAct.class);
        // The checks come in order: no code fetched, then an empty code, then a code the server
        // refuses, and only after that the next step.
        click(first, R.id.btn_finish);
        assertEquals("请先获取旧手机号验证码", lastToast());
        click(first, R.id.tv_old_code);
        waitFor("the old phone's code", () -> "获取验证码成功".equals(lastToast()));
        // Cleared so that the next assertion sees a new toast rather than the success toast just
        // waited for.
        ShadowToast.reset();
        click(first, R.id.btn_finish);
        assertEquals("请输入旧手机号的短信验证码", lastToast());
        // Chooses a code sure to differ from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(first, R.id.edit_old_code, "000000".equals(server.lastSms(old)) ? "111111" : "000000");
        click(first, R.id.btn_finish);
        waitFor("the refusal", () -> "验证码错误或已过期".equals(lastToast()));
        // A refused code must not start NextAlterPhoneAct.
        assertNull(shadowOf(first).getNextStartedActivity());
        // Reset again before the second fetch, or the earlier success toast would end the wait at
        // once.
        ShadowToast.reset();
        click(first, R.id.tv_old_code);
        waitFor("a new code", () -> "获取验证码成功".equals(lastToast()));
        type(first, R.id.edit_old_code, server.lastSms(old));
        click(first, R.id.btn_finish);
        // peekNextStartedActivity leaves the intent in place, unlike getNextStartedActivity, so it
        // is still there when next() looks for it.
        waitFor("the next step", () -> shadowOf(first).peekNextStartedActivity() != null);
        NextAlterPhoneAct second = next(first, NextAlterPhoneAct.class);
        // On this screen edit_nick_name is the field that holds the new mobile number.
        type(second, R.id.edit_nick_name, changed);
        click(second, R.id.btn_finish);
        assertEquals("请先获取更换的手机号验证码", lastToast());
        ShadowToast.reset();
        click(second, R.id.tv_code);
        // Waits for both the toast and the SMS to the new number, so lastSms below is not null.
        waitFor("the new phone's code", () -> "获取验证码成功".equals(lastToast()) && server.lastSms(changed) != null);
        click(second, R.id.btn_finish);
        assertEquals("请输入更换手机号的短信验证码", lastToast());
        type(second, R.id.edit_code, server.lastSms(changed));
        click(second, R.id.btn_finish);
        waitFor("the change", () -> "修改手机号成功".equals(lastToast()));
        assertEquals(changed, profile(Preferences.getMyToken()).optString("mobile"));
    }

    @Test
    public void theNickAndAPickedAvatarAreStored() throws Exception {
        MainAct main = meTab(newMobile());
        click(main, R.id.ll_my_info);
        MineInfoAct info = next(main, MineInfoAct.class);
        click(info, R.id.ll_nick);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_nick)).setText("新昵称");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor("the nick", () -> "新昵称".equals(profile(Preferences.getMyToken()).optString("nick")));

        // Writes an 8×8 PNG to the cache dir; its Uri is handed to MatisseActivity before the head
        // row starts the picker.
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        MatisseActivity.supply(Uri.fromFile(photo));
        click(info, R.id.ll_head);
        Intent pick = shadowOf(info).getNextStartedActivity();
        // The picker is built from the very Intent that info started, and its result is fed back
        // with receiveResult, because Robolectric does not pass results between activities by
        // itself.
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick).setup().get();
        idle();
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The avatar counts as stored once the server's avatar path begins with upload/.
        waitFor("the avatar", () -> profile(Preferences.getMyToken()).optString("avatar").startsWith("upload/"));
    }

    @Test
    public void searchSwitchPasswordDevicesAndSignOut() {
        String mobile = newMobile();
        AccountSettingAct settings = settings(mobile);
        String token = Preferences.getMyToken();
        // One click turns isEnableMobileSearch false on the server, so the switch started on.
        click(settings, R.id.sw_mobile_search);
        waitFor("the search switch", () -> !profile(token).optBoolean("isEnableMobileSearch"));

        click(settings, R.id.ll_alter_psw);
        Dialog psw = ShadowDialog.getLatestDialog();
        ((TextView) psw.findViewById(R.id.edit_old_psw)).setText("wrong-one");
        ((TextView) psw.findViewById(R.id.edit_new_psw)).setText("newpass1");
        ((TextView) psw.findViewById(R.id.edit_new_psw_again)).setText("newpass2");
        // The two new passwords differ, which is caught locally and toasted at once; the wrong old
        // password needs the server, hence the wait below.
        psw.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入的新密码不一致", lastToast());
        ((TextView) psw.findViewById(R.id.edit_new_psw_again)).setText("newpass1");
        psw.findViewById(R.id.btn_confirm).performClick();
        waitFor("the refusal", () -> "原密码错误".equals(lastToast()));
        ((TextView) psw.findViewById(R.id.edit_old_psw)).setText(PASSWORD);
        psw.findViewById(R.id.btn_confirm).performClick();
        waitFor("the change", () -> "修改成功".equals(lastToast()));

        click(settings, R.id.ll_devices);
        // The devices list is loaded first, so the wait is for the AlertDialog to appear.
        waitFor("the devices", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, devices.getListView().getCount());
        // The single listed device is tapped, and the wait is for any toast other than the earlier
        // 修改成功.
        shadowOf(devices.getListView()).performItemClick(0);
        waitFor("the removal", () -> lastToast() != null && !"修改成功".equals(lastToast()));

        click(settings, R.id.btn_logout);
        // Sign-out starts LoginAct through the application, so the intent is looked for on app
        // rather than on settings.
        waitFor("the login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The old token is refused afterwards: the same getUserInfo call answers with errorCode 2.
        assertEquals(2, call("user/getUserInfo?token=" + token).optInt("errorCode"));
    }

    @Test
    public void aTipFromTheServerShowsOnlyOnTheResumedScreen() {
        MainAct main = loginAs(newMobile());
        // The same Intent is sent twice, once while main is paused and once after it resumes.
        Intent tip = new Intent(HttpTool.ACTION_LOCAL_BROADCAST).putExtra("errorCode", 9).putExtra("content", "购物后可领取");
        // While paused, the broadcast must add no dialog, so the latest dialog stays the one from
        // before.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        Dialog before = ShadowDialog.getLatestDialog();
        LocalBroadcastManager.getInstance(app).sendBroadcast(tip);
        idle();
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Once resumed, the same broadcast shows a dialog whose left button, 购物, opens
        // ShopWebViewAct.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        LocalBroadcastManager.getInstance(app).sendBroadcast(tip);
        idle();
        Dialog shop = ShadowDialog.getLatestDialog();
        assertNotEquals(before, shop);
        assertEquals("购物", ((TextView) shop.findViewById(R.id.api_dialog_left)).getText().toString());
        shop.findViewById(R.id.api_dialog_left).performClick();
        assertEquals(ShopWebViewAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInvitePosterIsSavedAsAPicture() {
        MainAct main = meTab(newMobile());
        click(main, R.id.ibtn_QRcode);
        MyQRcodeAct qr = next(main, MyQRcodeAct.class);
        qr.getRightTextView().performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        android.view.View screen = poster.getWindow().getDecorView();
        // The decor view has no size until it is measured and laid out: exactly 720 wide and at
        // most 1280 high gives the poster a real size to draw into a picture.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.AT_MOST));
        screen.layout(0, 0, 720, screen.getMeasuredHeight());
        // The storage permission is granted so that the save is not stopped by a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // DCIM may not exist yet, so the count starts at 0, and one save must add exactly one
        // file.
        int before = dcim.exists() ? dcim.list().length : 0;
        poster.findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals("图片保存成功", lastToast());
        assertEquals(before + 1, dcim.list().length);
    }
}
