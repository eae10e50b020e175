/*
 * Adds a friend by search and accepts an incoming request, against the test server. Search is
 * opened from the popup of the Messages tab's right icon and from the Contacts tab's right icon.
 * The search helper types, taps and waits for the reply. Depending on the text, the result is a
 * toast or a new screen: the found user's info, a friend's page or the user's own page. A request
 * created on the server side is then accepted from the new friends screen, and the friend list is
 * watched until it grows.
 */
package com.solratix.syk.ui.contact.act;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.act.MainScreenCase;
import com.solratix.syk.ui.main.fgm.AddressBookFgm;
import com.solratix.syk.ui.main.fgm.MessageFgm;
import com.solratix.syk.ui.message.act.ApplicationVerificationAct;

import org.junit.Test;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add a friend by number or mobile from either tab, and accept a request in the new friends. */
@Config(qualifiers = "h1000dp")
public class AddFriendTest extends MainScreenCase {

    /**
     * Each search waits for the server's reply, so the caller can read the toast or the next
     * screen right after.
     */
    private void search(AddFriendAct add, String text) {
        type(add, R.id.edt_search, text);
        click(add, R.id.btn_search);
        awaitReplies();
    }

    @Test
    public void aUserFoundByMobileIsAskedAndTheirRequestAccepted() {
        String myMobile = newMobile();
        MainAct main = loginAs(myMobile);
        String mobile = newMobile();
        server.createAccount(mobile, PASSWORD, "Bob");
        page(main, MessageFgm.class).findViewById(R.id.ll_iv_right).performClick();
        // Robolectric's shadow of the application returns the most recently shown PopupWindow,
        // which here is the Messages tab's menu.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_add_friend).performClick();
        AddFriendAct add = next(main, AddFriendAct.class);
        // An empty search is stopped with a prompt toast, and "123" matches no account, so neither
        // opens a screen.
        search(add, "");
        assertEquals("请输入账号/手机号", lastToast());
        search(add, "123");
        assertEquals("该用户不存在", lastToast());
        search(add, mobile);
        AddFriendInfoAct info = next(add, AddFriendInfoAct.class);
        assertEquals("Bob", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        click(info, R.id.btn_confirm);
        ApplicationVerificationAct ask = next(info, ApplicationVerificationAct.class);
        click(ask, R.id.btn_confirm);
        awaitReplies();
        // The ask screen finishing after the reply shows the request was sent.
        assertTrue(ask.isFinishing());

        // Eve asks me; I accept in the new friends, and she is on my friend list.
        String eveMobile = newMobile();
        String eve = server.createAccount(eveMobile, PASSWORD, "Eve");
        // The request is made on the server, so the new friends list holds just this one row.
        server.requestFriend(eve, me());
        tab(main, R.id.tv_tab_address_book);
        click(main, R.id.rl_newfriend);
        NewFriendAct requests = next(main, NewFriendAct.class);
        awaitReplies();
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.btn_action).performClick();
        awaitReplies();
        // After accepting, the row's action button shows a changed text instead of the accept
        // action.
        assertEquals("已添加", ((TextView) list.getChildAt(0).findViewById(R.id.btn_action)).getText().toString());
        returnToMain();
        RecyclerView friends = main.findViewById(R.id.recyclerView);
        // The friend list refreshes after the acceptance, so its row count is polled until it
        // reaches two.
        waitFor("Eve on the friend list", () -> friends.getChildCount() == 2);

        // From the Contacts tab: a friend's mobile opens the friend's page, my own opens mine.
        page(main, AddressBookFgm.class).findViewById(R.id.ll_iv_right).performClick();
        add = next(main, AddFriendAct.class);
        search(add, eveMobile);
        // The friend's page is opened with the accid that createAccount returned for Eve.
        assertEquals(eve, next(add, FriendInfoAct.class).getIntent().getStringExtra("accid"));
        search(add, myMobile);
        // Searching the logged-in user's own mobile leads to the user's own info screen instead.
        next(add, UserInfoAct.class);
    }
}
