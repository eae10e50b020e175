/*
 * Sends a packet to Bob, lets it expire, and follows the refund notice from the recent list to the
 * expired packet's page, checking its amount and its reason texts.
 */
package com.solratix.syk.ui.radPacket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.solratix.syk.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The page of an expired red packet, from the notice of its refund. */
public class RedPacketPastdueTest extends MoneyCase {

    @Test
    public void theRefundNoticeOfAnExpiredPacketOpensItsPage() {
        signInWith(10);
        String bob = newFriend("Bob");
        // 8.88 of the 10 goes into a packet that Bob never grabs.
        String no = server.sendRedPacket(me(), bob, false, 0, "8.88", 1, "", PAY_PASSWORD);
        server.expireRedPacket(no);
        // A day later the sender looks at the packet; the money goes back and the payment notices tell so.
        P2PMessageActivity chat = openChat(bob);
        // Bob's greeting from openChat came after the packet, so the packet is one row above the
        // last.
        tapMessage(chat, 1);
        next(chat, CheckPrivateRedEnvelopeAct.class);
        awaitReplies();
        // The refund restores the full 10.
        assertEquals(10, server.balance(me()), 0.001);
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        // The refund notice tops the recent list once it arrives.
        waitFor("the refund notice", () -> text(list.getChildAt(0), R.id.nim_recent_digest).equals("红包退款：￥8.88元"));
        list.getChildAt(0).performClick();
        idle();
        P2PMessageActivity notices = next(main, P2PMessageActivity.class);
        tapLastMessage(notices);
        RedPacketPastdueAct page = next(notices, RedPacketPastdueAct.class);
        View root = page.getWindow().getDecorView();
        assertEquals("8.88元", text(root, R.id.tv_money));
        assertEquals(app.getString(R.string.red_package_return), text(root, R.id.tv_manner));
        assertEquals(app.getString(R.string.red_package_return_content), text(root, R.id.tv_cause));
    }
}
