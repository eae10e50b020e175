/*
 * Drives the native shop screens under Robolectric with helpers inherited from AppTest. Each test
 * logs in a new mobile number, reaches the shop home or an order, clicks views and waits for lists
 * and screens to fill. It then checks texts, intent extras, toasts and the test server's balance.
 * PayFailure listens on the default EventBus while the Alipay choice is answered, and
 * payFromBalance walks the pay dialog and the password window to the next result screen. The
 * purchase test relies on its order of steps: the balance stays 100 through the Alipay attempt and
 * the wrong password, and only the right password moves it.
 */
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
 * The native shop. Its only entry is the pay result screen after a failed wallet recharge, which
 * the tests open after login as that screen does; an order bought there leads to my orders once it is paid.
 */
public class NativeShopTest extends AppTest {

    /** What the pay stand-ins answer to the app. */
    public static class PayFailure {
        /**
         * Volatile because onEvent runs on the thread that posts the event, while the test's
         * waitFor condition reads the field.
         */
        volatile Object reason;

        @Subscribe
        public void onEvent(MessageEvent event) {
            // Only pay-failure events count; any other event leaves reason as it was, and a later
            // failure overwrites an earlier one.
            if (event.getId() == MessageEvent.PAY_FAIL) {
                // Keeps only the first element of the event's message array.
                reason = event.getMessage()[0];
            }
        }
    }

    /**
     * Throws if the id is missing under view or is not a TextView, which fails the test at that
     * spot.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each call logs in a freshly made mobile number, so the tests don't share an account or its
     * orders.
     */
    private ShopHomeAct shopHome() {
        return shopHome(loginAs(newMobile()));
    }

    @Test
    public void theShopHomeShowsCategoriesAndGoodsAndSearches() {
        ShopHomeAct home = shopHome();
        RecyclerView tabs = home.findViewById(R.id.recyclerVIew_tab);
        RecyclerView goods = home.findViewById(R.id.recyclerView_product);
        // Both lists fill asynchronously, so the test waits until the three categories and six
        // goods are bound before reading any row.
        waitFor("the goods", () -> tabs.getChildCount() == 3 && goods.getChildCount() == 6);
        assertEquals("数码", text(tabs.getChildAt(0), R.id.tv_title));
        assertEquals("蓝牙耳机", text(goods.getChildAt(0), R.id.tv_title));
        assertEquals("¥99.0", text(goods.getChildAt(0), R.id.tv_price));

        // Searching for 保温 narrows the goods list to the single row 保温杯.
        type(home, R.id.edt_search, "保温");
        click(home, R.id.ll_search);
        waitFor("the search", () -> goods.getChildCount() == 1);
        assertEquals("保温杯", text(goods.getChildAt(0), R.id.tv_title));
        ((android.view.ViewGroup) home.findViewById(R.id.banner)).getChildAt(0).performClick();
        // Runs the screen start posted by the banner click so that next can find it.
        idle();
        // The first banner slide carries goods id 3 as the goodsId extra of the details screen.
        assertEquals(3, next(home, CommodityDetailsAct.class).getIntent().getExtras().getLong("goodsId"));
    }

    @Test
    public void aCategoryListsItsGoodsAndOpensTheirDetails() {
        ShopHomeAct home = shopHome();
        RecyclerView tabs = home.findViewById(R.id.recyclerVIew_tab);
        waitFor("the categories", () -> tabs.getChildCount() == 3);
        // The second category tab opens a ShopListAct titled with that category's name.
        tabs.getChildAt(1).performClick();
        ShopListAct list = next(home, ShopListAct.class);
        assertEquals("生活", list.getTitleView().getText().toString());
        RecyclerView goods = list.findViewById(R.id.recyclerView_content);
        waitFor("the goods", () -> goods.getChildCount() == 2);
        assertEquals("雨伞", text(goods.getChildAt(1), R.id.tv_title));
        goods.getChildAt(1).performClick();
        CommodityDetailsAct details = next(list, CommodityDetailsAct.class);
        // The details arrive after the screen opens, so the wait is on the title matching the
        // clicked row; the price there shows two decimals (¥25.00), unlike the home list's ¥99.0.
        waitFor("the details", () -> text(details.getWindow().getDecorView(), R.id.tv_title).equals("雨伞"));
        assertEquals("¥25.00", text(details.getWindow().getDecorView(), R.id.tv_price));
    }

