package com.solratix.syk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.http.tool.AddressHttpTool;
import com.solratix.syk.http.tool.BankHttpTool;
import com.solratix.syk.http.tool.FansHttpTool;
import com.solratix.syk.http.tool.GroupHttpTool;
import com.solratix.syk.http.tool.MineHttpTool;
import com.solratix.syk.http.tool.RedHttpTool;
import com.solratix.syk.http.tool.ShopHttpTool;
import com.solratix.syk.http.tool.TopicHttpTool;
import com.solratix.syk.http.tool.TransferHttpTool;
import com.solratix.syk.http.tool.UserHttpTool;
import com.solratix.syk.http.tool.WalletHttpTool;
import com.solratix.syk.http.tool.WorldHttpTool;
import com.solratix.syk.ui.login.act.AdvertisingAct;
import com.solratix.syk.ui.mine.act.OrderDetailsAct;
import com.solratix.syk.ui.shop.act.CommodityDetailsAct;
import com.solratix.syk.ui.shop.act.ShopHomeAct;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.reminder.ReminderManager;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.appupdater.updater.SpUtils;
import com.velmero.api.util.SharedAccount;
import com.velmero.core.common.tools.click.ClickUtils;
import com.solratix.syk.utils.MoreClickUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.ImStore;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.Status;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend replacement (one per JVM), the app pointed at it, and the ways a
 * user moves through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;
    private static final Class<?>[] SINGLETONS = {SharedAccount.class, SpUtils.class, UserData.class, HttpCenter.class,
            UserHttpTool.class, BankHttpTool.class, AddressHttpTool.class, FansHttpTool.class, GroupHttpTool.class,
            ShopHttpTool.class, TopicHttpTool.class, WorldHttpTool.class, WalletHttpTool.class, TransferHttpTool.class,
            RedHttpTool.class, MineHttpTool.class, MyRongIMUtil.class, ReminderManager.class,
            LocalBroadcastManager.class, EventBus.class};
    protected MyApplication app;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = BackendServer.start();
        }
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // A new process: no screen has started yet and no singleton holds an earlier test's context.
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_KILLED;
        for (Class<?> singleton : SINGLETONS) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && field.getType() == singleton) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        BaseCloudApi.setServer(app, server.baseUrl());
        BaseCloudApi.refreshIP(app);
    }

    /** The tap guards keep the last tap's time across tests, whose clocks start over: a new process has none. */
    @Before
    public void forgetLastTap() throws ReflectiveOperationException {
        for (Class<?> guard : new Class<?>[]{MoreClickUtils.class, ClickUtils.class}) {
            Field field = guard.getDeclaredField("lastClickTime");
            field.setAccessible(true);
            field.setLong(null, -1);
        }
        // Nothing of an earlier test still listens to the shared IM store, and no chat set-up of one is left.
        ((Map<?, ?>) ReflectionHelpers.getField(ImStore.get(), "observers")).clear();
        ReflectionHelpers.setField(ImStore.get(), "parser", null);
        ReflectionHelpers.setStaticField(NimUIKit.class, "p2pCustomization", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(NimUIKit.class, "viewHolders")).clear();
    }

    /** The controllers of the screens this test started, closed after it. */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();

    @After
    public void idleMainLooper() {
        // ButterKnife's click debounce is re-enabled by a posted message.
        shadowOf(Looper.getMainLooper()).idle();
        if (!screens.isEmpty()) {
            // No reply of this test may reach the next one's screens.
            awaitReplies();
        }
        closeScreens();
    }

    private void closeScreens() {
        List<ActivityController<? extends Activity>> open = new ArrayList<>(screens.values());
        screens.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
    }

    /** The screen is closed and destroyed, as when the user leaves it. */
    protected void close(Activity activity) {
        screens.remove(activity).pause().stop().destroy();
    }

    /** The user comes back to this screen: it resumes and reloads. */
    protected void reload(Activity activity) {
        screens.get(activity).pause().resume();
        awaitReplies();
    }

    /** Runs the main looper until no request of the app is in flight and every reply is handled. */
    protected void awaitReplies() {
        try {
            Field field = HttpTool.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // A reply reaches the main looper shortly after its call ends, and may start the next call: quiet 5 rounds in a row.
            int[] quiet = {0};
            waitFor("the replies", () -> {
                quiet[0] = client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0 ? quiet[0] + 1 : 0;
                return quiet[0] >= 5;
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app as started again after its first run: the SDKs that a first run skips start too. */
    protected void restartAfterFirstRun() {
        SharedAccount.getInstance(app).setFirst(false);
        app.onCreate();
    }

    protected static final String PASSWORD = "secret123";
    private static int lastMobile;

    /** A mobile number no test has used yet. */
    protected static String newMobile() {
        return String.valueOf(13900000000L + (++lastMobile) + System.nanoTime() % 1000000 * 100);
    }

    /**
     * Registers an account on the server and logs into it from the program's start (a later run):
     * splash, ad screen, login screen, main screen. Returns the main screen.
     */
    protected MainAct loginAs(String mobile) {
        server.createAccount(mobile, PASSWORD, "");
        restartAfterFirstRun();
        LoginAct login = toLoginScreen();
        type(login, R.id.edit_mobile, mobile);
        type(login, R.id.edit_psw, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        click(login, R.id.btn_login);
        return awaitMainScreen();
    }

    /** From the launcher of a later run to the login screen, skipping the ad. */
    protected LoginAct toLoginScreen() {
        AdvertisingAct ad = next(launch(), AdvertisingAct.class);
        click(ad, R.id.tv_over);
        return next(ad, LoginAct.class);
    }

    /** Waits for the main screen that a login opens, and opens it. */
    protected MainAct awaitMainScreen() {
        waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        MainAct main = next(app, MainAct.class);
        awaitReplies();
        return main;
    }

    /** Starts the launcher activity. */
    protected Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // The new task replaces the screens of the old one.
                closeScreens();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            screens.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that this context started last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Context from, Class<T> expected) {
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity() : null;
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return (T) start(intent);
    }

    /** Runs the main looper until the condition holds (replies of the server come on other threads). */
    protected void waitFor(String what, java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String me() {
        return SharedAccount.getInstance(app).getAccid();
    }

    /** A new user who is already a friend of the signed-in one; returns their accid. */
    protected String newFriend(String nick) {
        String friend = server.createAccount(newMobile(), PASSWORD, nick);
        server.makeFriends(friend, me());
        return friend;
    }

    /** Picks the rows of these names in a member picker (SelectUsersAct), tapping each row's content. */
    protected static void pick(Activity picker, String... names) {
        RecyclerView list = picker.findViewById(R.id.recyclerView_content);
        for (String name : names) {
            boolean found = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                    list.getChildAt(i).findViewById(R.id.ll_content_parent).performClick();
                    found = true;
                }
            }
            assertTrue(name, found);
        }
        idle();
    }

    /** Taps the chat's input action with this title, as a user does: the bar is scrolled to it, and its title shows whole. */
    protected static void action(Activity chat, String title) {
        ViewGroup bar = chat.findViewById(R.id.nim_actions);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = bar.getChildAt(i);
            if (((TextView) button).getText().toString().equals(title)) {
                button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
                Rect shown = new Rect();
                float whole = button.getPaddingLeft() + button.getPaddingRight() + ((TextView) button).getPaint().measureText(title);
                assertTrue(title + " is off the screen", button.getGlobalVisibleRect(shown) && shown.width() >= whole);
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** The native shop's home, started as its one caller (a paid native order's 继续购物) starts it. */
    protected ShopHomeAct shopHome(MainAct main) {
        ShopHomeAct.actionStart(main);
        return next(main, ShopHomeAct.class);
    }

    /** The user buys the second goods item of the shop home: the new order opens to be paid. */
    protected OrderDetailsAct buy(MainAct main) {
        ShopHomeAct home = shopHome(main);
        RecyclerView goods = home.findViewById(R.id.recyclerView_product);
        waitFor("the goods", () -> goods.getChildCount() == 6);
        goods.getChildAt(1).performClick();
        CommodityDetailsAct details = next(home, CommodityDetailsAct.class);
        click(details, R.id.btn_buy);
        waitFor("the order", () -> shadowOf(details).peekNextStartedActivity() != null);
        OrderDetailsAct order = next(details, OrderDetailsAct.class);
        TextView state = order.findViewById(R.id.tv_state);
        waitFor("the order's details", () -> state.getText().toString().equals("待付款"));
        assertEquals("充电宝", ((TextView) order.findViewById(R.id.tv_content)).getText().toString());
        return order;
    }

    /** The wallet's cashier, opened last, ends paid: only a test plays it so (its stand-in answers unpaid). */
    protected static void cashierPaid() {
        WalletPay.Companion.getInstance().walletPayCallback.callback(null, Status.SUCCESS.name(), "");
        idle();
    }

    /** The text of the QR code that fills the picture (read as a whole code: zxing's finder misses a few such codes). */
    protected static String qrText(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(),
                bitmap.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
