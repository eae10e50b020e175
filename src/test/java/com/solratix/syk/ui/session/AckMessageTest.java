/*
 * Opens group chats of chosen sizes from the Messages tab and uses their read-receipt action. In a
 * small group the action opens a compose screen whose text is sent as a team message that asks for
 * acks. In a group of 101 members the action only shows a toast, while 100 members is still
 * allowed.
 */
package com.solratix.syk.ui.session;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.session.activity.SendAckMsgActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group message that asks for read receipts, and its limit to groups of at most 100 members. */
public class AckMessageTest extends ChatCase {

    /** A group of this many members (the owner and me among them) whose owner wrote in it; opened from the Messages tab. */
    private TeamMessageActivity openGroup(MainAct main, String owner, int size) {
        // Starts with the user and adds member2 up to member(size-1); with the owner that makes
        // size members, so size 3 gives the owner, the user and member2.
        List<String> members = new ArrayList<>(Collections.singletonList(me()));
        for (int i = 2; i < size; i++) {
            members.add("member" + i);
        }
        String team = im().createTeam(owner, "群" + size, members);
        // The owner's message puts the group in the Messages tab, where it is found by its name.
        im().deliver(owner, team, true, "welcome " + size, null);
        return openConversation(main, "群" + size, TeamMessageActivity.class);
    }

    @Test
    public void theReadReceiptMessageIsWrittenOnItsScreenAndSentToTheGroup() {
        MainAct main = loginAs(newMobile());
        TeamMessageActivity chat = openGroup(main, newFriend("Bob"), 3);

        action(chat, "已读回执");
        SendAckMsgActivity compose = next(chat, SendAckMsgActivity.class);
        // An empty message is refused with a toast.
        click(compose, R.id.btn_confirm);
        assertEquals("请输入消息内容", lastToast());
        type(compose, R.id.edit_content, "明天八点集合");
        click(compose, R.id.btn_confirm);
        // The compose screen's result goes back to the chat, which sends the message.
        returnResult(chat, compose);

        assertEquals("明天八点集合", lastRowText(chat, R.id.nim_text));
        // The team id comes from the chat's account extra; the last stored message must carry the
        // text and the ack flag.
        List<IMMessage> sent = im().queryMessageListBlock(chat.getIntent().getStringExtra("account"), SessionTypeEnum.Team);
        IMMessage last = sent.get(sent.size() - 1);
        assertEquals("明天八点集合", last.getContent());
        assertTrue(last.needMsgAck());
    }

    @Test
    public void onlyGroupsOfAtMostAHundredMembersMaySendIt() {
        MainAct main = loginAs(newMobile());
        TeamMessageActivity big = openGroup(main, newFriend("Bob"), 101);
        action(big, "已读回执");
        // 101 members is over the limit, so there is a toast and no screen starts.
        assertEquals("已读回执适用于小于100人的群", lastToast());
        assertNull(shadowOf(big).getNextStartedActivity());

        big.finish();
        TeamMessageActivity hundred = openGroup(main, newFriend("Carol"), 100);
        action(hundred, "已读回执");
        // 100 members is within the limit, so the compose screen opens.
        next(hundred, SendAckMsgActivity.class);
    }
}
