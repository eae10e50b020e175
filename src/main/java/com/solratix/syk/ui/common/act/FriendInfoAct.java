package com.solratix.syk.ui.common.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;

/**
 * @describe 好友资料: a friend's name, remark and number, and the way into a chat with them.
 */
public class FriendInfoAct extends MyTitleBarActivity {
    private FriendBean friendBean;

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
        String remark = friendBean.getRemark();
        ((TextView) findViewById(R.id.tv_name)).setText(remark == null || remark.isEmpty() ? friendBean.getNick() : remark + "（" + friendBean.getNick() + "）");
        ((TextView) findViewById(R.id.tv_number)).setText("账号：" + friendBean.getSyNumber());
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText("发消息");
        btnConfirm.setOnClickListener(v -> SessionHelper.startP2PSession(this, friendBean.getUserAccid()));
    }

    @Override
    public void initNetLink() {

    }
}
