/*
 * Tests SelectUsersAct in each use: creating a group chat from the Messages tab, picking a member
 * after "@" in a group chat, and, from the group details screen, inviting, removing, naming
 * admins, handing over ownership, sending the join code and starting a video call. Results are
 * checked in the IM store (member roles, sent messages) and through toasts. Where the picker
 * returns a result, the test hands it back to the caller itself and then settles the follow-up
 * requests. The tall-screen qualifier keeps every row laid out, since names() reads only the
 * list's child views.
 */
package com.solratix.syk.ui.message.act;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.contact.act.GroupListAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.act.MainScreenCase;
import com.solratix.syk.ui.main.fgm.MessageFgm;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member pickers of SelectUsersAct, from the Messages tab and the group's details. */
@Config(qualifiers = "h1000dp")
public class SelectUsersActTest extends MainScreenCase {

    /**
     * Collects the names of the rows laid out in recyclerView_content, in display order.
     */
    private static List<String> names(Activity select) {
        RecyclerView list = select.findViewById(R.id.recyclerView_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static View confirmButton(Activity select) {
        return select.findViewById(R.id.btn_confirm);
    }

    /**
     * Presses api_dialog_left on the latest dialog, the button that confirms the warning shown
     * before admin and ownership changes.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_left).performClick();
        idle();
    }

    /** The picker's result goes back to the screen that asked for it. */
    private void returnResult(Activity from, Activity select) {
        // The picker's result code and intent are handed to the caller together with the picker's
        // own starting intent, as the system does when the picker finishes.
        shadowOf(from).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
    }

    /** Waits for the replies and for the requests their handling starts (the details screen reloads its members). */
    private void settle() {
        // Called twice because handling a reply starts new requests, and a single wait covers only
        // the first round.
        awaitReplies();
        awaitReplies();
    }

    private TeamMessageActivity createGroup(MainAct main, String... friends) {
        // The Messages page's right-hand button opens a popup window, and its group chat item
        // starts the picker.
        page(main, MessageFgm.class).findViewById(R.id.ll_iv_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_group_chat).performClick();
        SelectUsersAct select = next(main, SelectUsersAct.class);
        // Creating a group needs at least one pick, so confirm starts disabled.
        assertFalse(confirmButton(select).isEnabled());
        type(select, R.id.edt_search, "aro");
        idle();
        // Search results are counted on the adapter rather than on child views, and only Carol
        // matches "aro".
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.recyclerView_search)).getAdapter().getItemCount());
        // Clearing the search returns to the full list, so the friends are picked from there.
        type(select, R.id.edt_search, "");
        for (String friend : friends) {
            pick(select, friend);
        }
        click(select, R.id.btn_confirm);
        awaitReplies();
        return next(select, TeamMessageActivity.class);
    }

    private static TeamMemberType role(String team, String accid) {
        // A null member means the account is not in the team, and the role is then null.
        return ImStore.get().getTeamMember(team, accid) == null ? null : ImStore.get().getTeamMember(team, accid).getType();
    }

    @Test
    public void aGroupChatIsCreatedWithThePickedFriendsWhoMayThenBeMentioned() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        newFriend("Dave");
        awaitReplies();
        TeamMessageActivity chat = createGroup(main, "Bob", "Carol");
        String team = chat.getIntent().getStringExtra("account");
        // Three members: the two picks plus the creator, who is the owner.
        assertEquals(3, ImStore.get().getTeamMembers(team).size());
        assertEquals(TeamMemberType.Owner, role(team, me()));
        assertEquals(TeamMemberType.Normal, role(team, bob));
        assertEquals(TeamMemberType.Normal, role(team, carol));

        // "@" in the group's chat picks one member, whose name follows it.
        TextView input = chat.findViewById(R.id.nim_input);
        input.setText("hi ");
        // Appending "@" after the text has been set is what opens the member picker.
        input.append("@");
        SelectUsersAct select = next(chat, SelectUsersAct.class);
        // The picker lists the other members but not the signed-in user, and they arrive after it
        // opens.
        waitFor("the members", () -> names(select).size() == 2);
        assertEquals(List.of("Bob", "Carol"), names(select));
        assertFalse(confirmButton(select).isEnabled());
        pick(select, "Carol");
        pick(select, "Bob");
        // Picking Carol and then Bob leaves a single selection: the mention picker allows one
        // choice, and a new pick replaces the old one.
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.recyclerView_selected)).getAdapter().getItemCount());
        click(select, R.id.btn_confirm);
        returnResult(chat, select);
        // The chosen name is inserted after the "@", followed by a space.
        assertEquals("hi @Bob ", input.getText().toString());
    }

    @Test
    public void theOwnerInvitesRemovesNamesAdminsAndHandsOverTheGroup() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        String dave = newFriend("Dave");
        awaitReplies();
        TeamMessageActivity chat = createGroup(main, "Bob", "Carol");
        String team = chat.getIntent().getStringExtra("account");
        // The chat's first menu item opens the group details screen.
        shadowOf(chat).clickMenuItem(0);
        GroupChatDetailsAct details = next(chat, GroupChatDetailsAct.class);
        awaitReplies();

        // Only friends not yet in the group are offered; the owner's pick joins at once.
        click(details, R.id.tv_add_member);
        SelectUsersAct select = next(details, SelectUsersAct.class);
        // Bob and Carol are already members, so Dave is the only friend offered.
        assertEquals(List.of("Dave"), names(select));
        pick(select, "Dave");
        click(select, R.id.btn_confirm);
        returnResult(details, select);
        assertEquals("邀请成功", lastToast());
        assertEquals(TeamMemberType.Normal, role(team, dave));

        // Everyone but me may be removed.
        click(details, R.id.tv_remove_member);
        select = next(details, SelectUsersAct.class);
        // The remove picker lists every member except the signed-in owner.
        assertEquals(List.of("Bob", "Carol", "Dave"), names(select));
        pick(select, "Carol");
        click(select, R.id.btn_confirm);
        returnResult(details, select);
        assertEquals("移除成功", lastToast());
        assertEquals(null, role(team, carol));

        // Confirm is allowed with no pick; Bob becomes an admin, and is picked when the screen opens again.
        click(details, R.id.tv_set_admin);
        select = next(details, SelectUsersAct.class);
        // Unlike group creation, the admin picker enables confirm with nothing picked.
        assertTrue(confirmButton(select).isEnabled());
        pick(select, "Bob");
        click(select, R.id.btn_confirm);
        confirmDialog();
        settle();
        // Confirming the warning closes the picker by itself, so no result is handed back here.
        assertTrue(select.isFinishing());
        assertEquals(TeamMemberType.Manager, role(team, bob));
        click(details, R.id.tv_set_admin);
        select = next(details, SelectUsersAct.class);
        // Reopening the admin picker shows Bob, now an admin, already selected.
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.recyclerView_selected)).getAdapter().getItemCount());

        // A single choice; after the warning Dave owns the group.
        click(details, R.id.tv_transfer);
        select = next(details, SelectUsersAct.class);
        pick(select, "Bob");
        pick(select, "Dave");
        // After picking Bob and then Dave, the confirm label's count still reads one, which shows
        // a single choice. The regex drops the label text before the full-width parenthesis.
        assertEquals("（1）", ((TextView) confirmButton(select)).getText().toString().replaceAll("^[^（]*", ""));
        click(select, R.id.btn_confirm);
        confirmDialog();
        settle();
        assertEquals("转让成功", lastToast());
        assertEquals(TeamMemberType.Owner, role(team, dave));
        // Handing over ownership leaves the signed-in user as a normal member.
        assertEquals(TeamMemberType.Normal, role(team, me()));
    }

    @Test
    public void aMemberAsksToInviteSendsTheJoinPasswordAndPicksAVideoCall() {
        MainAct main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        String eve = newFriend("Eve");
        String dave = server.createAccount(newMobile(), PASSWORD, "Dave");
        // Bob owns the group, with Carol, the signed-in user and Dave as members; Carol is then
        // made an admin.
        String team = server.createGroup(bob, 1, carol, me(), dave);
        ImStore.get().setTeamAdmins(team, List.of(carol), true);
        tab(main, R.id.tv_tab_address_book);
        click(main, R.id.rl_group);
        GroupListAct groups = next(main, GroupListAct.class);
        // The group is the only row in the group list.
        tapRow(groups.findViewById(R.id.recyclerView), 0);
        TeamMessageActivity chat = next(groups, TeamMessageActivity.class);
        shadowOf(chat).clickMenuItem(0);
        GroupChatDetailsAct details = next(chat, GroupChatDetailsAct.class);
        awaitReplies();

        // Removing, for a member: the owner (listed first) and the admins can't be picked, and the IM service refuses the rest.
        click(details, R.id.tv_remove_member);
        SelectUsersAct select = next(details, SelectUsersAct.class);
        // Only Dave is offered: Bob is the owner, Carol is an admin and the signed-in user is left
        // out.
        assertEquals(List.of("Dave"), names(select));
        pick(select, "Dave");
        click(select, R.id.btn_confirm);
        returnResult(details, select);
        // The failure toast carries the IM service's error code, and Dave stays in the group.
        assertEquals("移除失败：802", lastToast());
        assertEquals(TeamMemberType.Normal, role(team, dave));

        // Adding, in a group with checks: a member gives a reason, and the owner and admins are asked.
        click(details, R.id.tv_add_member);
        select = next(details, SelectUsersAct.class);
        // Eve is the only friend not yet in the group.
        assertEquals(List.of("Eve"), names(select));
        pick(select, "Eve");
        click(select, R.id.btn_confirm);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.edit_msg)).setText("老同学");
        reason.findViewById(R.id.btn_confirm).performClick();
        awaitReplies();
        assertEquals("邀请已发送，等待群主或管理员确认", lastToast());
        assertTrue(select.isFinishing());
        // The invitation waits for approval, so Eve is not a member yet.
        assertEquals(null, role(team, eve));

        // The group's join code goes with the note to each picked friend; confirming closes the screen.
        click(details, R.id.tv_send_password);
        select = next(details, SelectUsersAct.class);
        pick(select, "Bob", "Eve");
        click(select, R.id.btn_confirm);
        Dialog password = ShadowDialog.getLatestDialog();
        // The join code is a fixed prefix followed by the team id.
        String code = "SY:JoinChatGroupFromCode:" + team;
        assertEquals(code, ((TextView) password.findViewById(R.id.tv_card_title)).getText().toString());
        ((TextView) password.findViewById(R.id.edit_msg)).setText("来玩");
        password.findViewById(R.id.btn_confirm).performClick();
        assertTrue(select.isFinishing());
        for (String friend : List.of(bob, eve)) {
            List<IMMessage> sent = ImStore.get().queryMessageListBlock(friend, SessionTypeEnum.P2P);
            // Each picked friend's last one-to-one message is the note, a newline, then the code.
            assertEquals("来玩\n" + code, sent.get(sent.size() - 1).getContent());
        }

        // A video call may include every other member.
        click(details, R.id.tv_video_call);
        select = next(details, SelectUsersAct.class);
        awaitReplies();
        // Every member except the signed-in user may be called, the owner included.
        assertEquals(List.of("Bob", "Carol", "Dave"), names(select));
        pick(select, "Carol");
        click(select, R.id.btn_confirm);
        assertTrue(select.isFinishing());
        // The team and the picked accounts reach AVChatKit's team call fields.
        assertEquals(team, AVChatKit.teamCallTeamId);
        assertEquals(List.of(carol), AVChatKit.teamCallAccounts);
    }
}
