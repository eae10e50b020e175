package com.solratix.syk.ui.session;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.ImStore;

import static org.junit.Assert.assertEquals;

/** Custom chat messages: a signed-in user, the messages others (or the backend) send, and the chat that lists them. */
abstract class CustomMessagesCase extends AppTest {
    protected MainAct main;

    /** A custom message from one account into a session, as the IM cloud hands it on. */
    protected static void deliver(String from, String to, boolean team, String json) {
        ImStore.get().deliver(from, to, team, null, json);
    }

    /** Opens the only conversation of the Messages tab, as the user taps it. */
    protected BaseMessageActivity openChat(boolean team) {
        RecyclerView recents = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversation", () -> recents.getChildCount() == 1);
        recents.getChildAt(0).performClick();
        idle();
        BaseMessageActivity chat = team ? next(main, TeamMessageActivity.class) : next(main, P2PMessageActivity.class);
        awaitReplies();
        return chat;
    }

    /** The rows of the chat's message list. */
    protected static RecyclerView messages(BaseMessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        for (int pass = 0; pass < 2; pass++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            idle();
        }
        return list;
    }

    protected static View row(BaseMessageActivity chat, int index) {
        return messages(chat).getChildAt(index);
    }

    /** Taps a row's content, as the user taps the bubble. */
    protected void tap(View row) {
        row.findViewById(R.id.nim_content).performClick();
        idle();
        awaitReplies();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void assertShown(View root, int id, boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, root.findViewById(id).getVisibility());
    }

}
