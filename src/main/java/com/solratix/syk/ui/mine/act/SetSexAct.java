/*
 * Lets the user pick one of two sex values, 0 for the man row and 1 for the woman row, and hands
 * the choice back when the title bar's right text is tapped. actionStart packs sex and type into a
 * Bundle, initData reads them into fields, and initViewAndUtil draws the first check marks from
 * that sex. Tapping a row overwrites sex and redraws the marks. The right-text listener then
 * either posts an event for the caller (type 0) or sends the value to the server and posts a
 * different event once the request succeeds (type 1).
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.mine.util.MineInfoUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;

public class SetSexAct extends MyTitleBarActivity {

    //type ，0-回传编辑活动，1-更改性别后提交服务器
    private int sex, type;

    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.iv_man_select)
    ImageView ivManSelect;
    @BindView(R.id.ll_man)
    LinearLayout llMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.iv_woman_select)
    ImageView ivWomanSelect;
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;

    private MineInfoUtil mineInfoUtil;


    @Override
    public void initNetLink() {

    }

    @Override
    public void initViewAndUtil() {
        mineInfoUtil = new MineInfoUtil(getActivity());
        showSex(sex);

    }

    /**
     * Only one check mark is visible for 0 or 1; any other value, such as -1, hides both, so an
     * unset choice shows no selection.
     */
    private void showSex(int sex){
        if (sex == 0) {
            ivManSelect.setVisibility(View.VISIBLE);
            ivWomanSelect.setVisibility(View.INVISIBLE);
        } else if (sex == 1) {
            ivManSelect.setVisibility(View.INVISIBLE);
            ivWomanSelect.setVisibility(View.VISIBLE);
        } else {
            ivManSelect.setVisibility(View.INVISIBLE);
            ivWomanSelect.setVisibility(View.INVISIBLE);
        }
    }

    private void initRightListener() {
        this.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the only value rejected here, so a passed-in value such as 2 would be sent
                // on unchanged.
                if (sex == -1) {
                    showToast(R.string.toast_select_sex);
                } else {
                    if(type == 0){
                        postEvent(MessageEvent.MY_INFORMATION_SEX, sex);
                    }else if(type == 1){
                        // Every argument except sex is null, so sex is the only value given to
                        // this update.
                        mineInfoUtil.upDataUserInfo(null, sex, null, null, null, null, null, null, null, new RequestCallBack() {
                            @Override
                            public void success(Object o) {
                                postEvent(MessageEvent.MY_SET_SEX, sex);
                            }
                        });
                    }
                    // Runs right after the request is started, so the screen closes without
                    // waiting for a reply; the MY_SET_SEX event is posted later, and only from
                    // success.
                    finish();
                }
            }
        });
    }

    // 标题栏相关
    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.setsex_act_title), getString(R.string.text_finish));
        initRightListener();
    }

    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Bundle.getInt returns 0 for a missing key, so a launch without these extras starts with
        // sex 0 and type 0.
        sex = bundle.getInt("sex");
        type = bundle.getInt("type");

    }

    public static void actionStart(Context act, int sex, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(act, SetSexAct.class, bundle);
    }


    @Override
    protected int layoutResID() {
        return R.layout.activity_set_sex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * This is the only place sex changes after launch, and it sets only 0 or 1.
     */
    @OnClick({R.id.ll_man, R.id.ll_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_man:
                sex = 0;
                showSex(sex);
                break;
            case R.id.ll_woman:
                sex = 1;
                showSex(sex);

                break;
        }
    }
}
