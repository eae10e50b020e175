/*
 * Checks the Messages tab and the chat against payloads delivered straight into the IM store.
 * Custom JSON types 7, 8 and 11 get their own digest labels, while the unknown type 99 falls back
 * to the message's own text. A card also opens in the chat through its card view holder. The
 * second test follows unread counts: each delivered text raises its conversation's count, and
 * opening a chat hides that count while the others keep theirs. rowText finds rows by conversation
 * name, so the tests do not depend on list order.
 */
package com.solratix.syk.ui.session;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The rules the chats rest on: custom payloads are parsed by their type into the app's attachments, which the
 * conversation list digests and the chat shows through the view holder registered for them; unread counts.
 */
public class ConversationListTest extends ChatCase {

    /**
     * Fails with a NullPointerException when no row shows the name, which ends the test.
     */
    private static String rowText(MainAct main, String name, int id) {
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        return ((TextView) row(list, R.id.nim_recent_name, name).findViewById(id)).getText().toString();
    }

    @Test
    public void customMessagesAreParsedByTypeDigestedAndShownByTheirViewHolder() {
        MainAct main = loginAs(newMobile());
        String carl = newFriend("Carl");
        // The text is null, so the digest can come only from the parsed card attachment.
        im().deliver(carl, me(), false, null, "{\"type\":7,\"cardUserId\":\"u1\",\"cardUserName\":\"Zoe\",\"cardUserNo\":\"12345678\"}");
        im().deliver(newFriend("Pia"), me(), false, null, "{\"type\":8,\"sendUserId\":\"x\"}");
        im().deliver(newFriend("Sam"), me(), false, null, "{\"type\":11,\"title\":\"活动通知\",\"content\":\"…\"}");
        // Carries both a text and an unknown type; the check below expects the text to win over
        // any generic label.
        im().deliver(newFriend("Uma"), me(), false, "来自新版本的消息", "{\"type\":99}");
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        // Waits until all four conversations are laid out before any digest is read.
        waitFor("the conversations", () -> laidOut(list).getChildCount() == 4);
        assertEquals("[个人名片]", rowText(main, "Carl", R.id.nim_recent_digest));
        assertEquals("[戳一戳]", rowText(main, "Pia", R.id.nim_recent_digest));
        assertEquals("[活动通知]", rowText(main, "Sam", R.id.nim_recent_digest));
        assertEquals("an unknown type keeps the message's own text", "来自新版本的消息", rowText(main, "Uma", R.id.nim_recent_digest));

        P2PMessageActivity chat = openConversation(main, "Carl", P2PMessageActivity.class);
        // A received card shows the card user's name on the left-hand side of its row.
        assertEquals("Zoe", lastRowText(chat, R.id.tv_name_left));
        // Closes the card chat before the next conversation is opened from the same main screen.
        chat.finish();
        P2PMessageActivity unknown = openConversation(main, "Uma", P2PMessageActivity.class);
        // The unknown type is shown in the chat as a plain text row carrying the message's text.
        assertEquals("来自新版本的消息", lastRowText(unknown, R.id.nim_text));
    }

    @Test
    public void eachConversationCountsItsUnreadMessagesUntilItIsOpened() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        im().deliver(bob, me(), false, "one", null);
        im().deliver(bob, me(), false, "two", null);
        im().deliver(carol, me(), false, "hey", null);
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversations", () -> laidOut(list).getChildCount() == 2);
        // Two texts from Bob count as 2, one from Carol as 1.
        assertEquals("2", rowText(main, "Bob", R.id.nim_recent_unread));
        assertEquals("1", rowText(main, "Carol", R.id.nim_recent_unread));

        P2PMessageActivity chat = openConversation(main, "Bob", P2PMessageActivity.class);
        // Arrives while Bob's chat is open, so it is read on arrival and does not raise the count
        // again.
        im().deliver(bob, me(), false, "three", null);
        idle();
        assertEquals("read while the chat is open", "three", lastRowText(chat, R.id.nim_text));
        // Lays the list out again so Bob's row reflects the cleared count.
        laidOut(list);
        // A cleared count hides the badge (GONE) rather than showing zero.
        assertEquals(View.GONE, row(list, R.id.nim_recent_name, "Bob").findViewById(R.id.nim_recent_unread).getVisibility());
        assertEquals("1", rowText(main, "Carol", R.id.nim_recent_unread));
    }
}
