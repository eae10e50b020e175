// Stand-in for the chat UI kit's message screen (customised kit, not served): a session's messages, an input with a send button, and the input actions.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solratix.syk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one session's messages in a single list, opened by start with the session id in the
 * account extra, and sends typed text and the input actions' messages through MsgService, listing
 * each one first and redrawing its row when sending ends. Incoming, deleted and changed messages
 * reach the adapter through observers registered in onCreate and removed in onDestroy, and an
 * activity result comes back to the action whose request code it carries.
 */
public abstract class BaseMessageActivity extends AppCompatActivity implements Container.ModuleProxy,
        MessageListPanelHelper.LocalMessageObserver {
    public static final String EXTRA_ACCOUNT = "account";

    protected String sessionId;
    protected BaseMultiItemFetchLoadAdapter adapter;
    private RecyclerView list;
    private EditText input;
    private final List<BaseAction> actions = new ArrayList<>();

    private final Observer<List<IMMessage>> receiver = messages -> {
        for (IMMessage message : messages) {
            onAddMessage(message);
        }
    };
    private final Observer<IMMessage> deleted = message -> adapter.remove(message.getUuid());
    /** A message of this session changed: the rows are drawn again, as one message can change how others read (a claim tip marks its packet claimed). */
    private final Observer<IMMessage> statusChanged = message -> {
        if (sessionId.equals(message.getSessionId())) {
            adapter.notifyDataSetChanged();
        }
    };

    public static void start(Context context, Class<? extends BaseMessageActivity> screen, String sessionId) {
        Intent intent = new Intent(context, screen).putExtra(EXTRA_ACCOUNT, sessionId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected abstract SessionTypeEnum getSessionType();

    protected abstract SessionCustomization getCustomization();

    protected abstract String getSessionTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_activity);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        setTitle(getSessionTitle());
        adapter = new BaseMultiItemFetchLoadAdapter();
        list = findViewById(R.id.nim_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setData(NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId, getSessionType()));
        scrollToEnd();
        input = findViewById(R.id.nim_input);
        findViewById(R.id.nim_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!text.trim().isEmpty()) {
                input.setText(null);
                sendMessage(MessageBuilder.createTextMessage(sessionId, getSessionType(), text));
            }
        });
        addActions();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMessageDeleted(deleted, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusChanged, true);
        MessageListPanelHelper.getInstance().registerObserver(this, true);
    }

    /**
     * The kit always offers its built-in actions and appends the customization's, while this
     * screen shows no actions at all when the customization or its action list is null, not even
     * the picture action, and it has no video or location action.
     */
    private void addActions() {
        SessionCustomization customization = getCustomization();
        LinearLayout bar = findViewById(R.id.nim_actions);
        if (customization == null || customization.actions == null) {
            return;
        }
        Container container = new Container(this, sessionId, getSessionType(), this);
        List<BaseAction> all = new ArrayList<>();
        all.add(new ImageAction());
        all.addAll(customization.actions);
        for (final BaseAction action : all) {
            action.setContainer(container, actions.size());
            actions.add(action);
            TextView button = new TextView(this);
            button.setText(action.getTitleId());
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setPadding(12, 6, 12, 6);
            button.setOnClickListener(v -> action.onClick());
            bar.addView(button);
        }
    }

    protected TextView showLine(int id, String text) {
        TextView line = findViewById(id);
        line.setText(text);
        line.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return line;
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Lists the message if it belongs to this session (a message from another screen, or an incoming one). */
    @Override
    public void onAddMessage(IMMessage message) {
        if (sessionId.equals(message.getSessionId()) && message.getSessionType() == getSessionType() && adapter.add(message)) {
            scrollToEnd();
        }
    }

    @Override
    public boolean sendMessage(final IMMessage message) {
        onAddMessage(message);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                adapter.refresh(message.getUuid());
            }

            @Override
            public void onFailed(int code) {
                adapter.refresh(message.getUuid());
            }

            @Override
            public void onException(Throwable exception) {
                adapter.refresh(message.getUuid());
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, getSessionType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(null, null);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMessageDeleted(deleted, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusChanged, false);
        MessageListPanelHelper.getInstance().registerObserver(this, false);
        super.onDestroy();
    }

    /** Hands a result back to the action whose request code it carries (see BaseAction.makeRequestCode). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (resultCode == RESULT_OK && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** The customization's title-bar buttons (e.g. the group's details), as menu items by their index. */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        SessionCustomization customization = getCustomization();
        for (int i = 0; customization != null && customization.buttons != null && i < customization.buttons.size(); i++) {
            menu.add(0, i, 0, "").setIcon(customization.buttons.get(i).iconId).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        SessionCustomization customization = getCustomization();
        if (customization != null && customization.buttons != null && item.getItemId() >= 0 && item.getItemId() < customization.buttons.size()) {
            customization.buttons.get(item.getItemId()).onClick(this, null, sessionId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
