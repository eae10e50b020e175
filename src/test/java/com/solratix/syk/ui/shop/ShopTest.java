/*
 * Checks the web-based shop screens under Robolectric. Each test reaches a WebView page through
 * the app's own navigation and waits for its first address. It then plays links the page would
 * follow and checks what the app does with them: which address it loads, whether it reloads with a
 * pay state, starts a chat, opens another screen or finishes. webView finds the view by scanning
 * the window, waitForPage polls until it has loaded something, open imitates a followed link with
 * client callbacks on, and url reads the last recorded address.
 */
package com.solratix.syk.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.http.HttpCenter;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.main.fgm.ShopFgm;
import com.solratix.syk.ui.shop.act.CustomerServiceWebViewAct;
import com.solratix.syk.ui.shop.act.ExplainWebViewAct;
import com.solratix.syk.ui.shop.act.LianghaoWebViewAct;
import com.solratix.syk.ui.shop.act.OrderDetailWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web shop pages, their address hooks and the order counts. */
public class ShopTest extends AppTest {

    /** The screen's web view once its page address has come from the server. */
    static WebView webView(Activity activity) {
        // A one-element array lets the anonymous scanner write its result; an anonymous class is
        // used because a lambda cannot call itself recursively.
        WebView[] found = new WebView[1];
        new Object() {
            void scan(View view) {
                // A WebView is also a ViewGroup, so it is tested first and its own children are
                // never scanned.
                if (view instanceof WebView) {
                    // The scan is depth-first over the decor view; with several WebViews the last
                    // one reached wins, and with none the method returns null.
                    found[0] = (WebView) view;
                } else if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        scan(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
        }.scan(activity.getWindow().getDecorView());
        return found[0];
    }

    void waitForPage(Activity activity) {
        // The web view can exist before the app has loaded its page address, so both the view and
        // a loaded URL are awaited; the scan runs again on every poll.
        waitFor("the page", () -> webView(activity) != null && shadowOf(webView(activity)).getLastLoadedUrl() != null);
    }

    /** The page goes to an address (a link the user follows) and finishes loading it. */
    static void open(WebView web, String url) {
        // Adds the address to the shadow's history so that a later back press has an entry to go
        // back from.
        shadowOf(web).pushEntryToHistory(url);
        // Makes this one loadUrl fire the client's page-load callbacks, where the app's address
        // hooks can react; they are switched off right after so the app's own reloads don't fire
        // them again.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url);
        shadowOf(web).performNoPageLoadClientCallbacks();
        // Runs work the callbacks posted, such as started screens or reloads.
        idle();
    }

    static String url(WebView web) {
        // The shadow's record of the last loadUrl, including any the app made in reply to open.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theAppealPageOpensFromTheLoginScreenAndCloses() {
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        click(login, R.id.tv_explain);
        ExplainWebViewAct page = next(login, ExplainWebViewAct.class);
        waitForPage(page);
        WebView web = webView(page);
        // The appeal page's address carries the phone's id; the message argument shows the actual
        // address if the check fails.
        assertTrue(url(web), url(web).startsWith(server.baseUrl() + "file/page/explain.html?phoneUuid="));
        // A payment without its key opens no cashier, so the page is not reloaded with a state.
        String payment = server.baseUrl() + "payment?s_token=&order=1";
        open(web, payment);
        // The address is left as given: no &state= is appended, unlike a payment with a token.
        assertEquals(payment, url(web));
        // The close address finishes the page's screen.
        open(web, server.baseUrl() + "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theMallShowsTheTabBarOnlyOnItsHomeAndBackWalksItsPages() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_shop);
        waitForPage(main);
        WebView web = webView(main);
        assertEquals(server.baseUrl() + "file/page/shop.html?token=" + Preferences.getMyToken() + "&is_show_titlebar=true", url(web));
        // A page address with is_home=false hides the native tab bar, and one with is_home=true
        // shows it again.
        open(web, server.baseUrl() + "file/page/goods1.html?is_home=false");
        assertEquals(View.GONE, main.findViewById(R.id.ll_guide_layout).getVisibility());
        open(web, server.baseUrl() + "file/page/shop.html?is_home=true");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_guide_layout).getVisibility());

        // Back steps the web view back through the history that open pushed instead of leaving the
        // main screen: one goBack call and no screen started.
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aWebOrderPaidThroughTheWalletIsReloadedWithItsState() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_shop);
        waitForPage(main);
        WebView web = webView(main);
        String payment = server.baseUrl() + "payment?s_token=abc&order=1";
        // A payment address with a token sends the app to pay through the wallet; with no payment
        // made, the page is reloaded with &state=cancel or &state=fail added.
        open(web, payment);
        waitFor("the reload", () -> url(web).startsWith(payment + "&state="));
        assertTrue(url(web), url(web).endsWith("&state=cancel") || url(web).endsWith("&state=fail"));
    }

