package com.solratix.syk.ui.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.message.act.PayResultAct;
import com.solratix.syk.ui.mine.act.MyOrderAct;
import com.solratix.syk.ui.mine.act.OrderDetailsAct;
import com.solratix.syk.ui.shop.act.CommodityDetailsAct;
import com.solratix.syk.ui.shop.act.ShopHomeAct;
import com.solratix.syk.ui.shop.act.ShopListAct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J126-J128: the native shop. Its only entry is the pay result screen (after a failed wallet recharge, or after
 * an order was confirmed), which the tests open after login as those screens do.
 */
public class NativeShopTest extends AppTest {

    /** What the pay stand-ins answer to the app. */
    public static class PayFailure {
        volatile Object reason;

        @Subscribe
        public void onEvent(MessageEvent event) {
            if (event.getId() == MessageEvent.PAY_FAIL) {
                reason = event.getMessage()[0];
            }
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The pay result screen as the wallet shows it after a payment; fromConfirmOrder as an order's confirmation does. */
    private PayResultAct payResult(MainAct main, boolean fromConfirmOrder) {
        PayResultAct.actionStart(main, PayResultAct.FAIL, fromConfirmOrder);
        return next(main, PayResultAct.class);
    }

    private ShopHomeAct shopHome() {
        return shopHome(loginAs(newMobile()));
    }

    private ShopHomeAct shopHome(MainAct main) {
        PayResultAct result = payResult(main, false);
        click(result, R.id.rl_carry_on);
        return next(result, ShopHomeAct.class);
    }

    @Test
    public void theShopHomeShowsCategoriesAndGoodsAndSearches() {
        ShopHomeAct home = shopHome();
        RecyclerView tabs = home.findViewById(R.id.recyclerVIew_tab);
        RecyclerView goods = home.findViewById(R.id.recyclerView_product);
        waitFor("the goods", () -> tabs.getChildCount() == 3 && goods.getChildCount() == 6);
        assertEquals("数码", text(tabs.getChildAt(0), R.id.tv_title));
        assertEquals("蓝牙耳机", text(goods.getChildAt(0), R.id.tv_title));
        assertEquals("¥99.0", text(goods.getChildAt(0), R.id.tv_price));

        type(home, R.id.edt_search, "保温");
        click(home, R.id.ll_search);
        waitFor("the search", () -> goods.getChildCount() == 1);
        assertEquals("保温杯", text(goods.getChildAt(0), R.id.tv_title));
        ((android.view.ViewGroup) home.findViewById(R.id.banner)).getChildAt(0).performClick();
        idle();
        assertEquals(3, next(home, CommodityDetailsAct.class).getIntent().getExtras().getLong("goodsId"));
    }

    @Test
    public void aCategoryListsItsGoodsAndOpensTheirDetails() {
        ShopHomeAct home = shopHome();
        RecyclerView tabs = home.findViewById(R.id.recyclerVIew_tab);
        waitFor("the categories", () -> tabs.getChildCount() == 3);
        tabs.getChildAt(1).performClick();
        ShopListAct list = next(home, ShopListAct.class);
        assertEquals("生活", list.getTitleView().getText().toString());
        RecyclerView goods = list.findViewById(R.id.recyclerView_content);
        waitFor("the goods", () -> goods.getChildCount() == 2);
        assertEquals("雨伞", text(goods.getChildAt(1), R.id.tv_title));
        goods.getChildAt(1).performClick();
        CommodityDetailsAct details = next(list, CommodityDetailsAct.class);
        waitFor("the details", () -> text(details.getWindow().getDecorView(), R.id.tv_title).equals("雨伞"));
        assertEquals("¥25.00", text(details.getWindow().getDecorView(), R.id.tv_price));
    }

    @Test
    public void anOrderIsBoughtLeftUnpaidByAlipayAndTheBalanceFoundInMyOrdersAndCancelled() {
        MainAct main = loginAs(newMobile());
        ShopHomeAct home = shopHome(main);
        RecyclerView goods = home.findViewById(R.id.recyclerView_product);
        waitFor("the goods", () -> goods.getChildCount() == 6);
        goods.getChildAt(1).performClick();
        CommodityDetailsAct details = next(home, CommodityDetailsAct.class);
        click(details, R.id.btn_buy);
        waitFor("the order", () -> shadowOf(details).peekNextStartedActivity() != null);
        OrderDetailsAct order = next(details, OrderDetailsAct.class);
        View page = order.getWindow().getDecorView();
        waitFor("the order's details", () -> text(page, R.id.tv_state).equals("待付款"));
        assertEquals("充电宝", text(page, R.id.tv_content));

        // Alipay answers unpaid: the order stays to be paid.
        click(order, R.id.tv_pay);
        PayFailure failure = new PayFailure();
        EventBus.getDefault().register(failure);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali).performClick();
        waitFor("the Alipay answer", () -> "用户取消".equals(failure.reason));
        EventBus.getDefault().unregister(failure);

        // Paying from the balance without an opened wallet fails: the failed result shows.
        click(order, R.id.tv_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_change).performClick();
        idle();
        PopupWindow payWindow = shadowOf(app).getLatestPopupWindow();
        ((EditText) payWindow.getContentView().findViewById(R.id.edit_pay_password)).setText("123456");
        waitFor("the pay result", () -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(PayResultAct.FAIL, next(order, PayResultAct.class).getIntent().getExtras().getInt("type"));

        PayResultAct confirmed = payResult(main, true);
        click(confirmed, R.id.rl_check_order);
        MyOrderAct orders = next(confirmed, MyOrderAct.class);
        RecyclerView rows = orders.findViewById(R.id.recyclerView_content);
        waitFor("the orders", () -> rows.getChildCount() == 1);
        assertEquals("待付款", text(rows.getChildAt(0), R.id.tv_state));
        rows.getChildAt(0).performClick();
        OrderDetailsAct again = next(orders, OrderDetailsAct.class);
        waitFor("the order's details", () -> text(again.getWindow().getDecorView(), R.id.tv_state).equals("待付款"));
        click(again, R.id.tv_cancel);
        waitFor("the cancel", again::isFinishing);
        assertEquals("订单已取消", lastToast());
    }
}
