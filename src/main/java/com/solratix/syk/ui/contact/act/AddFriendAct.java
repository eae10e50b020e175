/*
 * Looks up one user by the number or mobile typed into edt_search and opens the page that fits the
 * result. A tap on btn_search runs search, which stops with a toast on empty input and otherwise
 * asks XPFansModuleUtil for the user; its success hands the SelectFriendListBean to openUser.
 * openUser is static so a found user can be routed from elsewhere the same way: my own account, a
 * fan and anyone else each get a different activity.
 */
package com.solratix.syk.ui.contact.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;

/**
 * 添加朋友: finds a user by number or mobile and opens their page.
 */
public class AddFriendAct extends MyTitleBarActivity {
    private EditText edtSearch;
    private XPFansModuleUtil xpFansModuleUtil;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, AddFriendAct.class, new Bundle());
    }

    /** A found user's page: my own, a friend's, or the one to add them from. */
    public static void openUser(Context context, SelectFriendListBean bean) {
        // The check compares with the signed-in NIM account and runs before isFans, so searching
        // my own number opens my own profile rather than an add page.
        if (bean.getUserAccid().equals(NimUIKit.getAccount())) {
            UserInfoAct.actionStart(context, bean.getUserAccid(), bean.getFriendBean());
        } else if (bean.isFans()) {
            FriendInfoAct.actionStart(context, bean.getUserAccid(), bean.getFriendBean());
        } else {
            AddFriendInfoAct.actionStart(context, bean.getUserAccid(), bean.getAddFriendInfoBean());
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "添加朋友");
    }

    @Override
    public void initViewAndUtil() {
        xpFansModuleUtil = new XPFansModuleUtil(this);
        edtSearch = findViewById(R.id.edt_search);
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
    }

    private void search() {
        String no = EditUtil.getEditString(edtSearch);
        if (TextUtils.isEmpty(no)) {
            showToast("请输入账号/手机号");
            return;
        }
        // success receives the found user as a SelectFriendListBean and routes it through
        // openUser; there is no error override here, and nothing loads until a search is made.
        xpFansModuleUtil.httpUserDataByNo(getSessionId(), no, new RequestCallBack() {
            @Override
            public void success(Object object) {
                openUser(AddFriendAct.this, (SelectFriendListBean) object);
            }
        });
    }

    @Override
    public void initNetLink() {

    }
}
