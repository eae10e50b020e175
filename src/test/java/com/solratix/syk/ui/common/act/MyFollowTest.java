/*
 * Drives the moments screen and the follow list against the test server to check following and
 * unfollowing authors. Each test logs in a fresh mobile and publishes moments from new friends. It
 * then opens the moments from the Discover tab and taps follow on their rows, and reaches the
 * follow list through the moments screen's right-hand button. The 1000dp-high screen set by the
 * Config qualifier gives the RecyclerViews room to lay out every row as a child, which is what
 * lets getChildAt(0) and getChildAt(1) reach them.
 */
package com.solratix.syk.ui.common.act;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.circle.act.CircleOfFriendsAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.act.MainScreenCase;
import com.solratix.syk.ui.main.fgm.DiscoverFgm;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The people I follow, reached from the moments, and unfollowing one. */
@Config(qualifiers = "h1000dp")
public class MyFollowTest extends MainScreenCase {

    @Test
    public void aFollowedAuthorIsListedUntilUnfollowed() {
        MainAct main = loginAs(newMobile());
        // One moment from a new friend makes the moments list hold exactly one row, so row 0 is
        // Bob's.
        server.publishMoment(newFriend("Bob"), "今天天气不错");
        tab(main, R.id.tv_tab_discover);
        tapRow(page(main, DiscoverFgm.class).findViewById(R.id.recyclerView), 0);
        CircleOfFriendsAct moments = next(main, CircleOfFriendsAct.class);
        // The moments rows exist only once the server's reply has been handled, so the wait must
        // come before the list is read.
        awaitReplies();
        RecyclerView topics = moments.findViewById(R.id.recyclerView_content);
        topics.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        awaitReplies();
        assertEquals("已关注", lastToast());

        click(moments, R.id.api_right_layout);
        MyFollowAct follows = next(moments, MyFollowAct.class);
        awaitReplies();
        RecyclerView list = follows.findViewById(R.id.recyclerView_content);
        // The account is new, so the follow just made is the only one the list can hold.
        assertEquals(1, list.getChildCount());
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        // The click opens a confirmation dialog, and the latest dialog Robolectric recorded is
        // that one; tv_right confirms the unfollow.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定不再关注？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        awaitReplies();
        assertEquals(0, list.getChildCount());
        // A second wait is needed for the moments screen's row to be updated after the unfollow's
        // reply.
        awaitReplies();
        // The moments list follows: Bob may be followed again.
        assertEquals(android.view.View.VISIBLE, topics.getChildAt(0).findViewById(R.id.tv_follow).getVisibility());
    }

    @Test
    public void aSecondUnfollowTappedBeforeTheFirstIsAnsweredKeepsTheRightRow() {
        MainAct main = loginAs(newMobile());
        server.publishMoment(newFriend("Bob"), "早");
        server.publishMoment(newFriend("Carol"), "晚");
        tab(main, R.id.tv_tab_discover);
        tapRow(page(main, DiscoverFgm.class).findViewById(R.id.recyclerView), 0);
        CircleOfFriendsAct moments = next(main, CircleOfFriendsAct.class);
        awaitReplies();
        RecyclerView topics = moments.findViewById(R.id.recyclerView_content);
        // Each follow waits for its reply before the next tap, so both authors are followed before
        // the list is opened.
        for (int i = 0; i < 2; i++) {
            topics.getChildAt(i).findViewById(R.id.tv_follow).performClick();
            awaitReplies();
        }
        click(moments, R.id.api_right_layout);
        MyFollowAct follows = next(moments, MyFollowAct.class);
        awaitReplies();
        RecyclerView list = follows.findViewById(R.id.recyclerView_content);
        // The name in row 1 is read before any unfollow, as the name expected to survive.
        String kept = ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        synchronized (server) {
            // The first unfollow is not answered yet when the second row's button is tapped.
            list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
            list.getChildAt(1).findViewById(R.id.btn_follow).performClick();
            // tv_left closes the second dialog without unfollowing, so only the first row's
            // unfollow reaches the server.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        }
        // The wait comes after the synchronized block, so the held-back reply to the first
        // unfollow is handled here.
        awaitReplies();
        assertEquals(1, list.getChildCount());
        // The row left must be the one read earlier, which shows the late reply removed the row
        // that was tapped and not one shifted into its place.
        assertEquals(kept, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
