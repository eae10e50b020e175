/*
 * Drives the Contacts tab through Robolectric: each test signs in with a fresh mobile number, adds
 * friends on the test server, switches to the tab and waits for its requests before reading any
 * views. Rows are read from the RecyclerView's child views, so the tall-screen qualifier keeps
 * every header row and friend laid out. The friends list holds one more child than there are
 * friends, so friends start at position 1. The name and search helpers read a row's name and
 * submit a query through the keyboard action, then let the looper run.
 */
package com.solratix.syk.ui.main.act;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.contact.act.GroupListAct;
import com.solratix.syk.ui.contact.act.NewFriendAct;
import com.solratix.syk.ui.mine.act.BlackListAct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.netease.nimlib.sdk.ImStore;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Contacts tab (on a tall screen, where the header and the friends fit). */
@Config(qualifiers = "h1000dp")
public class ContactsTabTest extends MainScreenCase {

    /**
     * Reads tv_name from the laid-out child at this index, not from the adapter item, so the row
     * must be on screen when this is called.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * The query is submitted through the keyboard's search action, as a user would submit it.
     * idle() then lets the resulting UI work finish before the caller reads the views.
     */
    private static void search(EditText edit, String text) {
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void theFriendsAreListedSearchedRefreshedAndOpened() {
        MainAct main = loginAs(newMobile());
        // Carol is added before Bob, yet Bob is listed first, so the list is ordered by name and
        // not by the order in which friends were added.
        newFriend("Carol");
        String bob = newFriend("Bob");
        awaitReplies();
        tab(main, R.id.tv_tab_address_book);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Two friends give three children: one leading row, then the friends from position 1.
        assertEquals(3, list.getChildCount());
        assertEquals("Bob", name(list, 1));
        assertEquals("Carol", name(list, 2));

        EditText edit = main.findViewById(R.id.edit_search);
        RecyclerView found = main.findViewById(R.id.search_recyclerView);
        // "aro" sits inside "Carol" and not at its start, so the search matches a substring
        // anywhere in the nickname.
        search(edit, "aro");
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_search_content).getVisibility());
        assertEquals(1, found.getChildCount());
        assertEquals("Carol", name(found, 0));

        // A query with no match shows the no-result panel, which echoes the query back in
        // tv_not_result.
        search(edit, "zzz");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_not_result).getVisibility());
        assertEquals("zzz", ((TextView) main.findViewById(R.id.tv_not_result)).getText().toString());

        // Clearing the text brings back the full list without a search action, hides the no-result
        // panel again and leaves the friend count unchanged.
        edit.setText("");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_not_result).getVisibility());
        assertEquals(3, list.getChildCount());

        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // The pull-to-refresh must end by itself once the reload is answered, and the reload must
        // not add duplicate rows.
        refresh.autoRefresh();
        idle();
        assertFalse(refresh.isRefreshing());
        assertEquals(3, list.getChildCount());

        // Position 1 is Bob, so the started FriendInfoAct must carry Bob's account id in its accid
        // extra.
        tapRow(list, 1);
        assertEquals(bob, next(main, FriendInfoAct.class).getIntent().getStringExtra("accid"));
    }

    @Test
    public void aFriendRequestShowsOnTheNewFriendsBadge() {
        MainAct main = loginAs(newMobile());
        // The request goes from a new account, Eve, to the signed-in user before the tab is
        // opened, so the badge shows exactly one.
        server.requestFriend(server.createAccount(newMobile(), PASSWORD, "Eve"), me());
        tab(main, R.id.tv_tab_address_book);
        TextView badge = main.findViewById(R.id.rl_newfriend).findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        click(main, R.id.rl_newfriend);
        next(main, NewFriendAct.class);
        awaitReplies();
        // Back from the new friends: the request is seen and the badge goes.
        returnToMain();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theGroupsAndTheBlackListOpenFromTheHeader() {
        MainAct main = loginAs(newMobile());
        tab(main, R.id.tv_tab_address_book);
        // Each header row shows its label.
        for (int id : new int[]{R.id.rl_newfriend, R.id.rl_group, R.id.rl_black, R.id.rl_customer}) {
            // A width above zero shows that the row's first child was measured and laid out, which
            // is how this loop checks that each label is shown.
            assertTrue(((ViewGroup) main.findViewById(id)).getChildAt(0).getWidth() > 0);
        }
        click(main, R.id.rl_group);
        next(main, GroupListAct.class);
        click(main, R.id.rl_black);
        next(main, BlackListAct.class);
    }

    @Test
    public void theFriendsPageSetsARemarkBlacklistsAndDeletes() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        awaitReplies();
        tab(main, R.id.tv_tab_address_book);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        tapRow(list, 1);
        FriendInfoAct info = next(main, FriendInfoAct.class);
        // Bob is a friend, so the friend page offers the delete button that the last step of this
        // test uses.
        assertTrue(info.findViewById(R.id.btn_delete).isShown());

        click(info, R.id.btn_remark);
        // The remark prompt is an AlertDialog with a custom view, and its EditText is the first
        // child of the appcompat custom container.
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) remark.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("老王");
        remark.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReplies();
        // Once the reply arrives, the contacts list behind the friend page shows the remark in
        // place of the nickname.
        assertEquals("老王", name(list, 1));

        click(info, R.id.btn_black);
        awaitReplies();
        // The blacklist state is checked directly in the IM store and not only through the UI.
        assertTrue(ImStore.get().isBlack(me(), bob));
        click(main, R.id.rl_black);
        BlackListAct black = next(main, BlackListAct.class);
        awaitReplies();
        RecyclerView blocked = black.findViewById(R.id.recyclerView);
        assertEquals("Bob", name(blocked, 0));
        // The row's action button takes Bob off the black list: the list empties, and the IM store
        // no longer has him blocked.
        blocked.getChildAt(0).findViewById(R.id.btn_action).performClick();
        awaitReplies();
        assertEquals(0, blocked.getChildCount());
        assertFalse(ImStore.get().isBlack(me(), bob));

        // Deleting asks for confirmation. The positive button removes the friend, closes the
        // friend page and leaves only the leading row in the contacts list.
        click(info, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReplies();
        assertTrue(info.isFinishing());
        assertFalse(ImStore.get().isFriend(me(), bob));
        assertEquals(1, list.getChildCount());
    }
}
