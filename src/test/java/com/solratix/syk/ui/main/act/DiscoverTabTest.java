/*
 * Checks two entries of the Discover tab's grid. The first shows an unread badge for a friend's
 * new moment, which clears after the moments screen opens. The last hands an https link to the
 * system through an ACTION_VIEW intent.
 */
package com.solratix.syk.ui.main.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.circle.act.CircleOfFriendsAct;
import com.solratix.syk.ui.main.fgm.DiscoverFgm;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab. */
public class DiscoverTabTest extends MainScreenCase {

    @Test
    public void aFriendsNewMomentShowsOnTheBadgeUntilTheMomentsAreOpened() {
        MainAct main = loginAs(newMobile());
        // The moment is published before the tab opens, so the tab's first load already counts it.
        server.publishMoment(newFriend("Bob"), "今天天气不错");
        tab(main, R.id.tv_tab_discover);
        RecyclerView grid = page(main, DiscoverFgm.class).findViewById(R.id.recyclerView);
        TextView badge = grid.getChildAt(0).findViewById(R.id.tv_msg_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        tapRow(grid, 0);
        next(main, CircleOfFriendsAct.class);
        awaitReplies();
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void theAntiFraudEntryOpensItsPageInTheBrowser() {
        MainAct main = loginAs(newMobile());
        tab(main, R.id.tv_tab_discover);
        RecyclerView grid = page(main, DiscoverFgm.class).findViewById(R.id.recyclerView);
        // The anti-fraud entry is the last child of the grid.
        tapRow(grid, grid.getChildCount() - 1);
        // The intent goes to an outside viewer, so it is read from the shadow's queue of started
        // activities rather than opened as an app screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https", intent.getData().getScheme());
    }
}
