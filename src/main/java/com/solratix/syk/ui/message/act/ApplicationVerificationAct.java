/*
 * Sends a friend request. The screen opens with the other user's accid and prefills the message
 * with "我是" and the user's own nick when that is known. On confirm it sends the edited text
 * through FriendRequestUtil.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.contact.util.FriendRequestUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;

import org.json.JSONObject;

/**
 * 好友验证: sends a friend request with a message; the other user accepts it in NewFriendAct.
 */
public class ApplicationVerificationAct extends MyTitleBarActivity {
    private String accid;
    private EditText editContent;
    private FriendRequestUtil friendRequestUtil;

    public static void actionStart(Context context, String accid) {
        Bundle bundle = new Bundle();
        bundle.putString("accid", accid);
        IntentUtil.intentToActivity(context, ApplicationVerificationAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The accid comes only from actionStart's bundle and is sent unchanged with the request.
        accid = bundle.getString("accid");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_application_verification;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "好友验证");
    }

    @Override
    public void initViewAndUtil() {
        friendRequestUtil = new FriendRequestUtil(this);
        editContent = findViewById(R.id.edit_content);
        MineInfoBean mine = MyRongIMUtil.getInstance(this).getMineInfoBean();
        // Without the user's own info, the message starts empty.
        if (mine != null) {
            editContent.setText("我是" + mine.getNick());
        }
        // Only success is handled here: it shows the server's desc and closes the screen;
        // otherwise the screen stays open.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> friendRequestUtil.httpAddFriend(accid, EditUtil.getEditString(editContent), new RequestCallBack() {
            @Override
            public void success(Object object) {
                showToast(((JSONObject) object).optString("desc"));
                finish();
            }
        }));
    }

    @Override
    public void initNetLink() {

    }
}
