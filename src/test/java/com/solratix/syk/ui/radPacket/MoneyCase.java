package com.solratix.syk.ui.radPacket;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.ImStore;
import com.solratix.syk.AppTest;
import com.solratix.syk.R;
import com.solratix.syk.ui.main.act.MainAct;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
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

    /** Types the pay password into the pay window that is showing. */
    protected void payWith(String password) {
        awaitReplies();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(lastToast(), window != null && window.isShowing());
        ((TextView) window.getContentView().findViewById(R.id.edit_pay_password)).setText(password);
        awaitReplies();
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

    protected static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }
}
