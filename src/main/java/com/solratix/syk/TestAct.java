/*
 * A development screen whose title bar has a back arrow and a fixed title; its one button counts
 * presses in clicks and toasts the running total after each press.
 */
package com.solratix.syk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solratix.syk.base.MyTitleBarActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 测试页: a screen with one button, for trying things out during development.
 */
public class TestAct extends MyTitleBarActivity {
    /**
     * Not saved in any instance state, so it starts again at zero whenever the activity is
     * recreated.
     */
    private int clicks;

    @Override
    protected int layoutResID() {
        return R.layout.activity_test;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "测试");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is what connects btn_add to onViewClicked through its @OnClick annotation;
        // without it, presses on the button are ignored.
        ButterKnife.bind(this);
    }

    @Override
    public void initViewAndUtil() {
    }

    @Override
    public void initNetLink() {
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // The count goes up before the toast is built, so the first press shows 1, not 0.
        clicks++;
        showToast("已点击" + clicks + "次");
    }
}
