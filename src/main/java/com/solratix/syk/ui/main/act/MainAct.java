package com.solratix.syk.ui.main.act;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;

/**
 * @describe 主页: the screen a signed-in user lands on.
 */
public class MainAct extends MyTitleBarActivity {

    @Override
    protected int layoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
        setTitle(false, getString(R.string.app_name));
    }

    @Override
    public void initViewAndUtil() {

    }

    @Override
    public void initNetLink() {

    }
}
