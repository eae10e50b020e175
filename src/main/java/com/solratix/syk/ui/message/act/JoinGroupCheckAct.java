/*
 * Shows one join request from a group's join tip: the requester, the users asking to join and the
 * reason. It sends the owner's or admin's answer through XPGroupModuleUtil.httpJoinCheck. On
 * success it records the request number as handled and closes.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.session.extension.JoinGroupTipAttachment;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.SharedPreferencesTool;

import org.json.JSONObject;

/**
 * 入群确认: the owner or an admin agrees to or refuses a join request of the group's join tip. A handled
 * request is kept in the prefs that MsgViewHolderJoinGroupTip reads ("JoinGroupTipMsg").
 */
public class JoinGroupCheckAct extends MyTitleBarActivity {
    private JoinGroupTipAttachment attachment;
    private XPGroupModuleUtil xpGroupModuleUtil;

    public static void actionStart(Context context, JoinGroupTipAttachment attachment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("attachment", attachment);
        IntentUtil.intentToActivity(context, JoinGroupCheckAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The attachment is the whole tip, passed in serialized form from actionStart.
        attachment = (JoinGroupTipAttachment) bundle.getSerializable("attachment");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_join_group_check;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "入群申请");
    }

    @Override
    public void initViewAndUtil() {
        xpGroupModuleUtil = new XPGroupModuleUtil(this);
        MyRongIMUtil imUtil = MyRongIMUtil.getInstance(this);
        GlideUtil.loadImageAppUrl(this, attachment.getHead(), (ImageView) findViewById(R.id.iv_head));
        // The requester's name fills in asynchronously, while the user list below is resolved at
        // once.
        imUtil.getUserShowNameAsync(attachment.getAccid(), (TextView) findViewById(R.id.tv_name));
        StringBuilder users = new StringBuilder();
        if (!TextUtils.isEmpty(attachment.getUsers())) {
            // users is a comma list of accids, so "a,b" shows as the two display names joined by
            // "、"; an empty list leaves only the label on the line.
            for (String accid : attachment.getUsers().split(",")) {
                users.append(users.length() == 0 ? "" : "、").append(imUtil.getUserShowName(accid));
            }
        }
        ((TextView) findViewById(R.id.tv_users)).setText("申请入群：" + users);
        ((TextView) findViewById(R.id.tv_content)).setText("验证信息：" + attachment.getReason());
        findViewById(R.id.btn_agree).setOnClickListener(v -> check(true));
        findViewById(R.id.btn_refuse).setOnClickListener(v -> check(false));
    }

    private void check(boolean agree) {
        // Agree and refuse share this path and differ only in the flag.
        xpGroupModuleUtil.httpJoinCheck(attachment.getNo(), agree, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The key is the request number after the prefix "JoinGroupTipMsg=". The value is
                // "1" for both answers, so it marks the request as handled without recording which
                // way it went.
                new SharedPreferencesTool(JoinGroupCheckAct.this, "JoinGroupTipMsg").setParam("JoinGroupTipMsg=" + attachment.getNo(), "1");
                showToast(((JSONObject) object).optString("desc"));
                // Only success closes the screen; a failed check leaves it open.
                finish();
            }
        });
    }

    @Override
    public void initNetLink() {

    }
}
