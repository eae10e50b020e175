package com.solratix.syk.ui.radPacket;

import android.app.Dialog;
import android.view.View;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.R;
import com.solratix.syk.ui.mine.act.WalletDetailsAct;


import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending, opening and the details of red packets. */
public class RedPacketTest extends MoneyCase {

    /** The red packet dialog that a tap on a packet opened. */
    private Dialog packetDialog() {
        Dialog dialog = dialog();
        assertTrue(lastToast(), dialog.isShowing() && dialog.findViewById(R.id.iv_open) != null);
        return dialog;
    }

    @Test
    public void sendARedPacketToAFriendFromTheChat() {
        signInWith(100);
        String bob = newFriend("Bob");
        P2PMessageActivity chat = openChat(bob);
        action(chat, "红包");
        SendRedPacketAct send = next(chat, SendRedPacketAct.class);
        type(send, R.id.et_amount, "8.88");
        type(send, R.id.edit_msg, "生日快乐");
        click(send, R.id.btn_submit);
        payWith(PAY_PASSWORD);
        assertTrue(send.isFinishing());
        assertEquals(91.12, server.balance(me()), 0.001);
        assertEquals("生日快乐", text(lastMessage(chat), R.id.tv_name_right));

        // The sender's own packet opens its detail: waiting for the friend.
        tapLastMessage(chat);
        CheckPrivateRedEnvelopeAct detail = next(chat, CheckPrivateRedEnvelopeAct.class);
        awaitReplies();
        assertEquals("红包金额8.88元，等待对方领取", text(detail.getWindow().getDecorView(), R.id.tv_msg));
        // The title's right side opens the red packets of the wallet's bill.
        click(detail, R.id.api_right_layout);
        next(detail, WalletDetailsAct.class);
    }

    @Test
    public void openAFriendsRedPacketOnceAndSeeItsDetail() {
        signInWith(0);
        String bob = newFriend("Bob");
        server.fund(bob, 50, "135790");
        P2PMessageActivity chat = openChat(bob);
        server.sendRedPacket(bob, me(), false, 0, "6.66", 1, "", "135790");
        tapLastMessage(chat);
        Dialog dialog = packetDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_open).getVisibility());
        clickIn(dialog, R.id.iv_open);
        awaitReplies();
        CheckPrivateRedEnvelopeAct detail = next(chat, CheckPrivateRedEnvelopeAct.class);
        awaitReplies();
        View root = detail.getWindow().getDecorView();
        assertEquals("6.66", text(root, R.id.tv_receiver_money));
        // The sender's name in the header, above the greeting.
        assertEquals("Bob", text(root.findViewById(R.id.ll_user_info_parent), R.id.tv_user_name));
        assertEquals(6.66, server.balance(me()), 0.001);
        assertEquals(43.34, server.balance(bob), 0.001);
        // The claimed tip follows the packet in the chat, and the packet reads claimed; it now opens its detail at once.
        assertTrue(text(lastMessage(chat), R.id.tv_name), text(lastMessage(chat), R.id.tv_name).startsWith("你领取了"));
        assertEquals("已领取", text(message(chat, 1), R.id.tv_status_left));
        tapMessage(chat, 1);
        next(chat, CheckPrivateRedEnvelopeAct.class);
        assertEquals(6.66, server.balance(me()), 0.001);
    }

    @Test
    public void aWalletPacketAsksToOpenTheWalletFirst() {
        signInWith(0);
        String bob = newFriend("Bob");
        P2PMessageActivity chat = openChat(bob);
        // A packet paid from Bob's new (third-party) wallet.
        ImStore.get().deliver(bob, me(), false, null,
                "{\"type\":5,\"name\":\"恭喜发财\",\"redOrderNo\":\"HB1\",\"mode\":0,\"accids\":\"\",\"isU5pay\":true}");
        tapLastMessage(chat);
        assertEquals("请开通零钱钱包", lastToast());
    }
}
