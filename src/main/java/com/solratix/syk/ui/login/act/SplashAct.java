package com.solratix.syk.ui.login.act;

import android.os.Bundle;

import com.solratix.syk.MyApplication;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.SharedAccount;

/**
 * @describe 启动页: marks the process as started normally, then opens the guide pages on a first run
 * and the ad screen otherwise (which goes on to the main screen for a stored session, else to login).
 */
public class SplashAct extends MyTitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every MyTitleBarActivity finishes itself while the status is not normal, this one included.
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_NORMAL;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }

    @Override
    public void initViewAndUtil() {
        SharedAccount account = SharedAccount.getInstance(this);
        if (account.isFirst()) {
            IntentUtil.intentToActivity(this, GuidePagesAct.class, null);
        } else {
            IntentUtil.intentToActivity(this, AdvertisingAct.class, null);
        }
        finish();
    }

    @Override
    public void initNetLink() {

    }
}
