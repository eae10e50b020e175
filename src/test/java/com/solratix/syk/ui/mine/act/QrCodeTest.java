/*
 * Drives the QR code features through the main screen: showing the user's own code, scanning user,
 * group and unreadable codes, joining groups by code, and reacting to codes found on the
 * clipboard. The private helpers build on each other: popup opens the Messages page's right-hand
 * menu and taps an entry, scan uses it to reach the scanner and feed it text, and number reads a
 * user's account number so tests can build the "SY:AddContactFromCode:" text they expect. Each
 * test logs in a fresh mobile number and creates its other accounts and groups on the test server.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.contact.act.AddFriendInfoAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.act.MainScreenCase;
import com.solratix.syk.ui.main.fgm.MessageFgm;
import com.netease.nimlib.sdk.ImStore;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My QR code, scanning one, joining a group by its code, copied codes. */
@Config(qualifiers = "h1000dp")
public class QrCodeTest extends MainScreenCase {

    /**
     * Taps the right-hand icon of the Messages page, then the given entry inside the popup window
     * shown last; idle runs the posted work so the entry's screen is started before the caller
     * looks for it.
     */
    private void popup(MainAct main, int item) {
        page(main, MessageFgm.class).findViewById(R.id.ll_iv_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        idle();
    }

    /** Scans the text from the Messages tab; returns the scanner screen. */
    private ScanQRcodeAct scan(MainAct main, String text) {
        // The scan entry of the same menu opens the scanner; the text is handed to its scanner
        // view, and awaitReplies lets any server lookup the code triggers answer before the caller
        // asserts.
        popup(main, R.id.tv_scan);
        ScanQRcodeAct scanner = next(main, ScanQRcodeAct.class);
        ((ZXingView) scanner.findViewById(R.id.zxingview)).scan(text);
        awaitReplies();
        return scanner;
    }

    /**
     * The account number is kept as "syNumber" in the JSON extension string of the cached user
     * info; a missing key makes getString throw and fails the test.
     */
    private static String number(String accid) throws Exception {
        return new JSONObject(ImStore.get().getUserInfo(accid).getExtension()).getString("syNumber");
    }

    @Test
    public void myCodeShowsFromBothTabsAndScannedCodesOpenTheUsersPage() throws Exception {
        MainAct main = loginAs(newMobile());
        popup(main, R.id.tv_my_qrcode);
        MyQRcodeAct mine = next(main, MyQRcodeAct.class);
        // The drawn image is decoded back to text, so the check covers what is shown on screen,
        // not only the text the screen was given.
        String code = qrText(((BitmapDrawable) ((ImageView) mine.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap());
        assertEquals("SY:AddContactFromCode:" + number(me()), code);
        assertEquals("账号：" + number(me()), ((TextView) mine.findViewById(R.id.tv_number)).getText().toString());
        // The Me tab's QR button must open the same screen.
        tab(main, R.id.tv_tab_mine);
        click(main, R.id.ibtn_QRcode);
        next(main, MyQRcodeAct.class);

        // Scanning one's own code closes the scanner and opens the user page for this account; a
        // stranger's code opens the add-friend page instead, with no delete button because Bob is
        // not a friend.
        assertTrue(scan(main, code).isFinishing());
        assertEquals(me(), next(app, UserInfoAct.class).getIntent().getStringExtra("accid"));
        String bob = server.createAccount(newMobile(), PASSWORD, "Bob");
        scan(main, "SY:AddContactFromCode:" + number(bob));
        AddFriendInfoAct stranger = next(app, AddFriendInfoAct.class);
        assertEquals(bob, stranger.getIntent().getStringExtra("accid"));
        assertFalse(stranger.findViewById(R.id.btn_delete).isShown());
        // Text without a known prefix only gives the unreadable-code toast and leaves the scanner
        // open for another try.
        ScanQRcodeAct scanner = scan(main, "hello");
        assertEquals("无法识别的二维码", lastToast());
        assertTrue(!scanner.isFinishing());
    }

    @Test
    public void aGroupsCodeJoinsItOrAsksTheOwner() {
        MainAct main = loginAs(newMobile());
        String bob = server.createAccount(newMobile(), PASSWORD, "Bob");
        // Only the outcome tells the two groups apart: joining open adds the user at once, while
        // checked asks for a reason and leaves the user out.
        String open = server.createGroup(bob, 0, server.createAccount(newMobile(), PASSWORD, "Carol"));
        String checked = server.createGroup(bob, 1);

        scan(main, "SY:JoinChatGroupFromCode:" + open);
        InviteGroupChatAct invite = next(app, InviteGroupChatAct.class);
        awaitReplies();
        // The invite screen fills in the group's name only after its lookup reply; here that name
        // is built from the owner's name.
        assertEquals("Bob的群", ((TextView) invite.findViewById(R.id.tv_name)).getText().toString());
        click(invite, R.id.btn_join);
        awaitReplies();
        assertEquals("加入成功", lastToast());
        assertTrue(invite.isFinishing());
        assertNotNull(ImStore.get().getTeamMember(open, me()));

        // Once more: already a member.
        scan(main, "SY:JoinChatGroupFromCode:" + open);
        invite = next(app, InviteGroupChatAct.class);
        awaitReplies();
        click(invite, R.id.btn_join);
        awaitReplies();
        assertEquals("已在群聊中", lastToast());

        // A group with checks asks for a reason, and the owner is asked.
        scan(main, "SY:JoinChatGroupFromCode:" + checked);
        invite = next(app, InviteGroupChatAct.class);
        awaitReplies();
        click(invite, R.id.btn_join);
        // There is no awaitReplies after the tap, so the reason dialog is expected to be open at
        // once, before any server reply.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.edit_remark)).setText("想加入");
        reason.findViewById(R.id.api_dialog_left).performClick();
        awaitReplies();
        assertEquals("入群申请已发送，等待群主审核", lastToast());
        // After the request the user is still not a member; approval is up to the owner.
        assertNull(ImStore.get().getTeamMember(checked, me()));
    }

    @Test
    public void copiedCodesOpenTheGroupOrTheUserWhenAScreenIsInFront() throws Exception {
        String bob = server.createAccount(newMobile(), PASSWORD, "Bob");
        String open = server.createGroup(bob, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The note and code that 发送入群口令 sent, copied before the app comes to the front.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "来玩\nSY:JoinChatGroupFromCode:" + open));
        MainAct main = loginAs(newMobile());
        // Because the clip was set before login, the invite screen is expected to open from the
        // main screen right after sign-in.
        InviteGroupChatAct invite = next(main, InviteGroupChatAct.class);
        awaitReplies();
        click(invite, R.id.btn_join);
        awaitReplies();
        assertNotNull(ImStore.get().getTeamMember(open, me()));

        // A clip changed while the app is in front is picked up too; awaitReplies lets the user
        // lookup arrive before the add-friend page is checked for Bob's name.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "SY:AddContactFromCode:" + number(bob)));
        awaitReplies();
        AddFriendInfoAct user = next(app, AddFriendInfoAct.class);
        assertEquals("Bob", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
    }
}
