/*
 * Tests the goods share started from the mall page's JavaScript bridge. The bridge object is
 * registered as "android" and called with goods id 1. shareSheet returns the sheet it opens.
 * shareInApp then goes through the in-app branch to a friend or group choice, and each in-app test
 * must end with a goods card whose content and detail URL come from the test server. Other tests
 * cover the WeChat branch, which must end in a cancelled toast. They also close the page while the
 * goods are still being fetched, which must not crash.
 */
package com.solratix.syk.ui.shop;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.ImStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.fgm.ShopFgm;
import com.solratix.syk.ui.message.act.SelectGroupAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.session.extension.CommodityMessageAttachment;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.velmero.api.util.SharedAccount;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A goods page shares its goods to WeChat, to a friend or to a group. */
public class GoodsShareTest extends AppTest {

    /** The mall page asks to share goods 1 (its JS bridge's turnToGoodsShare); the share sheet opens. */
    private Dialog shareSheet(MainAct main) {
        click(main, R.id.tv_tab_shop);
        // The bridge call needs both the web view and a loaded url, so the test waits for both.
        waitFor("the page", () -> ShopTest.webView(main) != null && ShopTest.url(ShopTest.webView(main)) != null);
        ((ShopFgm.AndroidInterface) shadowOf(ShopTest.webView(main)).getJavascriptInterface("android")).turnToGoodsShare("1");
        idle();
        // The share sheet is taken as the latest dialog, which holds only if nothing else opened
        // one after idling.
        return ShadowDialog.getLatestDialog();
    }

    /** Shares to the app: after the goods' details came, picks "分享到好友" (one) or "分享到群组" (two). */
    private void shareInApp(MainAct main, int choice) {
        Dialog sheet = shareSheet(main);
        sheet.findViewById(R.id.ll_app).performClick();
        // The choice is a new dialog, shown after the goods' details arrive, so waiting for a
        // showing dialog other than the sheet keeps the click off the sheet.
        waitFor("the choice", () -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
    }

    private static CommodityMessageAttachment lastCard(String sessionId, SessionTypeEnum type) {
        List<IMMessage> messages = ImStore.get().queryMessageListBlock(sessionId, type);
        // This takes the session's last message and casts it to a goods card, so any other kind of
        // last message makes the cast throw.
        return (CommodityMessageAttachment) messages.get(messages.size() - 1).getAttachment();
    }

    @Test
    public void sharingToWeChatEndsCancelled() {
        MainAct main = loginAs(newMobile());
        shareSheet(main).findViewById(R.id.ll_wxChat).performClick();
        // The WeChat share finishes on its own, so the test only waits for the cancelled toast.
        waitFor("the share's end", () -> "分享已取消".equals(lastToast()));
    }

    @Test
    public void theShopPageClosedWhileTheGoodsAreAskedForDoesNotCrash() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_mine);
        awaitReplies();
        // The waiting-payment entry of the Me tab opens a shop web page whose own bridge starts
        // the same goods share.
        click(main, R.id.rl_waiting_pay);
        ShopWebViewAct page = next(main, ShopWebViewAct.class);
        waitFor("the page", () -> ShopTest.webView(page) != null && ShopTest.url(ShopTest.webView(page)) != null);
        ((ShopWebViewAct.AndroidInterface) shadowOf(ShopTest.webView(page)).getJavascriptInterface("android")).turnToGoodsShare("1");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_app).performClick();
        // The page closes while the goods request is outstanding, and the replies are delivered
        // afterwards, so the test passes if nothing throws.
        close(page);
        awaitReplies();
    }

    @Test
    public void goodsSharedToAFriendArriveAsAGoodsCard() {
        MainAct main = loginAs(newMobile());
        String friend = server.createAccount(newMobile(), PASSWORD, "小红");
        // Making the new account the user's only friend means the picker shows exactly one row.
        server.makeFriends(friend, SharedAccount.getInstance(app).getAccid());
        shareInApp(main, R.id.tv_one);
        SelectUsersAct select = next(main, SelectUsersAct.class);
        RecyclerView friends = select.findViewById(R.id.recyclerView_content);
        waitFor("the friends", () -> friends.getChildCount() == 1);
        friends.getChildAt(0).findViewById(R.id.ll_content_parent).performClick();
        click(select, R.id.btn_confirm);
        // This is the preview dialog's confirm, a separate view from the picker's btn_confirm
        // clicked just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the share", () -> "分享成功".equals(lastToast()));
        CommodityMessageAttachment card = lastCard(friend, SessionTypeEnum.P2P);
        assertEquals("蓝牙耳机", card.getContent());
        // The detail URL is the server's base url plus file/page/goods1.html, matching the goods
        // id 1 passed to the bridge.
        assertEquals(server.baseUrl() + "file/page/goods1.html", card.getDetailUrl());
    }

    @Test
    public void goodsSharedToAGroupArriveAsAGoodsCard() {
        MainAct main = loginAs(newMobile());
        String friend = server.createAccount(newMobile(), PASSWORD, "小红");
        // The friend creates the group with the user as its only other member, so the group picker
        // shows one row.
        String team = ImStore.get().createTeam(friend, "购物群", Collections.singletonList(SharedAccount.getInstance(app).getAccid()));
        shareInApp(main, R.id.tv_two);
        SelectGroupAct select = next(main, SelectGroupAct.class);
        RecyclerView groups = select.findViewById(R.id.recyclerView_content);
        waitFor("the groups", () -> groups.getChildCount() == 1);
        groups.getChildAt(0).findViewById(R.id.ll_content_parent).performClick();
        // The group picker confirms through its title bar's right text, and idling lets the
        // preview dialog appear before its confirm is clicked.
        select.getRightTextView().performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("the share", () -> "分享成功".equals(lastToast()));
        assertEquals("蓝牙耳机", lastCard(team, SessionTypeEnum.Team).getContent());
    }
}
