package com.solratix.syk.ui.session;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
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

/** J77: a picture (a group's QR code) shared to a friend or a group, with an optional note. */
public class ShareImageTest extends ChatCase {

    /** Picks the row of this name, taps the button, and confirms the preview with the note. */
    private void pickAndSend(Activity select, String name, Runnable confirm, String note) {
        RecyclerView list = select.findViewById(R.id.recyclerView_content);
        waitFor("the choices", () -> row(list, R.id.tv_name, name) != null);
        tapRow(list, R.id.tv_name, name, R.id.ll_content_parent);
        confirm.run();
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
        File qr = new File(app.getCacheDir(), "group_qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            out.write(new byte[]{1, 2, 3});
        }
        return qr;
    }

    @Test
    public void aPictureIsSharedToAFriendAndToAGroup() throws IOException {
        File qr = picture();
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        waitFor("the friend list", () -> !MyRongIMUtil.getInstance(app).newGetFriendList().isEmpty());

        SelectUsersAct.actionStart(main, SelectUsersAct.SEND_GROUP_QRCode, qr.getPath());
        SelectUsersAct users = next(main, SelectUsersAct.class);
        pickAndSend(users, "Bob", () -> click(users, R.id.btn_confirm), "扫码进群");
        assertShared(users);
        List<IMMessage> toBob = im().queryMessageListBlock(bob, SessionTypeEnum.P2P);
        assertEquals(2, toBob.size());
        assertEquals("扫码进群", toBob.get(0).getContent());
        assertEquals(MsgTypeEnum.image, toBob.get(1).getMsgType());

        String team = im().createTeam(bob, "读书会", Collections.singletonList(me()));
        idle();
        SelectGroupAct.actionStart(main, SelectGroupAct.SEND_GROUP_QRCode, qr.getPath());
        SelectGroupAct groups = next(main, SelectGroupAct.class);
        pickAndSend(groups, "读书会", () -> groups.getRightTextView().performClick(), "");
        assertShared(groups);
        List<IMMessage> toGroup = im().queryMessageListBlock(team, SessionTypeEnum.Team);
        assertEquals(1, toGroup.size());
        assertEquals(MsgTypeEnum.image, toGroup.get(0).getMsgType());
        assertTrue(((com.netease.nimlib.sdk.msg.attachment.ImageAttachment) toGroup.get(0).getAttachment()).getPath().endsWith("group_qr.png"));
    }

    @Test
    public void aFriendWhoBlockedMeDoesNotGetThePictureAndICanPickAgain() throws IOException {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        im().setBlack(bob, me(), true);
        waitFor("the friend list", () -> !MyRongIMUtil.getInstance(app).newGetFriendList().isEmpty());
        SelectUsersAct.actionStart(main, SelectUsersAct.SEND_GROUP_QRCode, picture().getPath());
        SelectUsersAct users = next(main, SelectUsersAct.class);
        pickAndSend(users, "Bob", () -> click(users, R.id.btn_confirm), "");
        assertEquals("分享失败", lastToast());
        assertFalse(users.isFinishing());
        assertTrue(users.findViewById(R.id.btn_confirm).isEnabled());
    }
}
