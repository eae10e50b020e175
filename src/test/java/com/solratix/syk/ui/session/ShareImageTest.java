/*
 * Shares a picture to a friend or to a group through the same select-then-preview flow, which
 * pickAndSend runs for both pickers. The first test starts from a group's details screen, so the
 * picture is the group's own QR image. It then checks the messages Bob receives and decodes the
 * saved image back to its join text. The second test writes a small file and opens the friend
 * picker directly with its path. Because Bob has blocked the user, the share must fail and leave
 * the picker open.
 */
package com.solratix.syk.ui.session;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.message.act.GroupChatDetailsAct;
import com.solratix.syk.ui.message.act.SelectGroupAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture (a group's QR code) shared to a friend or a group, with an optional note. */
public class ShareImageTest extends ChatCase {

    /** Picks the row of this name, taps the button, and confirms the preview with the note. */
    private void pickAndSend(Activity select, String name, Runnable confirm, String note) {
        RecyclerView list = select.findViewById(R.id.recyclerView_content);
        // The rows load asynchronously, so the tap waits until a row with this name exists.
        waitFor("the choices", () -> row(list, R.id.tv_name, name) != null);
        tapRow(list, R.id.tv_name, name, R.id.ll_content_parent);
        confirm.run();
        // Idling lets the preview dialog appear, so the latest dialog read next is the preview and
        // not an earlier one.
        idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        ((TextView) preview.findViewById(R.id.edit_msg)).setText(note);
        preview.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private void assertShared(Activity select) {
        waitFor("the share", select::isFinishing);
        assertEquals("分享成功", lastToast());
    }

    private File picture() throws IOException {
        // The file holds three raw bytes, because the blocked-friend test only needs a path that
        // exists to pass to the picker.
        File qr = new File(app.getCacheDir(), "group_qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            out.write(new byte[]{1, 2, 3});
        }
        return qr;
    }

    @Test
    public void aGroupsQRcodeIsSharedToAFriendAndToAGroupFromItsDetails() throws Exception {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String team = im().createTeam(bob, "读书会", Collections.singletonList(me()));
        im().deliver(bob, team, true, "welcome", null);
        TeamMessageActivity chat = openConversation(main, "读书会", TeamMessageActivity.class);
        // Menu item 0 of the team chat leads to the group's details screen.
        shadowOf(chat).clickMenuItem(0);
        GroupChatDetailsAct details = next(chat, GroupChatDetailsAct.class);

        click(details, R.id.tv_qrcode_to_friend);
        SelectUsersAct users = next(details, SelectUsersAct.class);
        pickAndSend(users, "Bob", () -> click(users, R.id.btn_confirm), "扫码进群");
        assertShared(users);
        List<IMMessage> toBob = im().queryMessageListBlock(bob, SessionTypeEnum.P2P);
        // Exactly two messages reach Bob: the note at index 0 and the picture at index 1.
        assertEquals(2, toBob.size());
        assertEquals("扫码进群", toBob.get(0).getContent());
        String picture = ((ImageAttachment) toBob.get(1).getAttachment()).getPath();
        // The path names the group id, so a team id of 123 gives a file ending in
        // group_qrcode_123.png, which shows the picture came from this group.
        assertTrue(picture.endsWith("group_qrcode_" + team + ".png"));
        // The picture holds the code that the scanner turns into the group's join page.
        assertEquals("SY:JoinChatGroupFromCode:" + team, qrText(BitmapFactory.decodeFile(picture)));

        click(details, R.id.tv_qrcode_to_group);
        SelectGroupAct groups = next(details, SelectGroupAct.class);
        // The note is empty here, and the group picker confirms through its title bar's right text
        // rather than a btn_confirm view.
        pickAndSend(groups, "读书会", () -> groups.getRightTextView().performClick(), "");
        assertShared(groups);
        List<IMMessage> toGroup = im().queryMessageListBlock(team, SessionTypeEnum.Team);
        // Only the last message is checked, because the group session already holds the welcome
        // message.
        assertEquals(MsgTypeEnum.image, toGroup.get(toGroup.size() - 1).getMsgType());
    }

    @Test
    public void aFriendWhoBlockedMeDoesNotGetThePictureAndICanPickAgain() throws IOException {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        im().setBlack(bob, me(), true);
        // The picker is opened only after the app's friend list is non-empty, so a row for Bob can
        // appear.
        waitFor("the friend list", () -> !MyRongIMUtil.getInstance(app).newGetFriendList().isEmpty());
        SelectUsersAct.actionStart(main, SelectUsersAct.SEND_GROUP_QRCode, picture().getPath());
        SelectUsersAct users = next(main, SelectUsersAct.class);
        pickAndSend(users, "Bob", () -> click(users, R.id.btn_confirm), "");
        assertEquals("分享失败", lastToast());
        // After a failed share, the picker stays open with its confirm button enabled, so the user
        // can pick again.
        assertFalse(users.isFinishing());
        assertTrue(users.findViewById(R.id.btn_confirm).isEnabled());
    }
}
