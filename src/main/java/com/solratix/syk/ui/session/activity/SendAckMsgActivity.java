/*
 * Collects the text of a read-receipt group message and returns it to the caller, which opened
 * this screen for a result with its own request code.
 */
package com.solratix.syk.ui.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.base.EditUtil;

/**
 * 已读回执消息: the text of a group message that asks for read receipts, handed back as "extra_content".
 */
public class SendAckMsgActivity extends MyTitleBarActivity {
    public static final String EXTRA_CONTENT = "extra_content";

    /**
     * The session id goes into the extras under "sessionId", and requestCode lets the caller's
     * onActivityResult tell this result apart.
     */
    public static void startActivity(Activity activity, String sessionId, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        IntentUtil.intentToActivity(activity, SendAckMsgActivity.class, bundle, requestCode);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_send_ack_msg;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "已读回执消息");
    }

    @Override
    public void initViewAndUtil() {
        final EditText editContent = findViewById(R.id.edit_content);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String content = EditUtil.getEditString(editContent);
            // An empty box shows a toast and keeps the screen open, so a RESULT_OK result always
            // carries non-empty text.
            if (TextUtils.isEmpty(content)) {
                showToast("请输入消息内容");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CONTENT, content));
            finish();
        });
    }

    /**
     * Nothing is loaded from the network for this screen.
     */
    @Override
    public void initNetLink() {

    }
}
