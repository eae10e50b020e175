/*
 * Covers the Messages tab: the recent-conversation list fed by messages delivered into the IM
 * store, the notice bar and announcement popup driven by the test server's notices, the global
 * search screen, and the no-network banner. Tests that change server.notices rely on the @After
 * hook to reset them, so each test starts from the server's default notice and announcement.
 * Several checks make the tab load again by switching to another tab and back, and each switch
 * waits for the requests it starts.
 */
package com.solratix.syk.ui.main.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.AllSearchAct;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.ImStore;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab. */
public class MessageTabTest extends MainScreenCase {

    @After
    public void restoreNotices() {
        // Resets the notices served by the test server, so a notice or announcement changed in one
        // test does not carry into the next.
        server.notices.reset();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aFriendsMessagesShowInTheListWithTheTabBadgeAndATapOpensTheChat() {
        MainAct main = loginAs(newMobile());
        String friend = newFriend("Bob");
        // A hundred unread messages push the count past what the tab badge shows, so its text is
        // capped at 99+.
        for (int i = 1; i <= 100; i++) {
            ImStore.get().deliver(friend, me(), false, "hello " + i, null);
        }
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        // The conversation row does not appear at once, so the test polls until the single row is
        // there.
        waitFor("the conversation", () -> list.getChildCount() == 1);
        assertEquals("Bob", text(list.getChildAt(0), R.id.nim_recent_name));
        // The digest shows the latest message, the hundredth.
        assertEquals("hello 100", text(list.getChildAt(0), R.id.nim_recent_digest));
        assertEquals("99+", text(main.getWindow().getDecorView(), R.id.tv_unread_count));
        tapRow(list, 0);
        assertEquals(friend, next(main, P2PMessageActivity.class).getIntent().getStringExtra("account"));
        // Read in the chat: the badge goes.
        assertEquals(View.GONE, main.findViewById(R.id.tv_unread_count).getVisibility());
    }

    @Test
    public void aGroupsRedPacketShowsItsDigestAndATapOpensTheGroupChat() {
        MainAct main = loginAs(newMobile());
        String friend = newFriend("Bob");
        // Bob creates the team with the signed-in user as its only other member.
        String team = ImStore.get().createTeam(friend, "周末聚会", Collections.singletonList(me()));
        // The red packet is a text message with a JSON attachment. Its digest is the text plus the
        // attachment's name after a sender prefix, so only the part after the colon is compared.
        ImStore.get().deliver(friend, team, true, "[红包]", "{\"type\":5,\"name\":\"恭喜发财\"}");
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversation", () -> list.getChildCount() == 1);
        assertEquals("周末聚会", text(list.getChildAt(0), R.id.nim_recent_name));
        assertTrue(text(list.getChildAt(0), R.id.nim_recent_digest).endsWith(": [红包]恭喜发财"));
        tapRow(list, 0);
        assertEquals(team, next(main, TeamMessageActivity.class).getIntent().getStringExtra("account"));
    }

    @Test
    public void theNoticeBarShowsTheServersNoticeOnlyWhileItIsOpen() {
        MainAct main = loginAs(newMobile());
        View bar = main.findViewById(R.id.rl_scroll);
        // The notice is fetched after login, so the bar is read only once the replies have come
        // back.
        awaitReplies();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("欢迎使用，请勿向陌生人转账，谨防诈骗。", text(main.getWindow().getDecorView(), R.id.tv_scroll));

        // Switching to Me and back makes the Messages tab fetch the notice again, and a notice
        // whose flag is false hides the bar.
        server.notices.setRollNotice("系统维护通知", false);
        tab(main, R.id.tv_tab_mine);
        tab(main, R.id.tv_tab_message);
        assertEquals(View.GONE, bar.getVisibility());

        // An open notice with empty text also keeps the bar hidden.
        server.notices.setRollNotice("", true);
        tab(main, R.id.tv_tab_mine);
        tab(main, R.id.tv_tab_message);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void theAnnouncementPopsUpAfterLoginAndReadClosesIt() {
        MainAct main = loginAs(newMobile());
        awaitReplies();
        // The popup after login is the latest dialog, and tv_left is the button that reads it and
        // closes it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("平台公告", text(popup.getWindow().getDecorView(), R.id.tv_title));
        popup.findViewById(R.id.tv_left).performClick();
        assertFalse(popup.isShowing());
        // A daily announcement is not shown again on the same day.
        tab(main, R.id.tv_tab_mine);
        tab(main, R.id.tv_tab_message);
        assertFalse(popup.isShowing());
    }

    /** Back on the Messages tab: whether the announcement popped up again (it is then closed). */
    private boolean popsUpOnReturn(MainAct main) {
        tab(main, R.id.tv_tab_address_book);
        tab(main, R.id.tv_tab_message);
        // This may be the dialog from an earlier check. Dismissing it here means the next call
        // cannot mistake a popup left open for a new one.
        Dialog popup = ShadowDialog.getLatestDialog();
        boolean shown = popup.isShowing();
        popup.dismiss();
        return shown;
    }

    @Test
    public void theAnnouncementFollowsItsFrequency() {
        MainAct main = loginAs(newMobile());
        awaitReplies();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.dismiss();
        // Here the last argument sets the frequency: as the checks below show, 1 shows the
        // announcement on every return and 2 at most once an hour.
        server.notices.setNoticeFrame("维护公告", "<p>每次</p>", true, "1");
        assertTrue("a changed frequency shows it at once", popsUpOnReturn(main));
        assertEquals("the fetched title", "维护公告", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        assertTrue("every time", popsUpOnReturn(main));

        server.notices.setNoticeFrame("平台公告", "<p>每小时</p>", true, "2");
        assertTrue(popsUpOnReturn(main));
        assertFalse("not twice in an hour", popsUpOnReturn(main));
        // Setting the stored time in showMessageDialog 61 minutes back makes the last showing
        // older than an hour without waiting. commit writes it before the next check reads it.
        app.getSharedPreferences("showMessageDialog", Context.MODE_PRIVATE).edit()
                .putLong("time", System.currentTimeMillis() - 61 * 60 * 1000).commit();
        assertTrue("again after an hour", popsUpOnReturn(main));

        // A disabled announcement stays hidden even with the every-time frequency.
        server.notices.setNoticeFrame("平台公告", "<p>停用</p>", false, "1");
        assertFalse("a disabled announcement", popsUpOnReturn(main));
    }

    @Test
    public void searchFindsAFriendByNickAndOpensTheChat() {
        MainAct main = loginAs(newMobile());
        String friend = newFriend("Carol");
        newFriend("Dave");
        awaitReplies();
        click(main, R.id.ll_search);
        AllSearchAct search = next(main, AllSearchAct.class);
        // "aro" matches Carol and not Dave.
        type(search, R.id.edit_search, "aro");
        RecyclerView results = search.findViewById(R.id.recyclerView_content);
        idle();
        assertEquals(1, results.getChildCount());
        assertEquals("Carol", text(results.getChildAt(0), R.id.tv_name));
        tapRow(results, 0);
        // Opening a result starts the one-to-one chat with that friend's account.
        assertEquals(friend, next(search, P2PMessageActivity.class).getIntent().getStringExtra("account"));

        // The search screen still takes input after the chat was started from it, and a query with
        // no match shows tv_not_result.
        type(search, R.id.edit_search, "zzz");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_not_result).getVisibility());
    }

    @Test
    public void losingTheNetworkShowsTheBannerUntilItComesBack() {
        MainAct main = loginAs(newMobile());
        View banner = main.findViewById(R.id.no_net_layout);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored afterwards.
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        // Clearing the active network and then broadcasting CONNECTIVITY_ACTION makes the device
        // look disconnected to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
