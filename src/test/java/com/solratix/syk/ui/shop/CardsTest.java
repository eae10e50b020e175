/*
 * Covers the cards screen reached from the Me tab. openCards taps the fourth entry of that tab's
 * grid. The first test follows the coupons entry to a web page and the rules entry to the
 * explanation screen, whose two buttons each open a shop page. The second test has the server
 * grant one exchange code to the logged-in account. It then expects a single unused row, and
 * tapping that row must copy the code, show a toast and open the nice-number shop.
 */
package com.solratix.syk.ui.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.mine.act.LianghaoExechangeCodeListAct;
import com.solratix.syk.ui.mine.act.ShoppingCardAct;
import com.solratix.syk.ui.shop.act.GainTicketExplainActivity;
import com.solratix.syk.ui.shop.act.LianghaoWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.velmero.api.util.SharedAccount;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cards and coupons, and the nice-number exchange codes. */
public class CardsTest extends AppTest {

    /** From the Me tab's "卡券" entry to the cards screen. */
    private ShoppingCardAct openCards(MainAct main) {
        click(main, R.id.tv_tab_mine);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The grid must hold exactly four entries, and index 3 is taken as the cards entry, so a
        // change in the count or order breaks this path.
        waitFor("the entries", () -> grid.getChildCount() == 4);
        awaitReplies();
        grid.getChildAt(3).performClick();
        return next(main, ShoppingCardAct.class);
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardsScreenLeadsToTheCouponsAndToTheRulesOfGettingThem() {
        ShoppingCardAct cards = openCards(loginAs(newMobile()));
        // The lucky-draw image appears once the screen's data has arrived, and its layout is
        // tapped later to reach the rules.
        waitFor("the lucky-draw entrance", () -> cards.findViewById(R.id.api_right_image).getVisibility() == android.view.View.VISIBLE);
        click(cards, R.id.ll_coupon);
        // The coupon page is a web page whose url extra starts with the test server's base url
        // followed by file/page/.
        assertTrue(next(cards, ShopWebViewAct.class).getIntent().getStringExtra("url").startsWith(server.baseUrl() + "file/page/"));

        click(cards, R.id.api_right_layout);
        GainTicketExplainActivity rules = next(cards, GainTicketExplainActivity.class);
        assertTrue(text(rules.getWindow().getDecorView(), R.id.tv_draw_rule).contains("抽奖"));
        // The tv_jrcj entry must stay hidden on the rules screen when it is opened this way.
        assertEquals(android.view.View.GONE, rules.findViewById(R.id.tv_jrcj).getVisibility());
        click(rules, R.id.tv_gmsp);
        next(rules, ShopWebViewAct.class);
        click(rules, R.id.tv_gmlh);
        next(rules, LianghaoWebViewAct.class);
    }

    @Test
    public void anUnusedExchangeCodeIsCopiedAndTakesTheUserToTheNiceNumberShop() {
        MainAct main = loginAs(newMobile());
        // The code is granted to the logged-in account's accid, so exactly one code row is
        // expected in the list.
        String code = server.giveNiceNumberCode(SharedAccount.getInstance(app).getAccid(), 3);
        ShoppingCardAct cards = openCards(main);
        click(cards, R.id.ll_lianghao);
        LianghaoExechangeCodeListAct list = next(cards, LianghaoExechangeCodeListAct.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_content);
        waitFor("the codes", () -> rows.getChildCount() == 1);
        assertEquals("兑换码：" + code, text(rows.getChildAt(0), R.id.tv_exchangeCode));
        assertEquals("未使用", text(rows.getChildAt(0), R.id.tv_state));
        assertEquals("立即兑换", text(rows.getChildAt(0), R.id.tv_exechange));

        // A single tap both copies the code and opens the shop, which the clipboard, toast and
        // next-activity checks confirm in turn.
        rows.getChildAt(0).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("兑换码已复制", lastToast());
        next(list, LianghaoWebViewAct.class);
    }
}
