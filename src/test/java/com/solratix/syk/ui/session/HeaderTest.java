/*
 * Checks the peer's header in a one-to-one chat across two visits. The expected number comes from
 * the syNumber key of the friend's user-info extension JSON, and the first visit must show it as
 * the subtitle with the rename notice hidden. The server then renames the friend and a new message
 * arrives. Reopening the conversation under the new name must show a notice quoting both the old
 * and the new nickname.
 */
package com.solratix.syk.ui.session;

import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The P2P chat shows the peer's number, and a notice once the peer renamed since the last chat. */
public class HeaderTest extends ChatCase {

    @Test
    public void theChatShowsThePeersNumberAndTheirLatestRename() throws JSONException {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String number = new JSONObject(im().getUserInfo(bob).getExtension()).getString("syNumber");
        im().deliver(bob, me(), false, "hi", null);
        P2PMessageActivity chat = openConversation(main, "Bob", P2PMessageActivity.class);
        TextView subtitle = chat.findViewById(R.id.nim_subtitle);
        waitFor("the number", () -> subtitle.getVisibility() == View.VISIBLE);
        assertEquals(number, subtitle.getText().toString());
        // Pending replies are drained before the GONE check, so the notice is judged only after
        // they have been handled.
        awaitReplies();
        assertEquals(View.GONE, chat.findViewById(R.id.nim_notice).getVisibility());
        chat.finish();

        server.setProfile(bob, "nick", "Bobby");
        im().deliver(bob, me(), false, "new name", null);
        P2PMessageActivity again = openConversation(main, "Bobby", P2PMessageActivity.class);
        TextView notice = again.findViewById(R.id.nim_notice);
        waitFor("the notice", () -> notice.getVisibility() == View.VISIBLE);
        assertEquals("对方已将昵称“Bob”修改为“Bobby”", notice.getText().toString());
    }
}
