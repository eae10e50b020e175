package com.solratix.syk.ui.session;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nimlib.sdk.ImStore;

import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The chat tests: a signed-in user, friends who write first, and the chat screen's list and buttons. */
abstract class ChatCase extends AppTest {

    /** Taps the conversation of this name on the Messages tab and opens the chat it starts. */
    protected <T extends Activity> T openConversation(MainAct main, String name, Class<T> screen) {
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversation " + name, () -> row(list, R.id.nim_recent_name, name) != null);
        tapRow(list, R.id.nim_recent_name, name);
        return next(main, screen);
    }

    /** The digest of the conversation at this place of the Messages tab. */
    protected static String digest(MainAct main, int position) {
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        idle();
        return ((TextView) list.getChildAt(position).findViewById(R.id.nim_recent_digest)).getText().toString();
    }

    protected static RecyclerView messages(Activity chat) {
        return laidOut(chat.findViewById(R.id.nim_message_list));
    }

    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list;
    }

    /** Taps the row of the list whose view of this id shows the text. */
    protected static void tapRow(RecyclerView list, int id, String text) {
        tapRow(list, id, text, View.NO_ID);
    }

    /** Taps the view clickId (or the whole row for NO_ID) in the row whose view of this id shows the text. */
    protected static void tapRow(RecyclerView list, int id, String text, int clickId) {
        View row = row(list, id, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        (clickId == View.NO_ID ? row : row.findViewById(clickId)).performClick();
        idle();
    }

    /** The row of the list whose view of this id shows the text, or null. */
    protected static View row(RecyclerView list, int id, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the last row of the chat, as its view holder shows it. */
    protected static String lastRowText(Activity chat, int id) {
        RecyclerView list = messages(chat);
        View row = list.getChildAt(list.getChildCount() - 1);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Hands the result of the screen the chat started for a result back to the chat. */
    protected static void returnResult(Activity chat, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Hands the result a finished screen set back to the chat that started it. */
    protected static void returnResult(Activity chat, Activity finished) {
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        shadowOf(chat).receiveResult(finished.getIntent(), Activity.RESULT_OK, shadowOf(finished).getResultIntent());
        idle();
    }

    protected static ImStore im() {
        return ImStore.get();
    }
}
