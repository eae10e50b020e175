/*
 * Shows a friend from the FriendBean passed in the start bundle and offers chat, remark, black
 * list and delete. Each action sends its request through FriendRequestUtil, and done() turns a
 * success into a toast of the reply's desc, followed by the local change and an event for other
 * screens. Nothing is fetched on open: everything shown comes from the bean, and a remark edit
 * updates the bean in place.
 */
package com.solratix.syk.ui.common.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.contact.util.FriendRequestUtil;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;

import org.json.JSONObject;

/**
 * @describe 好友资料: a friend's name, remark and number, the way into a chat with them, and their remark, black
 * list and deletion (each posts its event to the contacts).
 */
public class FriendInfoAct extends MyTitleBarActivity {
    private FriendBean friendBean;

    /**
     * Both shorter overloads take accid from the bean and pass it on to the full one.
     */
    public static void actionStart(Context context, FriendBean friendBean) {
        actionStart(context, friendBean.getUserAccid(), friendBean);
    }

    public static void actionStart(Activity activity, FriendBean friendBean, boolean fromContacts) {
        actionStart(activity, friendBean.getUserAccid(), friendBean);
    }

    public static void actionStart(Context context, String accid, FriendBean friendBean) {
        Bundle bundle = new Bundle();
        bundle.putString("accid", accid);
        bundle.putSerializable("bean", friendBean);
        IntentUtil.intentToActivity(context, FriendInfoAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The bean must be in the bundle, because initViewAndUtil reads it without a null check.
        friendBean = (FriendBean) bundle.getSerializable("bean");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "好友资料");
    }

    @Override
    public void initViewAndUtil() {
        GlideUtil.loadImageAppUrl(this, friendBean.getAvatar(), (ImageView) findViewById(R.id.iv_head));
        showName();
        ((TextView) findViewById(R.id.tv_number)).setText("账号：" + friendBean.getSyNumber());
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText("发消息");
        btnConfirm.setOnClickListener(v -> SessionHelper.startP2PSession(this, friendBean.getUserAccid()));
        FriendRequestUtil friendRequestUtil = new FriendRequestUtil(this);
        String accid = friendBean.getUserAccid();
        // The row of friend actions is shown here; UserInfoAct uses the same layout and never sets
        // it.
        findViewById(R.id.ll_friend).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_remark).setOnClickListener(v -> {
            EditText edit = new EditText(this);
            // The edit box starts with the current remark, so the user edits it rather than
            // retyping it.
            edit.setText(friendBean.getRemark());
            new AlertDialog.Builder(this).setTitle("设置备注").setView(edit).setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // The text is trimmed, so an entry of only spaces becomes empty and
                        // showName then treats it as no remark.
                        String remark = edit.getText().toString().trim();
                        friendRequestUtil.httpSetRemark(accid, remark, done(() -> {
                            // The bean changes only after the request succeeds, so a failure
                            // leaves the shown name as it was.
                            friendBean.setRemark(remark);
                            showName();
                            postEvent(MessageEvent.UPDATE_REMARK, accid, remark);
                        }));
                    }).show();
        });
        // Always sends true, so this screen only ever adds the friend to the black list.
        findViewById(R.id.btn_black).setOnClickListener(v -> friendRequestUtil.httpSetBlack(accid, true,
                done(() -> postEvent(MessageEvent.ALTER_IS_BLACK, accid))));
        findViewById(R.id.btn_delete).setOnClickListener(v -> new AlertDialog.Builder(this).setMessage("删除该好友？").setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> friendRequestUtil.httpDeleteFriend(accid, done(() -> {
                    // The deletion event goes out first, then this screen closes.
                    postEvent(MessageEvent.DEL_FRIEND, accid);
                    finish();
                }))).show());
    }

    private void showName() {
        String remark = friendBean.getRemark();
        ((TextView) findViewById(R.id.tv_name)).setText(remark == null || remark.isEmpty() ? friendBean.getNick() : remark + "（" + friendBean.getNick() + "）");
    }

    /** Shows the reply's desc, then runs the change. */
    private RequestCallBack done(final Runnable change) {
        return new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The success object must be a JSONObject or this cast throws; the toast is shown
                // before the change runs.
                showToast(((JSONObject) object).optString("desc"));
                change.run();
            }
        };
    }

    @Override
    public void initNetLink() {

    }
}
