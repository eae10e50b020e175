/*
 * Exercises each custom message type as a signed-in user sees and taps it in the chat. Payloads
 * are delivered into the IM store, or produced by the app's own flows such as giving a coupon or
 * withdrawing from the wallet. Then the single conversation is opened and its rows are read and
 * tapped by position. A tap that opens a screen is checked with next when the screen really
 * starts, or with asked, which only reads the intent the chat tried to start. Small helpers build
 * payload JSON and find action bar entries, the latest dialog's message, clickable spans and web
 * views.
 */
package com.solratix.syk.ui.session;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.os.Vibrator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.contact.act.AddFriendInfoAct;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.common.act.NewSystemHtmlAct;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.message.act.ApplicationVerificationAct;
import com.solratix.syk.ui.message.act.JoinGroupCheckAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.message.act.TransferDetailAct;
import com.solratix.syk.ui.mine.act.CouponListAct;
import com.solratix.syk.ui.mine.act.CreateWalletAct;
import com.solratix.syk.ui.mine.act.MyNewWalletAct;
import com.solratix.syk.ui.mine.act.WithdrawNewMoneyAct;
import com.solratix.syk.ui.main.fgm.MineFgm;
import com.solratix.syk.ui.radPacket.CheckGroupRedEnvelopeAct;
import com.solratix.syk.ui.session.extension.PokeMsgAttachment;
import com.solratix.syk.ui.shop.act.OrderDetailWebViewAct;
import com.solratix.syk.ui.shop.act.ReceiveLiangHaoWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.ui.mine.act.LianghaoExechangeCodeListAct;
import com.solratix.syk.ui.mine.act.ShoppingCardAct;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each custom message as a user sees and taps it in the chat. */
public class CustomMessagesTest extends CustomMessagesCase {

    private static String card(String accid, String nick, String no) {
        // Values are joined into the JSON as they are, so they must not contain quotes; the head
        // field is always empty.
        return "{\"type\":7,\"cardUserId\":\"" + accid + "\",\"cardUserName\":\"" + nick + "\",\"cardUserNo\":\"" + no + "\",\"cardUserHead\":\"\"}";
    }