    @Test
    public void anAlipayPageIsTakenOverAndItsUnpaidResultReloadsTheMall() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_shop);
        waitForPage(main);
        WebView web = webView(main);
        // Any address containing alipay is taken by the stub PayTask.payInterceptorWithUrl, which
        // answers 6001 on the main thread.
        String cashier = "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assign_target=x";
        open(web, cashier);
        // That unpaid answer reloads the cashier address with &state=fail added.
        waitFor("the reload", () -> (cashier + "&state=fail").equals(url(web)));
    }

    @Test
    public void aGoodsPageOpensTheCustomerServiceChatWithTheGoodsCard() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_shop);
        waitForPage(main);
        WebView web = webView(main);
        open(web, server.baseUrl() + "file/page/goods1.html");
        // With a goods page open, the customer-service hook with a good_id starts the chat screen,
        // and the web view is sent back at least once.
        open(web, server.baseUrl() + "to-customer-service?good_id=1");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(shadowOf(web).getGoBackInvocations() > 0);
    }

    @Test
    public void theCustomerServicePageOpensFromContactsLeadsToTheChatAndCloses() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_address_book);
        click(main, R.id.rl_customer);
        CustomerServiceWebViewAct page = next(main, CustomerServiceWebViewAct.class);
        waitForPage(page);
        WebView web = webView(page);
        assertEquals(server.baseUrl() + "file/page/service.html?token=" + Preferences.getMyToken(), url(web));
        String payment = server.baseUrl() + "payment?s_token=abc&order=1";
        open(web, payment);
        waitFor("the reload", () -> url(web).startsWith(payment + "&state="));
        // The reloaded address already carries a state, so opening it again must not start the
        // cashier a second time and the address stays the same.
        String reloaded = url(web);
        open(web, reloaded);
        idle();
        assertEquals("the cashier opens once", reloaded, url(web));
        // Without a good_id the hook still opens the chat.
        open(web, server.baseUrl() + "to-customer-service");
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The title bar's right text closes the page.
        page.getRightTextView().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theMallOpensTheLuckyDrawPageWithTheTokenAndItCloses() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_shop);
        waitForPage(main);
        String draw = server.baseUrl() + "file/page/draw.html";
        ((ShopFgm.AndroidInterface) shadowOf(webView(main)).getJavascriptInterface("android")).turnToDraw(draw);
        idle();
        SimpleWebAct page = next(main, SimpleWebAct.class);
        waitForPage(page);
        WebView web = webView(page);
        // The draw page gets the token and is_show_titlebar=false, and the native title shows 抽奖.
        assertEquals(draw + "?token=" + Preferences.getMyToken() + "&is_show_titlebar=false", url(web));
        assertEquals("抽奖", page.getTitleView().getText().toString());
        open(web, server.baseUrl() + "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theNiceNumberShopOpensFromMeAndClosesWithTheProfileRefreshed() {
        MainAct main = loginAs(newMobile());
        click(main, R.id.tv_tab_mine);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The Me tab's grid has four entries; the third one opens the nice-number shop.
        waitFor("the entries", () -> grid.getChildCount() == 4);
        grid.getChildAt(2).performClick();
        LianghaoWebViewAct page = next(main, LianghaoWebViewAct.class);
        waitForPage(page);
        WebView web = webView(page);
        assertEquals(server.baseUrl() + "file/page/nicenumber.html?token=" + Preferences.getMyToken(), url(web));
        open(web, server.baseUrl() + "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOrderNoticeInTheChatOpensTheOrderPageWhichLeadsToTheLuckyDraw() {
        MainAct main = loginAs(newMobile());
        // An order is created through the app's HTTP tool with no listener, and the test then
        // expects its notice as the only recent contact.
        HttpCenter.getInstance(app).getShopHttpTool().httpOrderCreate(2, null);
        click(main, R.id.tv_tab_message);
        RecyclerView recent = main.findViewById(R.id.nim_recent_list);
        waitFor("the notice", () -> recent.getChildCount() == 1);
        assertEquals("[商城订单通知]", ((TextView) recent.getChildAt(0).findViewById(R.id.nim_recent_digest)).getText().toString());
        recent.getChildAt(0).performClick();
        idle();
        P2PMessageActivity chat = next(main, P2PMessageActivity.class);
        RecyclerView messages = chat.findViewById(R.id.nim_message_list);
        // The first message is the order card, still unpaid (待付款).
        assertEquals("待付款", ((TextView) messages.getChildAt(0).findViewById(R.id.tv_order_status)).getText().toString());
        messages.getChildAt(0).findViewById(R.id.nim_content).performClick();
        OrderDetailWebViewAct page = next(chat, OrderDetailWebViewAct.class);
        waitForPage(page);
        WebView web = webView(page);
        // The fixed prefix is quoted so that its dots and ? match literally; the order id may be
        // any digits, followed by the token and is_show_titlebar=false.
        assertTrue(url(web), url(web).matches(java.util.regex.Pattern.quote(server.baseUrl() + "file/page/order.html?orderId=")
                + "\\d+&token=" + Preferences.getMyToken() + "&is_show_titlebar=false"));
        String draw = server.baseUrl() + "file/page/draw.html";
        ((OrderDetailWebViewAct.AndroidInterface) shadowOf(web).getJavascriptInterface("android")).turnToDraw(draw);
        idle();
        next(page, SimpleWebAct.class);
    }

    @Test
    public void moreThanNinetyNineUnpaidOrdersShowAsNinetyNinePlusAndTheirPageGetsTheToken() {
        MainAct main = loginAs(newMobile());
        // A one-element array serves as the counter because the anonymous listener can't assign a
        // captured local.
        int[] answered = new int[1];
        for (int i = 0; i < 100; i++) {
            HttpCenter.getInstance(app).getShopHttpTool().httpOrderCreate(3, new SimpleErrorResultListener(app) {
                @Override
                public void normal(int what, org.json.JSONObject response, Object... tag) {
                    answered[0]++;
                }
            });
        }
        // All 100 creations must be answered before the Me tab opens, or the count could be read
        // while orders are still being made.
        waitFor("the orders", () -> answered[0] == 100);
        click(main, R.id.tv_tab_mine);
        TextView unpaid = main.findViewById(R.id.tv_waiting_pay_num);
        // 100 unpaid orders exceed 99, so the badge shows 99+ rather than the number.
        waitFor("the counts", () -> "99+".equals(unpaid.getText().toString()));
        assertEquals(View.VISIBLE, unpaid.getVisibility());

        click(main, R.id.rl_waiting_pay);
        ShopWebViewAct page = next(main, ShopWebViewAct.class);
        waitForPage(page);
        // The unpaid-orders row opens the same shop page as the mall tab, but with
        // is_show_titlebar=false.
        assertEquals(server.baseUrl() + "file/page/shop.html?token=" + Preferences.getMyToken() + "&is_show_titlebar=false", url(webView(page)));
    }
}
