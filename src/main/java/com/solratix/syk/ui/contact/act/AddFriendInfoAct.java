/*
 * Shows the profile of a user who is not yet a friend, taken from the AddFriendInfoBean in the
 * launch bundle, and offers one action: btn_confirm, relabelled for adding, opens
 * ApplicationVerificationAct for that user's accid. It reuses the activity_user_info layout,
 * filling the head, name and number views from the bean.
 */
package com.solratix.syk.ui.contact.act;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.AddFriendInfoBean;
import com.solratix.syk.ui.message.act.ApplicationVerificationAct;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;

/**
 * @describe 添加好友: a user who is not yet a friend, and the way to ask them (ApplicationVerificationAct).
 */
public class AddFriendInfoAct extends MyTitleBarActivity {
    private AddFriendInfoBean addFriendInfoBean;

    public static void actionStart(Context context, AddFriendInfoBean bean) {
        // The one-argument form takes the accid from the bean itself.
        actionStart(context, bean.getUserAccid(), bean);
    }

    public static void actionStart(Context context, String accid, AddFriendInfoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("accid", accid);
        bundle.putSerializable("bean", bean);
        IntentUtil.intentToActivity(context, AddFriendInfoAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The bean must be in the bundle under "bean": every view filled in initViewAndUtil reads
        // from it.
        addFriendInfoBean = (AddFriendInfoBean) bundle.getSerializable("bean");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "详细资料");
    }

    @Override
    public void initViewAndUtil() {
        GlideUtil.loadImageAppUrl(this, addFriendInfoBean.getAvatar(), (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(addFriendInfoBean.getNick());
        ((TextView) findViewById(R.id.tv_number)).setText("账号：" + addFriendInfoBean.getSyNumber());
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText("添加到通讯录");
        // Only the accid is passed on; ApplicationVerificationAct gets nothing else from the bean.
        btnConfirm.setOnClickListener(v -> ApplicationVerificationAct.actionStart(this, addFriendInfoBean.getUserAccid()));
    }

    @Override
    public void initNetLink() {

    }
}
