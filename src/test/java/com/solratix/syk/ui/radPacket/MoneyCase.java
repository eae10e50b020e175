package com.solratix.syk.ui.radPacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.http.HttpTool;
import com.solratix.syk.ui.main.act.MainAct;
import com.solratix.syk.utils.MoreClickUtils;
import com.velmero.core.common.tools.click.ClickUtils;
import com.velmero.api.util.SharedAccount;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The tests of money between users: a signed-in user with money, friends, chats and their input actions. */
public abstract class MoneyCase extends AppTest {
    protected static final String PAY_PASSWORD = "246810";
    protected MainAct main;
    protected String mobile;

    /** Signs in a new user who has set a pay password and recharged this much. */
    protected MainAct signInWith(double yuan) {
        return signInWith(yuan, PAY_PASSWORD);
    }

    /** As above with this pay password (null: none set). */
    protected MainAct signInWith(double yuan, String payPassword) {
        // A phone has an Android ID (the transfer phone check is per device); Robolectric gives none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        mobile = newMobile();
        main = loginAs(mobile);
        server.fund(me(), yuan, payPassword);
        return main;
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

    /** The friend says hello; the user opens the chat from the Messages tab. */
    protected P2PMessageActivity openChat(String friend) {
        return openChat(friend, me(), false, P2PMessageActivity.class);
    }

    /** A member says hello in the group; the user opens the group chat from the Messages tab. */
    protected TeamMessageActivity openGroupChat(String member, String team) {
        return openChat(member, team, true, TeamMessageActivity.class);
    }

    private <T extends BaseMessageActivity> T openChat(String from, String session, boolean team, Class<T> screen) {
        ImStore.get().deliver(from, session, team, "你好", null);
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversation", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.nim_recent_digest).endsWith("你好")) {
                row.performClick();
                idle();
                return next(main, screen);
            }
        }
        throw new AssertionError("no conversation " + session);
    }

    /** Taps the last message of the chat (a second later than any tap before). */
    protected void tapLastMessage(BaseMessageActivity chat) {
        tapMessage(chat, 0);
    }

    /** Taps the message this many rows above the last one. */
    protected void tapMessage(BaseMessageActivity chat, int fromEnd) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        message(chat, fromEnd).findViewById(R.id.nim_content).performClick();
        awaitReplies();
    }

    /** Taps the chat's input action with this title. */
    protected static void action(BaseMessageActivity chat, String title) {
        ViewGroup bar = chat.findViewById(R.id.nim_actions);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals(title)) {
                bar.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    /** The tap guards keep the last tap's time across tests, whose clocks start over: a new process has none. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** As AppTest starts a screen, keeping it to close after the test. */
    @Override
    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
            screens.add(screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the test's screens, so none of them still observes the shared IM store in the next test. */
    @After
    public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
    }

    @Before
    public void forgetLastTap() {
        try {
            for (Class<?> guard : new Class<?>[]{MoreClickUtils.class, ClickUtils.class}) {
                Field field = guard.getDeclaredField("lastClickTime");
                field.setAccessible(true);
                field.setLong(null, -1);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The last message row of the chat. */
    protected View lastMessage(BaseMessageActivity chat) {
        return message(chat, 0);
    }

    protected View message(BaseMessageActivity chat, int fromEnd) {
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        idle();
        int position = list.getAdapter().getItemCount() - 1 - fromEnd;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until no request of the app is in flight and every reply is handled. */
    protected void awaitReplies() {
        try {
            Field field = HttpTool.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // A handled reply may start the next request of a chain: wait until none is left.
            do {
                idle();
                waitFor("the replies", () -> client.dispatcher().runningCallsCount() == 0);
                idle();
            } while (client.dispatcher().runningCallsCount() > 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }
}