    /** A card opens one's own profile, a friend's page, or the add-friend page of a stranger. */
    @Test
    public void aCardOpensOwnProfileAFriendOrAStranger() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        // Dave gets an account but is not made a friend, so his card counts as a stranger's.
        String stranger = server.createAccount(newMobile(), PASSWORD, "Dave");
        // Row 0 is a card of the signed-in user, row 1 a friend's card and row 2 a stranger's, in
        // delivery order.
        deliver(bob, me(), false, card(me(), "Me", "1001"));
        deliver(bob, me(), false, card(carol, "Carol", "1002"));
        deliver(bob, me(), false, card(stranger, "Dave", "1003"));
        BaseMessageActivity chat = openChat(false);
        View daveRow = row(chat, 2);
        // A received card uses the left layout only; the right one is GONE.
        assertShown(daveRow, R.id.ll_left, true);
        assertShown(daveRow, R.id.ll_right, false);
        assertEquals("Dave", text(daveRow, R.id.tv_name_left));
        assertEquals("1003", text(daveRow, R.id.tv_no_left));
        // Own card opens UserInfoAct, a friend's card FriendInfoAct, and a stranger's card
        // AddFriendInfoAct.
        tap(row(chat, 0));
        next(chat, UserInfoAct.class);
        tap(row(chat, 1));
        next(chat, FriendInfoAct.class);
        tap(daveRow);
        next(chat, AddFriendInfoAct.class);
    }

    /** The input action of the given title in the chat's action bar. */
    private static View action(BaseMessageActivity chat, int title) {
        ViewGroup bar = chat.findViewById(R.id.nim_actions);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Compares each child's text with the resolved title string; every child of the bar
            // must be a TextView or the cast fails.
            if (chat.getString(title).equals(((TextView) bar.getChildAt(i)).getText().toString())) {
                return bar.getChildAt(i);
            }
        }
        // Fails the test when no entry has that title.
        throw new AssertionError("no action " + chat.getString(title));
    }

    private static String dialogMessage() {
        // Reads the message view inside the latest dialog's decor view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.api_dialog_message);
    }

    /** A coupon given from the chat's card action shows as sent; one received shows where to find it. */
    @Test
    public void aCouponIsGivenFromTheChatAndAReceivedOneSaysWhereItIs() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        ImStore.get().deliver(bob, me(), false, "hi", null);
        BaseMessageActivity chat = openChat(false);
        // The coupon entry opens ShoppingCardAct, where the coupon tab leads on to the coupon
        // list.
        action(chat, R.string.input_panel_card_coupon).performClick();
        idle();
        ShoppingCardAct cards = next(chat, ShoppingCardAct.class);
        click(cards, R.id.ll_coupon);
        CouponListAct coupons = next(cards, CouponListAct.class);
        // The coupon list comes from the server, so replies must land before row 0 is read.
        awaitReplies();
        RecyclerView list = coupons.findViewById(R.id.recyclerView_content);
        assertEquals("新人优惠券", text(list.getChildAt(0), R.id.tv_name));
        list.getChildAt(0).performClick();
        idle();
        assertEquals("是否确定赠送", dialogMessage());
        // The left button of the confirm dialog is the one that gives the coupon.
        ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_left).performClick();
        awaitReplies();
        assertEquals("发送成功", lastToast());
        // After a successful send the coupon list closes itself.
        assertTrue(coupons.isFinishing());
        View sent = row(chat, 1);
        assertEquals("新人优惠券", text(sent, R.id.tv_name));
        // The discount of 10 shows with one decimal place, as ¥10.0.
        assertEquals("¥10.0", text(sent, R.id.tv_discount));
        assertEquals("已发送", text(sent, R.id.tv_status));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(sent);
        // Tapping a coupon one gave opens no dialog, so the latest dialog is still the same
        // object.
        assertSame("the giver's tap does nothing", before, ShadowDialog.getLatestDialog());

        // Type 19 with Bob as giver and the user as receiver makes a received coupon in row 2.
        deliver(bob, me(), false, "{\"type\":19,\"id\":7,\"name\":\"满减券\",\"discount\":5,\"accid_send\":\"" + bob
                + "\",\"accid_receive\":\"" + me() + "\"}");
        idle();
        View received = row(chat, 2);
        assertEquals("已接收", text(received, R.id.tv_status));
        tap(received);
        // The receiver's tap opens a dialog whose message ends with where to find the coupon.
        assertTrue(dialogMessage().endsWith("请在我的>卡券>优惠券页面查收"));
    }

    /** A nice-number voucher given from the chat shows its code as given; one received says where it is. */
    @Test
    public void aVoucherIsGivenFromTheChatAndAReceivedOneSaysWhereItIs() {
        main = loginAs(newMobile());
        // The server gives this account one nice-number code, which the code list then shows as
        // its only row.
        String code = server.giveNiceNumberCode(me(), 3);
        String bob = newFriend("Bob");
        ImStore.get().deliver(bob, me(), false, "hi", null);
        BaseMessageActivity chat = openChat(false);
        action(chat, R.string.input_panel_card_coupon).performClick();
        idle();
        ShoppingCardAct cards = next(chat, ShoppingCardAct.class);
        click(cards, R.id.ll_lianghao);
        LianghaoExechangeCodeListAct codes = next(cards, LianghaoExechangeCodeListAct.class);
        RecyclerView list = codes.findViewById(R.id.recyclerView_content);
        waitFor("the codes", () -> list.getChildCount() == 1);
        // An unused code shows the give-now label.
        assertEquals("立即赠送", text(list.getChildAt(0), R.id.tv_exechange));
        list.getChildAt(0).performClick();
        idle();
        assertEquals("是否确定赠送", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.api_dialog_left).performClick();
        awaitReplies();
        assertEquals("发送成功", lastToast());
        assertTrue(codes.isFinishing());
        View sent = row(chat, 1);
        assertEquals("兑换码：" + code, text(sent, R.id.tv_exchangeCode));
        // The expiry label is followed by a year that starts with 20.
        assertTrue(text(sent, R.id.tv_expireTime).startsWith("有效期至：20"));
        assertEquals("已赠送", text(sent, R.id.tv_status));

        // Type 20 from Bob carries expireTime as a string of the current milliseconds.
        deliver(bob, me(), false, "{\"type\":20,\"code\":\"ABC123\",\"level\":2,\"expireTime\":\"" + System.currentTimeMillis()
                + "\",\"accid_send\":\"" + bob + "\",\"accid_receive\":\"" + me() + "\"}");
        idle();
        View received = row(chat, 2);
        assertEquals("已接收", text(received, R.id.tv_status));
        tap(received);
        assertEquals("请在我的>卡券>靓号兑换券页面查收", dialogMessage());
    }

    /** A system notice from the operators shows its title and subtitle; its card opens the notice's page. */
    @Test
    public void aSystemNoticeOpensItsPage() {
        main = loginAs(newMobile());
        // The server sends the notice itself, so it is the only conversation openChat can find.
        server.notices.sendSystemNotice(me(), "版本更新", "新版本已发布", "content/welcome.png", "<p>修复了已知问题</p>");
        BaseMessageActivity chat = openChat(false);
        View notice = row(chat, 0);
        assertEquals("版本更新", text(notice, R.id.tv_title));
        assertEquals("新版本已发布", text(notice, R.id.tv_content));
        notice.findViewById(R.id.ll_newsystem).performClick();
        idle();
        NewSystemHtmlAct page = next(chat, NewSystemHtmlAct.class);
        awaitReplies();
        assertEquals("版本更新", text(page.getWindow().getDecorView(), R.id.api_title));
        // The page loads the notice's HTML through loadDataWithBaseURL, so the body text is found
        // in the data it loaded.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("修复了已知问题"));
    }

    /** A join request tip names the asker and the count; "go confirm" opens the check and marks the tip confirmed. */
    @Test
    public void aJoinRequestTipOpensTheCheck() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        // Type 12 with number 2; the tip's text is built from that count.
        deliver(bob, me(), false, "{\"type\":12,\"tid\":\"1\",\"accid\":\"" + bob + "\",\"number\":2,\"no\":\"n1\",\"users\":\"a,b\"}");
        BaseMessageActivity chat = openChat(false);
        View tip = row(chat, 0);
        assertEquals("该群共有2人，是否加入？", text(tip, R.id.tv_content));
        assertShown(tip, R.id.tv_go_confirm, true);
        tip.findViewById(R.id.tv_go_confirm).performClick();
        idle();
        next(chat, JoinGroupCheckAct.class);
        // The tip row is updated in place: go-confirm is hidden and the confirmed label shows.
        assertShown(tip, R.id.tv_go_confirm, false);
        assertShown(tip, R.id.tv_confirmed, true);
    }

    /** The not-a-friend tip offers a friend request, which opens the verification for the user. */
    @Test
    public void theNotAFriendTipLeadsToAFriendRequest() {
        main = loginAs(newMobile());
        String dave = server.createAccount(newMobile(), PASSWORD, "Dave");
        // Type 13 comes from a user who is not a friend.
        deliver(dave, me(), false, "{\"type\":13,\"name\":\"Dave\",\"userId\":\"" + dave + "\"}");
        BaseMessageActivity chat = openChat(false);
        TextView tip = row(chat, 0).findViewById(R.id.tv_content);
        assertTrue(tip.getText().toString().startsWith("Dave开启了好友验证"));
        // Taps the tip's only link; at this point no friendship exists, so the verification screen
        // opens.
        clickSpan(tip);
        awaitReplies();
        assertEquals(dave, next(chat, ApplicationVerificationAct.class).getIntent().getExtras().get("accid"));

        // Once they are friends, the same link shows a toast instead of opening a screen, because
        // the check happens at tap time.
        server.makeFriends(dave, me());
        clickSpan(tip);
        assertEquals("该用户已经是你的好友", lastToast());
    }

    private static void clickSpan(TextView text) {
        // The text must be Spanned and hold exactly one ClickableSpan, which is then clicked
        // directly.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text);
        idle();
    }

    /** A nice-number message opens its page with the user's token. */
    @Test
    public void aNiceNumberMessageOpensItsPage() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        // The URL already has a query, so the token is added with "&".
        String url = server.baseUrl() + "file/page/lianghao.html?id=1";
        deliver(bob, me(), false, "{\"type\":16,\"title\":\"靓号赠送\",\"content\":\"送你一个靓号\",\"time\":\"1700000000000\",\"url\":\"" + url + "\"}");
        BaseMessageActivity chat = openChat(false);
        View message = row(chat, 0);
        assertEquals("靓号赠送", text(message, R.id.tv_title));
        assertEquals("送你一个靓号", text(message, R.id.tv_content));
        tap(message);
        ReceiveLiangHaoWebViewAct page = next(chat, ReceiveLiangHaoWebViewAct.class);
        idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        // The page loads the message URL with the user's saved token appended.
        assertEquals(url + "&token=" + Preferences.getMyToken(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first WebView under the view, or null when there is none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition re-checks for a ViewGroup, so a leaf that is not a WebView falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen a tap in the chat asked for (not started: web pages of other jobs); returns its extras. */
    private static Bundle asked(BaseMessageActivity chat, Class<?> screen) {
        // Takes the next started intent off the shadow's queue, so repeated calls read the taps'
        // intents in order.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getExtras();
    }

    /** Shop order notices open the order, their lucky draw the draw page; goods cards and adverts the goods. */
    @Test
    public void shopMessagesOpenTheirPages() {
        main = loginAs(newMobile());
        String shop = newFriend("商城");
        String base = server.baseUrl() + "file/page/";
        // Type 17 with a refund reason and a lucky draw, so its row shows both the reason and the
        // draw button.
        deliver(shop, me(), false, "{\"type\":17,\"orderStatusDesc\":\"已退款\",\"time\":\"2026-12-17 10:00\",\"content\":\"订单已退款\","
                + "\"reason\":\"不想要了\",\"detailUrl\":\"" + base + "order.html\",\"isLuckyDraw\":true,\"luckyDrawUrl\":\"" + base + "draw.html\"}");
        deliver(shop, me(), false, "{\"type\":18,\"content\":\"保温杯\",\"price\":39.9,\"image\":\"\",\"detailUrl\":\"" + base + "goods.html\"}");
        deliver(shop, me(), false, "{\"type\":21,\"title\":\"新品推荐\",\"goodsName\":\"茶具\",\"goodsImage\":\"g.png\",\"advertImage\":\"a.png\","
                + "\"detailUrl\":\"" + base + "advert.html\"}");
        BaseMessageActivity chat = openChat(false);
        View order = row(chat, 0);
        assertEquals("已退款", text(order, R.id.tv_order_status));
        assertEquals("订单已退款", text(order, R.id.tv_order_detail));
        // The reason is shown behind a fixed label prefix.
        assertEquals("退款原因:不想要了", text(order, R.id.tv_order_reason));
        tap(order);
        assertEquals(base + "order.html", asked(chat, OrderDetailWebViewAct.class).getString("url"));
        order.findViewById(R.id.img_immediately_draw).performClick();
        Bundle draw = asked(chat, ShopWebViewAct.class);
        assertEquals(base + "draw.html", draw.getString("url"));
        // The draw page is opened with isAppToken set to true.
        assertTrue(draw.getBoolean("isAppToken"));

        View goods = row(chat, 1);
        assertEquals("保温杯", text(goods, R.id.tv_commodity_detail));
        // A price of 39.9 is shown with a yen sign and its own decimals.
        assertEquals("¥39.9", text(goods, R.id.tv_commodity_price));
        tap(goods);
        assertEquals(base + "goods.html", asked(chat, ShopWebViewAct.class).getString("url"));

        View advert = row(chat, 2);
        assertEquals("茶具", text(advert, R.id.tv_shop_name));
        tap(advert);
        assertEquals(base + "advert.html", asked(chat, ShopWebViewAct.class).getString("url"));
    }

    /** A shop notice's row bound again to a notice without refund or draw shows and opens nothing of the earlier one. */
    @Test
    public void aReboundShopNoticeRowKeepsNoEarlierReasonOrDraw() {
        main = loginAs(newMobile());
        String shop = newFriend("商城");
        String base = server.baseUrl() + "file/page/";
        deliver(shop, me(), false, "{\"type\":17,\"orderStatusDesc\":\"已退款\",\"content\":\"订单已退款\",\"reason\":\"不想要了\","
                + "\"detailUrl\":\"" + base + "order.html\",\"isLuckyDraw\":true,\"luckyDrawUrl\":\"" + base + "draw.html\"}");
        // The second notice has no reason and no draw, so any reason or draw link left from the
        // first would show up wrongly.
        deliver(shop, me(), false, "{\"type\":17,\"orderStatusDesc\":\"已发货\",\"content\":\"订单已发货\",\"detailUrl\":\"" + base + "sent.html\"}");
        BaseMessageActivity chat = openChat(false);
        RecyclerView list = messages(chat);
        // The list reuses the first row for the second notice, as it does when the user scrolls.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1);
        View row = list.getChildAt(0);
        assertEquals("订单已发货", text(row, R.id.tv_order_detail));
        // Rebinding clears the reason text to empty instead of keeping "不想要了".
        assertEquals("", text(row, R.id.tv_order_reason));
        row.findViewById(R.id.civ_shop).performClick();
        idle();
        // Tapping the shop avatar on the rebound row starts no screen at all.
        assertNull(shadowOf(chat).peekNextStartedActivity());
    }

    /** A red-packet order number made now: its id carries the time (as the server's numbers do). */
    private static String redOrderNo(int sequence) {
        // The age in milliseconds (now minus the offset) is shifted left 22 bits and the sequence
        // is added in the low bits; for example an age of 1000 and sequence 1 give 1000 × 4194304
        // + 1, which is "HB4194304001".
        return "HB" + (((System.currentTimeMillis() - 1288834974657L) << 22) + sequence);
    }

    private static String redPacket(String no, int mode, String accids) {
        // mode 1 reads as a lucky packet and mode 2 as a targeted one in the checks below; accids
        // lists the targets.
        return "{\"type\":5,\"name\":\"恭喜发财\",\"redOrderNo\":\"" + no + "\",\"mode\":" + mode + ",\"accids\":\"" + accids + "\"}";
    }

    /** A red packet's look follows the claimed/expired marks, the target list and its order time; taps open the packet. */
    @Test
    public void redPacketsShowTheirStateAndATapOpensThem() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String claimed = redOrderNo(1);
        String expired = redOrderNo(2);
        SharedPreferences marks = app.getSharedPreferences("RedEnvelopeId", Context.MODE_PRIVATE);
        // The claimed packet is marked by its order number and the expired one under "timeOut"
        // plus its number; commit writes at once, so the chat sees both marks when it binds.
        marks.edit().putBoolean(claimed, true).putBoolean("timeOut" + expired, true).commit();
        deliver(bob, me(), false, redPacket(redOrderNo(3), 1, ""));
        deliver(bob, me(), false, redPacket(claimed, 0, ""));
        deliver(bob, me(), false, redPacket(redOrderNo(4), 2, bob));
        // An order time one minute old with sequence 0 makes row 3 show the exception label and
        // hide its bottom.
        deliver(bob, me(), false, redPacket("HB" + ((System.currentTimeMillis() - 60000 - 1288834974657L) << 22), 0, ""));
        // Sent by the user to Bob, so row 4 uses the right-hand layout.
        deliver(me(), bob, false, redPacket(redOrderNo(5), 2, bob));
        deliver(bob, me(), false, redPacket(expired, 0, ""));
        BaseMessageActivity chat = openChat(false);
        View lucky = row(chat, 0);
        assertEquals("手气红包", text(lucky, R.id.tv_red_type_left));
        assertEquals("领取红包", text(lucky, R.id.tv_status_left));
        assertShown(lucky, R.id.tv_left_exception, false);
        assertEquals("已领取", text(row(chat, 1), R.id.tv_status_left));
        View notMine = row(chat, 2);
        assertEquals("定向红包", text(notMine, R.id.tv_red_type_left));
        // The packet targets Bob, so the user is told they cannot claim it.
        assertEquals("无法领取定向红包", text(notMine, R.id.tv_status_left));
        View late = row(chat, 3);
        assertShown(late, R.id.tv_left_exception, true);
        assertShown(late, R.id.rl_left_bottom, false);
        View mine = row(chat, 4);
        assertShown(mine, R.id.rl_right, true);
        assertEquals("定向红包", text(mine, R.id.tv_red_type_right));
        assertEquals("红包已过期", text(row(chat, 5), R.id.tv_status_left));

        tap(mine);
        // Tapping one's own targeted packet asks for CheckGroupRedEnvelopeAct with isNewWallet
        // false.
        assertEquals(Boolean.FALSE, asked(chat, CheckGroupRedEnvelopeAct.class).get("isNewWallet"));
        // Lets a second pass on the clock so the next tap is not dropped as a repeat.
        SystemClock.sleep(1000);
        tap(lucky);
        // The packet's dialog asks the server about this order (this one was never paid for).
        assertEquals("红包不存在", lastToast());
        int toasts = ShadowToast.shownToastCount();
        tap(lucky);
        // An immediate second tap adds no toast, so the toast count stays the same.
        assertEquals("a second tap at once is dropped", toasts, ShadowToast.shownToastCount());
    }

    private static String claimTip(String sender, String receiver, String no, boolean last) {
        // Type 6 names the sender and the claimer; isLast marks the claim that emptied the packet.
        return "{\"type\":6,\"sendAccid\":\"" + sender + "\",\"receiveAccid\":\"" + receiver + "\",\"redOrderNo\":\"" + no
                + "\",\"isLast\":" + last + "}";
    }

    /** Claim tips name the other side, mark the packet claimed, open the packet's claims; others' tips go. */
    @Test
    public void claimTipsShowToTheirTwoSidesOnly() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        String team = ImStore.get().createTeam(bob, "周末聚会", Arrays.asList(me(), carol));
        // The user claims Bob's packet, so this row reads from the claimer's side and marks HB1 as
        // claimed.
        deliver(me(), team, true, claimTip(bob, me(), "HB1", false));
        // Carol claims the user's packet and it is the last claim, so the last-claim label shows.
        deliver(carol, team, true, claimTip(me(), carol, "HB2", true));
        // Neither side of this claim is the user, so its tip is removed.
        deliver(carol, team, true, claimTip(bob, carol, "HB3", false));
        BaseMessageActivity chat = openChat(true);
        View claimed = row(chat, 0);
        assertEquals("你领取了Bob的红包", text(claimed, R.id.tv_name));
        assertShown(claimed, R.id.tv_last, false);
        SharedPreferences marks = app.getSharedPreferences("RedEnvelopeId", Context.MODE_PRIVATE);
        assertTrue(marks.getBoolean("HB1", false));
        View mine = row(chat, 1);
        assertEquals("Carol领取了你的红包", text(mine, R.id.tv_name));
        assertShown(mine, R.id.tv_last, true);
        // Only the claimer's side writes the claimed mark, so the sender's side leaves HB2
        // unmarked.
        assertFalse("in a group only the claimer marks it", marks.getBoolean("HB2", false));

        // The removal happens later on the main looper, so 300 ms are run before counting.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("the tip between two others is deleted", 2, messages(chat).getAdapter().getItemCount());
        // The tip is gone from the store too, not just from the adapter.
        assertEquals(2, ImStore.get().queryMessageListBlock(team, SessionTypeEnum.Team).size());
        tap(claimed);
        // Tapping one's own claim opens the packet's claims with its order number.
        assertEquals("HB1", asked(chat, CheckGroupRedEnvelopeAct.class).getString("redOrderNo"));
    }

    /** A received poke shows with its text and shakes the phone once; showing it again does not. */
    @Test
    public void aPokeShakesOncePerMessage() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        // A type 8 poke from Bob naming the user in ids.
        deliver(bob, me(), false, "{\"type\":8,\"sendUserId\":\"" + bob + "\",\"content\":\"\",\"ids\":\"" + me() + "\"}");
        BaseMessageActivity chat = openChat(false);
        assertEquals("[poke] 戳一戳 快来聊天", text(row(chat, 0), R.id.text1));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The user was poked, so the phone vibrates for 200 ms when the poke first shows.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a second the vibration has stopped, so a new shake can be seen below.
        assertFalse(shadowOf(vibrator).isVibrating());
        chat.finish();
        // Starts the chat again from its own intent; the poke shows again but does not shake.
        BaseMessageActivity again = (BaseMessageActivity) start(chat.getIntent());
        assertEquals("[poke] 戳一戳 快来聊天", text(row(again, 0), R.id.text1));
        assertFalse("no second shake", shadowOf(vibrator).isVibrating());
    }

    /** A recharge and a withdraw from the new wallet reach the chat as notices; the approved withdraw is confirmed through the wallet SDK; a draw opens its page. */
    @Test
    public void walletNoticesShowTheirKindAndActions() {
        String mobile = newMobile();
        main = loginAs(mobile);
        // The server records a deposit of 100 for this account, which arrives later as the
        // recharge notice.
        server.fund(me(), 100, "135790");
        click(main, R.id.tv_tab_mine);
        awaitReplies();
        RecyclerView grid = null;
        // Finds the Mine tab's grid among the attached fragments; the last MineFgm found wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            grid = fragment instanceof MineFgm ? fragment.getView().findViewById(R.id.recyclerView) : grid;
        }
        // With no wallet yet, the second grid item opens wallet creation.
        grid.getChildAt(1).performClick();
        idle();
        CreateWalletAct create = next(main, CreateWalletAct.class);
        type(create, R.id.edit_mobile, mobile);
        click(create, R.id.tv_code);
        awaitReplies();
        type(create, R.id.edit_name, "李四");
        type(create, R.id.edit_id_card, "11010519491231002X");
        // The verification code is the last SMS the server sent to this mobile.
        type(create, R.id.edit_code, server.lastSms(mobile));
        click(create, R.id.btn_finish);
        awaitReplies();
        // With the wallet now created, the same grid item opens the wallet's home page.
        grid.getChildAt(1).performClick();
        idle();
        MyNewWalletAct home = next(main, MyNewWalletAct.class);
        awaitReplies();
        click(home, R.id.btn_withdraw);
        WithdrawNewMoneyAct withdraw = next(home, WithdrawNewMoneyAct.class);
        type(withdraw, R.id.edit_money, "50");
        // Asks to withdraw 50, which the server turns into an approved-withdraw notice.
        click(withdraw, R.id.btn_confirm_recharge);
        awaitReplies();
        // The server sells no draws: that notice comes by hand, from the account of the server's payment notices.
        String draw = server.baseUrl() + "file/page/draw.html";
        deliver("pay", me(), false, "{\"type\":10,\"notifyType\":17,\"amount\":5,\"isLuckyDraw\":true,\"luckyDrawUrl\":\"" + draw + "\"}");
        click(main, R.id.tv_tab_message);
        BaseMessageActivity chat = openChat(false);
        View deposit = row(chat, 0);
        assertEquals("充值到账通知", text(deposit, R.id.tv_title));
        assertEquals("充值金额", text(deposit, R.id.tv_amount_title));
        // Amounts in wallet notices have two decimals and a full-width yen sign.
        assertEquals("￥100.00", text(deposit, R.id.tv_amount));
        assertEquals("银行卡", text(deposit, R.id.tv_remark_1));
        View approved = row(chat, 1);
        assertEquals("提现审批通过通知", text(approved, R.id.tv_title));
        assertEquals("￥50.00", text(approved, R.id.tv_remark_2));
        assertEquals("钱包", text(approved, R.id.tv_remark_3));
        assertShown(approved, R.id.rl_withdraw, true);
        approved.findViewById(R.id.btn_confirm).performClick();
        awaitReplies();
        // Confirming alone does not hide the withdraw buttons; they stay until the wallet SDK's
        // payment finishes.
        assertShown(approved, R.id.rl_withdraw, true);
        cashierPaid();
        assertEquals("提现已受理", lastToast());
        // The row is read again because the message is rebound once the payment is accepted.
        assertShown(row(chat, 1), R.id.rl_withdraw, false);

        View bought = row(chat, 2);
        assertShown(bought, R.id.img_immediately_draw, true);
        bought.findViewById(R.id.img_immediately_draw).performClick();
        // The draw button asks for SimpleWebAct, while tapping the card itself opens
        // ShopWebViewAct with the draw URL.
        asked(chat, SimpleWebAct.class);
        tap(bought);
        assertEquals(draw, asked(chat, ShopWebViewAct.class).getString("url"));
    }

    /** The types without a row of their own show their digest in the Messages tab. */
    @Test
    public void otherTypesShowTheirDigestInTheMessagesTab() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        RecyclerView recents = main.findViewById(R.id.nim_recent_list);
        // Each payload is paired with the digest it should produce; they all go into the same
        // conversation, one after another.
        String[][] cases = {
                {"{\"type\":1,\"value\":2}", "剪刀"},
                {"{\"type\":2,\"path\":\"a.jpg\"}", "[阅后即焚]"},
                {"{\"type\":3,\"catalog\":\"ajmd\",\"chartlet\":\"ajmd001\"}", "[动态表情]"},
                {"{\"type\":4,\"content\":\"\"}", "[白板]"},
                {"{\"type\":9,\"amount\":10}", "[转账]"},
                {"{\"type\":11,\"title\":\"账号安全\",\"content\":\"已修改密码\"}", "[账号安全]"},
                {"{\"type\":15,\"sessionName\":\"Bob\"}", "[聊天记录]"},
                {"{\"type\":99,\"any\":1}", "[自定义消息]"}};
        for (String[] c : cases) {
            deliver(bob, me(), false, c[0]);
            // Waits for the single conversation's digest to change to the expected label before
            // the next case is delivered.
            waitFor(c[1], () -> recents.getChildCount() == 1 && c[1].equals(text(recents.getChildAt(0), R.id.nim_recent_digest)));
        }
    }

    /** A transfer shows its amount and state; a tap opens its detail. */
    @Test
    public void aTransferShowsItsAmountAndOpensItsDetail() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        // Type 9 with state 1 and a remark; the state line is built from all three.
        deliver(bob, me(), false, "{\"type\":9,\"amount\":10,\"orderId\":\"ZZ1\",\"state\":1,\"remark\":\"饭钱\"}");
        BaseMessageActivity chat = openChat(false);
        View transfer = row(chat, 0);
        assertEquals("¥10.00", text(transfer, R.id.tv_amount));
        // The label, the state and the remark are joined, with two spaces before the remark.
        assertEquals("[转账] 待收款  饭钱", text(transfer, R.id.tv_state));
        tap(transfer);
        asked(chat, TransferDetailAct.class);
    }

    /** In a group, "poke" picks members (SelectUsersAct.SEND_GROUP_POKE) and sends a poke naming them. */
    @Test
    public void aPokeIsSentToPickedMembersOfAGroup() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        String carol = newFriend("Carol");
        // A server group owned by the user, with Bob and Carol as members.
        String team = server.createGroup(me(), 0, bob, carol);
        ImStore.get().deliver(bob, team, true, "hi", null);
        BaseMessageActivity chat = openChat(true);
        action(chat, R.string.input_panel_poke).performClick();
        awaitReplies();
        SelectUsersAct select = next(chat, SelectUsersAct.class);
        awaitReplies();
        pick(select, "Carol");
        click(select, R.id.btn_confirm);
        // Hands the selection result back by hand, since the pick screen finished but the chat did
        // not get its result on its own.
        shadowOf(chat).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        // Row 1, after Bob's "hi", is the poke naming the member who was picked.
        assertEquals("[poke] 戳一戳 @Carol", text(row(chat, 1), R.id.text1));
        PokeMsgAttachment sent = (PokeMsgAttachment) ImStore.get().queryMessageListBlock(team, SessionTypeEnum.Team).get(1).getAttachment();
        // ids holds only the picked member's account, and the sender is the signed-in user.
        assertEquals(carol, sent.getIds());
        assertEquals(me(), sent.getSendUserId());
    }

    /** The chat's card action sends a friend's card, which shows on the sender's side. */
    @Test
    public void aCardIsSentFromTheChat() {
        main = loginAs(newMobile());
        String bob = newFriend("Bob");
        newFriend("Carol");
        ImStore.get().deliver(bob, me(), false, "hi", null);
        BaseMessageActivity chat = openChat(false);
        action(chat, R.string.input_panel_mycard).performClick();
        idle();
        SelectUsersAct select = next(chat, SelectUsersAct.class);
        awaitReplies();
        pick(select, "Carol");
        click(select, R.id.btn_confirm);
        // Confirms the card dialog without typing a note.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        awaitReplies();
        assertEquals("发送名片成功", lastToast());
        View sent = row(chat, 1);
        // A card one sent uses the right-hand layout with the picked friend's name.
        assertShown(sent, R.id.ll_right, true);
        assertEquals("Carol", text(sent, R.id.tv_name_right));
    }
}
