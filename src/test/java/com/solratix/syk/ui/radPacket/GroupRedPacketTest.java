/*
 * Checks red packets in a group chat of the signed-in user, Bob and Carol. Bob is funded so that
 * the server helper can send and grab packets for him and for Carol while the user taps through
 * the chat. The tests cover a lucky packet whose three shares add up to its total in the detail, a
 * packet that is fully taken or expired, a member barred by an extension flag or by the owner's
 * picker, and an exclusive packet that only its chosen receiver can grab. Each test calls
 * groupChat before it uses bob, carol or team.
 */
package com.solratix.syk.ui.radPacket;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.R;
import com.solratix.syk.ui.message.act.GroupChatDetailsAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solratix.syk.ui.session.extension.RedPacketAttachment;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Red packets in a group. */
public class GroupRedPacketTest extends MoneyCase {
    /**
     * Bob's pay password, given to the server whenever Bob sends a packet.
     */
    private static final String BOB_PASSWORD = "135790";
    /**
     * Set by groupChat for the test that calls it.
     */
    private String bob, carol, team;

    /** Bob's group with the user and Carol; Bob has money. */
    private TeamMessageActivity groupChat(boolean userOwnsIt) {
        bob = newFriend("Bob");
        carol = newFriend("Carol");
        server.fund(bob, 100, BOB_PASSWORD);
        // userOwnsIt decides whether the user or Bob owns the group; the other two are members.
        team = userOwnsIt ? server.createGroup(me(), 0, bob, carol) : server.createGroup(bob, 0, me(), carol);
        // Bob's greeting puts the group in the Messages tab, from which the chat opens.
        return openGroupChat(bob, team);
    }

