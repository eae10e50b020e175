/*
 * Shows the user's own profile from the FriendBean in the start bundle (avatar, nick and number),
 * using the same layout as FriendInfoAct. The confirm button is hidden and no friend actions are
 * set up. Nothing is fetched, so the screen shows only what the bean carries.
 */
package com.solratix.syk.ui.common.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;

/**
 * @describe 我的资料 as others see it: the user's own name and number.
 */
public class UserInfoAct extends MyTitleBarActivity {
    private FriendBean friendBean;

    public static void actionStart(Context context, FriendBean friendBean) {
        // Takes accid from the bean and passes it to the full overload.
        actionStart(context, friendBean.getUserAccid(), friendBean);
    }

    public static void actionStart(Context context, String accid, FriendBean friendBean) {
        Bundle bundle = new Bundle();
        bundle.putString("accid", accid);
        bundle.putSerializable("bean", friendBean);
        IntentUtil.intentToActivity(context, UserInfoAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Required: initViewAndUtil reads the bean without a null check.
        friendBean = (FriendBean) bundle.getSerializable("bean");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "个人资料");
    }

    @Override
    public void initViewAndUtil() {
        GlideUtil.loadImageAppUrl(this, friendBean.getAvatar(), (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(friendBean.getNick());
        ((TextView) findViewById(R.id.tv_number)).setText("账号：" + friendBean.getSyNumber());
        // Hidden, so this screen offers no chat button, unlike FriendInfoAct, which labels this
        // same button for messaging.
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
    }

    @Override
    public void initNetLink() {

    }
}