    /** Pays the order from the balance with this pay password; returns the pay result screen. */
    private PayResultAct payFromBalance(OrderDetailsAct order, String password) {
        // Opens the choose-payment dialog; ll_change is the row that pays from the balance.
        click(order, R.id.tv_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_change).performClick();
        idle();
        // The popup opened by that choice holds the pay-password field.
        PopupWindow payWindow = shadowOf(app).getLatestPopupWindow();
        ((EditText) payWindow.getContentView().findViewById(R.id.edit_pay_password)).setText(password);
        // Nothing is pressed after the password is set, so the wait is for whatever screen the app
        // starts; peeking leaves the intent for next to consume.
        waitFor("the pay result", () -> shadowOf(order).peekNextStartedActivity() != null);
        return next(order, PayResultAct.class);
    }

    @Test
    public void anOrderIsLeftUnpaidByAlipayThenPaidFromTheBalanceAndFoundInMyOrders() {
        MainAct main = loginAs(newMobile());
        // Gives the new account a balance of 100 and the pay password 246810 on the server.
        server.fund(me(), 100, "246810");
        OrderDetailsAct order = buy(main);

        // Alipay answers unpaid: the order stays to be paid.
        click(order, R.id.tv_pay);
        // Registered before the Alipay row is clicked so the failure event can't be missed, and
        // unregistered afterwards so it hears nothing from the later steps.
        PayFailure failure = new PayFailure();
        EventBus.getDefault().register(failure);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali).performClick();
        // 用户取消 is the memo the stub PayTask.payV2 answers for every payment.
        waitFor("the Alipay answer", () -> "用户取消".equals(failure.reason));
        EventBus.getDefault().unregister(failure);

        // A wrong pay password is refused: the failed result shows.
        assertEquals(PayResultAct.FAIL, payFromBalance(order, "123456").getIntent().getExtras().getInt("type"));
        assertEquals("支付密码错误", lastToast());
        // A refused payment takes nothing, so the balance is still 100.
        assertEquals(100, server.balance(me()), 0.001);

        // The right one pays: the money leaves the balance, and the success result opens the order list.
        PayResultAct paid = payFromBalance(order, "246810");
        assertEquals("支付成功", text(paid.getWindow().getDecorView(), R.id.tv_pay_result));
        assertEquals("59.00", text(paid.getWindow().getDecorView(), R.id.tv_money));
        // The order costs 59.00, so 100 − 59 = 41 remains.
        assertEquals(41, server.balance(me()), 0.001);
        click(paid, R.id.rl_check_order);
        MyOrderAct orders = next(paid, MyOrderAct.class);
        RecyclerView rows = orders.findViewById(R.id.recyclerView_content);
        waitFor("the orders", () -> rows.getChildCount() == 1);
        // Once paid, the single order in the list shows the awaiting-shipment state, and its
        // details then load with the same state.
        assertEquals("待发货", text(rows.getChildAt(0), R.id.tv_state));
        rows.getChildAt(0).performClick();
        OrderDetailsAct again = next(orders, OrderDetailsAct.class);
        waitFor("the order's details", () -> text(again.getWindow().getDecorView(), R.id.tv_state).equals("待发货"));
    }

    @Test
    public void aNewOrderIsCancelledUnpaid() {
        OrderDetailsAct order = buy(loginAs(newMobile()));
        click(order, R.id.tv_cancel);
        // Cancelling an unpaid order finishes its details screen and toasts 订单已取消.
        waitFor("the cancel", order::isFinishing);
        assertEquals("订单已取消", lastToast());
    }
}
