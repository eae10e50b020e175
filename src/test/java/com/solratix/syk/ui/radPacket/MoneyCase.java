package com.solratix.syk.ui.radPacket;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.http.HttpTool;
import com.solratix.syk.ui.main.act.MainAct;
import com.velmero.api.util.SharedAccount;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowDialog;

/** The tests of money between users: a signed-in user with money, friends, chats and their input actions. */
public abstract class MoneyCase extends AppTest {
    protected static final String PAY_PASSWORD = "246810";
    protected MainAct main;
    protected String mobile;

    /** Signs in a new user who has set a pay password and recharged this much. */
    protected MainAct signInWith(double yuan) {
        // A phone has an Android ID (the transfer phone check is per device); Robolectric gives none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        mobile = newMobile();
        main = loginAs(mobile);
        server.fund(me(), yuan, PAY_PASSWORD);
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
        ImStore.get().deliver(friend, me(), false, "你好", null);
        RecyclerView list = main.findViewById(R.id.nim_recent_list);
        waitFor("the conversation", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.nim_recent_digest).equals("你好")) {
                row.performClick();
                idle();
                return next(main, P2PMessageActivity.class);
            }
        }
        throw new AssertionError("no conversation with " + friend);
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

    /** The last message row of the chat. */
    protected View lastMessage(BaseMessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.nim_message_list);
        idle();
        return list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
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
