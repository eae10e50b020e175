package com.solratix.syk.ui.session;

import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.contact.act.AddFriendInfoAct;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J52-J75: each custom message as a user sees and taps it in the chat. */
public class CustomMessagesTest extends CustomMessagesCase {

    private static String card(String accid, String nick, String no) {
        return "{\"type\":7,\"cardUserId\":\"" + accid + "\",\"cardUserName\":\"" + nick + "\",\"cardUserNo\":\"" + no + "\",\"cardUserHead\":\"\"}";
    }

    /** J52: a card opens one's own profile, a friend's page, or the add-friend page of a stranger. */
    @Test
    public void aCardOpensOwnProfileAFriendOrAStranger() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        String stranger = server.createAccount(newMobile(), PASSWORD, "Dave");
        deliver(bob, me(), false, card(me(), "Me", "1001"));
        deliver(bob, me(), false, card(carol, "Carol", "1002"));
        deliver(bob, me(), false, card(stranger, "Dave", "1003"));
        BaseMessageActivity chat = openChat(false);
        View daveRow = row(chat, 2);
        assertShown(daveRow, R.id.ll_left, true);
        assertShown(daveRow, R.id.ll_right, false);
        assertEquals("Dave", text(daveRow, R.id.tv_name_left));
        assertEquals("1003", text(daveRow, R.id.tv_no_left));
        tap(row(chat, 0));
        next(chat, UserInfoAct.class);
        tap(row(chat, 1));
        next(chat, FriendInfoAct.class);
        tap(daveRow);
        next(chat, AddFriendInfoAct.class);
    }
}