    private Dialog openedPacket(TeamMessageActivity chat) {
        // Taps the last chat message, which should be a packet, and checks that the latest dialog
        // is a packet dialog with an open button.
        tapLastMessage(chat);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.iv_open) != null);
        return dialog;
    }

    @Test
    public void theSharesOfALuckyPacketAddUpToItsTotalInTheGroupDetail() {
        signInWith(0);
        TeamMessageActivity chat = groupChat(false);
        String no = server.sendRedPacket(bob, team, true, 1, "10.00", 3, "", BOB_PASSWORD);
        // Carol and Bob grab first, so the user's tap takes the last of the three shares; the
        // amounts pass through strings into BigDecimal so that the sum keeps exact cents.
        BigDecimal others = new BigDecimal(String.valueOf(server.grabRedPacket(carol, no).get("money")))
                .add(new BigDecimal(String.valueOf(server.grabRedPacket(bob, no).get("money"))));
        Dialog dialog = openedPacket(chat);
        // The tip row is visible on an unopened packet.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tip).getVisibility());
        clickIn(dialog, R.id.iv_open);
        awaitReplies();
        CheckGroupRedEnvelopeAct detail = next(chat, CheckGroupRedEnvelopeAct.class);
        awaitReplies();
        View root = detail.getWindow().getDecorView();
        // After the user's grab, all 3 of 3 shares and the whole 10.00 are claimed.
        assertEquals("已领取3/3个，共10.00/10.00元", text(root, R.id.tv_msg));
        LinearLayout rows = detail.findViewById(R.id.ll_list);
        BigDecimal sum = BigDecimal.ZERO;
        int best = 0;
        // Sums each row's amount with 元 stripped and counts the rows that show the best-luck mark.
        for (int i = 0; i < rows.getChildCount(); i++) {
            sum = sum.add(new BigDecimal(text(rows.getChildAt(i), R.id.tv_num).replace("元", "")));
            best += rows.getChildAt(i).findViewById(R.id.tv_max).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(3, rows.getChildCount());
        assertEquals(new BigDecimal("10.00"), sum);
        // Exactly one row carries the mark.
        assertEquals(1, best);
        // The user's share is what the others left: if Carol got 3.21 and Bob 4.00, the user got
        // 2.79.
        BigDecimal mine = new BigDecimal("10.00").subtract(others);
        assertEquals(mine + "元", text(root, R.id.tv_receiver_money));
        // The user started with no money, so the balance equals the share.
        assertEquals(mine.doubleValue(), server.balance(me()), 0.001);
        // The claimed tip names Bob as the sender.
        assertTrue(text(lastMessage(chat), R.id.tv_name).startsWith("你领取了Bob"));
    }

    @Test
    public void aGroupPacketAllTakenOrExpiredShowsWhyAndItsRecord() {
        signInWith(0);
        TeamMessageActivity chat = groupChat(false);
        String no = server.sendRedPacket(bob, team, true, 0, "1.00", 1, "", BOB_PASSWORD);
        // Carol takes the single 1.00 share before the user taps.
        server.grabRedPacket(carol, no);
        Dialog dialog = openedPacket(chat);
        assertEquals("手慢了，红包派完了", text(dialog.getWindow().getDecorView(), R.id.tv_tip2));
        // A packet that is all taken still offers its record, which opens the group detail.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_record).getVisibility());
        clickIn(dialog, R.id.tv_record);
        CheckGroupRedEnvelopeAct detail = next(chat, CheckGroupRedEnvelopeAct.class);
        awaitReplies();
        assertEquals("已领取1/1个，共1.00/1.00元", text(detail.getWindow().getDecorView(), R.id.tv_msg));

        no = server.sendRedPacket(bob, team, true, 0, "2.00", 2, "", BOB_PASSWORD);
        // A second packet, 2.00 in two shares, expires before anyone grabs it.
        server.expireRedPacket(no);
        dialog = openedPacket(chat);
        assertEquals("该红包已超过24小时，已过期", text(dialog.getWindow().getDecorView(), R.id.tv_tip2));
        // The expiry is remembered in the RedEnvelopeId preferences under timeOut plus the packet
        // number.
        assertTrue(app.getSharedPreferences("RedEnvelopeId", 0).getBoolean("timeOut" + no, false));
        // What was left went back to Bob.
        assertEquals(100 - 1, server.balance(bob), 0.001);
    }

    @Test
    public void aMemberBarredFromRedPacketsGetsTheNotice() {
        signInWith(0);
        TeamMessageActivity chat = groupChat(false);
        // Bob, the owner, bars the user (group/batchSetGagRed marks the member so).
        ImStore.get().setTeamMemberExtension(team, me(), "isGagRed", 1);
        // Bob sends a packet after the flag is set.
        server.sendRedPacket(bob, team, true, 0, "1.00", 1, "", BOB_PASSWORD);
        tapLastMessage(chat);
        // The tap brings up a notice dialog instead of the packet.
        assertEquals("你已被禁止领取本群红包", text(dialog().getWindow().getDecorView(), R.id.api_dialog_message));
    }

    /** Picks the members with these names in the member picker and confirms. */
    private static void pickAndConfirm(SelectUsersAct picker, String... names) {
        // Selects the rows with these names; the confirm button then hands the picks back.
        pick(picker, names);
        click(picker, R.id.btn_confirm);
    }

    @Test
    public void sendAnExclusivePacketToChosenMembers() {
        // The user has 50 to send from.
        signInWith(50);
        TeamMessageActivity chat = groupChat(false);
        server.setProfile(bob, "avatar", server.baseUrl() + "file/bob.png");
        server.setProfile(carol, "avatar", server.baseUrl() + "file/carol.png");
        action(chat, "红包");
        // The directional option of the packet menu opens the sender in exclusive mode.
        clickIn(dialog(), R.id.ll_directional);
        SendRedPacketAct send = next(chat, SendRedPacketAct.class);
        click(send, R.id.tv_receivers);
        awaitReplies();
        SelectUsersAct picker = next(send, SelectUsersAct.class);
        awaitReplies();
        pickAndConfirm(picker, "Carol");
        // Confirming closes the picker, after which a greeting dialog appears.
        assertTrue(picker.isFinishing());
        idle();
        Dialog greeting = dialog();
        ((TextView) greeting.findViewById(R.id.edit_msg)).setText("给Carol的");
        clickIn(greeting, R.id.btn_confirm);
        // The receivers line counts the one pick.
        assertEquals("领取人：1人", text(send.getWindow().getDecorView(), R.id.tv_receivers));
        type(send, R.id.et_amount, "5");
        click(send, R.id.btn_submit);
        payWith(PAY_PASSWORD);
        assertTrue(send.isFinishing());
        // 50 less the 5 sent leaves 45.
        assertEquals(45, server.balance(me()), 0.001);
        String no = redOrderNo();
        // A grab by anyone not chosen fails, and the server's message comes back as a
        // RuntimeException.
        try {
            server.grabRedPacket(bob, no);
            fail("Bob is not a receiver");
        } catch (RuntimeException e) {
            assertEquals("无法领取定向红包", e.getMessage());
        }
        // Carol, the only receiver, gets the whole 5.
        assertEquals(5.0, ((Number) server.grabRedPacket(carol, no).get("money")).doubleValue(), 0.001);
    }

    /** The number of the group's last red packet. */
    private String redOrderNo() {
        // Reads the team's messages synchronously; the last one must be a red packet or the cast
        // fails, and an empty list has no last element to read.
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListBlock(team, SessionTypeEnum.Team);
        return ((RedPacketAttachment) messages.get(messages.size() - 1).getAttachment()).getRedOrderNo();
    }

    @Test
    public void theOwnerBarsMembersFromGrabbing() {
        signInWith(0);
        TeamMessageActivity chat = groupChat(true);
        server.setProfile(carol, "avatar", server.baseUrl() + "file/carol.png");
        // The first menu item of the chat opens the group details.
        shadowOf(chat).clickMenuItem(0);
        GroupChatDetailsAct details = next(chat, GroupChatDetailsAct.class);
        awaitReplies();
        // The no-red-packet entry opens the member picker for the owner.
        click(details, R.id.tv_no_red_pack);
        SelectUsersAct picker = next(details, SelectUsersAct.class);
        awaitReplies();
        pickAndConfirm(picker, "Carol");
        awaitReplies();
        assertEquals("设置成功", lastToast());
        String no = server.sendRedPacket(bob, team, true, 0, "1.00", 1, "", BOB_PASSWORD);
        try {
            // Carol's grab is now refused with the barred message.
            server.grabRedPacket(carol, no);
            fail("Carol is barred");
        } catch (RuntimeException e) {
            assertEquals("你已被禁止领取本群红包", e.getMessage());
        }
        // Bob is not barred and still grabs; a refusal would throw and fail the test.
        server.grabRedPacket(bob, no);
    }
}
