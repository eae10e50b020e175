/*
 * Drives the chat's card action from end to end. A signed-in user opens a conversation, picks
 * friends in SelectUsersAct and types a note in the confirm dialog. The tests then read the IM
 * store and the screens to see what went out. sendCards is the shared path. Each test first seeds
 * friends and one incoming message, so the conversation is on the Messages tab before it is
 * opened. Results are checked in the store (message count and order), in the toast, in the chat's
 * rows and in the conversation digest.
 */
package com.solratix.syk.ui.session;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.session.extension.CardMsgAttachment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A friend's card is sent into the chat; friends who closed adding by card get none. */
public class CardMessageTest extends ChatCase {

    /** In the open chat, picks these friends for cards and confirms with a note. */
    private <T extends Activity> T sendCards(T chat, String note, String... names) {
        // Opens the selection screen from the chat's action bar; next expects SelectUsersAct to be
        // the activity the chat started.
        action(chat, "名片");
        SelectUsersAct select = next(chat, SelectUsersAct.class);
        RecyclerView friends = select.findViewById(R.id.recyclerView_content);
        // The friend list fills in after the screen opens, so tapRow could not find any name until
        // rows exist.
        waitFor("the friends", () -> laidOut(friends).getChildCount() > 0);
        for (String name : names) {
            // Taps the row's content container, not the row itself, to toggle the friend's
            // selection.
            tapRow(friends, R.id.tv_name, name, R.id.ll_content_parent);
        }
        click(select, R.id.btn_confirm);
        // Confirming the selection opens the note dialog, which is taken as the latest dialog
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_msg)).setText(note);
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The selection screen finishing marks the end of sending, so the store and toast checks
        // after this see the sent messages.
        waitFor("the cards", () -> select.isFinishing());
        // Returns the same chat so the caller can keep working on it.
        return chat;
    }

    @Test
    public void aFriendsCardGoesIntoTheChatWithTheNote() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        im().deliver(bob, me(), false, "who can fix my bike?", null);
        P2PMessageActivity chat = sendCards(openConversation(main, "Bob", P2PMessageActivity.class), "找她", "Carol");
        assertEquals("发送名片成功", lastToast());

        List<IMMessage> sent = im().queryMessageListBlock(bob, SessionTypeEnum.P2P);
        // Three messages in order: Bob's text at 0, the note sent as its own message at 1, and
        // Carol's card at 2.
        assertEquals(3, sent.size());
        assertEquals("找她", sent.get(1).getContent());
        CardMsgAttachment card = (CardMsgAttachment) sent.get(2).getAttachment();
        assertEquals(carol, card.getCardUserId());
        assertEquals("Carol", card.getCardUserName());
        // Each of the three stored messages also shows as a row in the chat.
        assertEquals(3, messages(chat).getChildCount());
        // The card is the newest message, so the top conversation's digest is the card label.
        assertEquals("[个人名片]", digest(main, 0));
    }

    @Test
    public void friendsWhoClosedAddingByCardAreNamedAndGetNoCard() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        // Dave is made a friend whose profile turns off adding by card, while Erin keeps the
        // default.
        server.setProfile(newFriend("Dave"), "isEnableCardSearch", false);
        newFriend("Erin");
        im().deliver(bob, me(), false, "hi", null);
        sendCards(openConversation(main, "Bob", P2PMessageActivity.class), "", "Dave", "Erin");
        // The toast names the friend whose card was refused.
        assertEquals("Dave关闭了通过名片加好友", lastToast());
        List<IMMessage> sent = im().queryMessageListBlock(bob, SessionTypeEnum.P2P);
        // Only two messages: the incoming text and Erin's card; the empty note added no message
        // and Dave's card was not sent.
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).getAttachment() instanceof CardMsgAttachment);
    }

    @Test
    public void inAGroupChatTheCardGoesToTheGroup() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        // Bob creates the team with the signed-in user as its only other member.
        String team = im().createTeam(bob, "车友会", Collections.singletonList(me()));
        // The true flag delivers into the team session, which makes the group conversation appear.
        im().deliver(bob, team, true, "who can fix my bike?", null);
        sendCards(openConversation(main, "车友会", TeamMessageActivity.class), "", "Carol");
        assertEquals("发送名片成功", lastToast());
        List<IMMessage> sent = im().queryMessageListBlock(team, SessionTypeEnum.Team);
        assertEquals(2, sent.size());
        assertEquals(carol, ((CardMsgAttachment) sent.get(1).getAttachment()).getCardUserId());
        // In a group the digest starts with the sender's name, so only its ending is checked.
        assertTrue(digest(main, 0).endsWith(": [个人名片]"));
    }
}
