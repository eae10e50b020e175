package com.solratix.syk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solratix.syk.bean.UserData;
import com.solratix.syk.http.HttpCenter;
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
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.ui.main.reminder.ReminderManager;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.appupdater.updater.SpUtils;
import com.velmero.api.util.SharedAccount;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
            RedHttpTool.class, MineHttpTool.class, MyRongIMUtil.class, ReminderManager.class};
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
    }

    @After
    public void idleMainLooper() {
        // ButterKnife's click debounce is re-enabled by a posted message.
        shadowOf(Looper.getMainLooper()).idle();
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
        return next(app, MainAct.class);
    }

    /** Starts the launcher activity. */
    protected Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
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
        long deadline = System.currentTimeMillis() + 10000;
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

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
