/*
 * Second step of changing the account phone number. The user enters the new number, requests an
 * SMS code for it through BankUtil, and then submits the number and code through AlterNameUtil.
 * initViewAndUtil builds the helpers and then attaches the field watcher. From then on the watcher
 * keeps the title's right text view and the clickable flag in step with the two fields. Finishing
 * requires an earlier tap on the code button. A successful change closes the screen and posts
 * ALTER_PHONE_CLOSE.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.mine.util.AlterNameUtil;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.ui.setting.util.XPAlterPswUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.widget.toast.MyToast;

/**
 * @Describe(类描述)：修改手机号码第二步
 */
public class NextAlterPhoneAct extends MyTitleBarActivity {
    @BindView(R.id.edit_nick_name)
    EditText editNickName;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    private int type;
    private String nick, groupId;
    private AlterNameUtil alterNameUtil;
    private XPGroupModuleUtil xpGroupModuleUtil;
    private XPAlterPswUtil xpAlterPswUtil;
    private BankUtil bankUtil;

    /*是否可点击*/
    private boolean clickable = false, isGetCode = false;

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.colorF6F6F6);
        alterNameUtil = new AlterNameUtil(getActivity());
        xpGroupModuleUtil = new XPGroupModuleUtil(this);
        xpAlterPswUtil = new XPAlterPswUtil(this);
        bankUtil = new BankUtil(getActivity());
        initEdit();
        // The right text view is switched on here after the watcher is attached; later edits to
        // either field hand control back to the watcher callbacks.
        clickable = true;
        getRightTextView().setEnabled(true);
        fillView();
    }

    private void fillView() {
        // Prefills the number field from nick.
        EditUtil.setText(editNickName, nick);
    }

    @Override
    public void initNetLink() {
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    private void initEdit() {
        // Despite its name, editNickName holds the replacement phone number on this screen.
        editNickName.setHint("请输入更换的手机号");
        // The watcher covers editNickName and editCode: haveNull disables the right text view and
        // clears clickable, and allFill sets both back.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                getRightTextView().setEnabled(false);
                clickable = false;
            }

            @Override
            public void allFill() {
                clickable = true;
                getRightTextView().setEnabled(true);
            }
        }, editNickName, editCode);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_next_alter_phone;
    }

    @Override
    protected void initTitle() {
        // The right text view starts disabled until initViewAndUtil enables it.
        getRightTextView().setEnabled(false);
        setTitle(true, getString(R.string.alterphone_act_title));
    }

    /**
     * Hands the entered number back on the launching intent as EXTRA_NAME with RESULT_OK, then
     * closes the screen.
     */
    private void complete() {
        Intent intent = getIntent();
        intent.putExtra("EXTRA_NAME", EditUtil.getEditString(editNickName));
        setResult(RESULT_OK, intent);
        finish();
    }

    /*获取验证码*/
    private void getCode(String phone) {
        // The code is requested for whatever is in the number field. Only on success is tvCode
        // passed to XPAlterPswUtil.getCode and the confirmation toast shown.
        bankUtil.httpWalletGetCode(phone, 14, new RequestCallBack() {
            @Override
            public void success(Object result) {
                xpAlterPswUtil.getCode(tvCode);
                showToast("获取验证码成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the XPAlterPswUtil work that was started on tvCode before the activity is torn
        // down.
        xpAlterPswUtil.closeReciprocal();
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                isGetCode = true;
                getCode(EditUtil.getEditString(editNickName));
                break;
            case R.id.btn_finish:
                // Checks run in order: first that a code was requested, then that the code field
                // is non-empty. The number field is not checked again here.
                if (!isGetCode) {
                    showToast("请先获取更换的手机号验证码");
                    return;
                }
                if (TextUtils.isEmpty(EditUtil.getEditString(editCode))) {
                    showToast("请输入更换手机号的短信验证码");
                    return;
                }
                // On success it toasts on the application context, finishes, and then posts
                // ALTER_PHONE_CLOSE. Failures are left to RequestCallBack's default handling.
                alterNameUtil.alterPhone(EditUtil.getEditString(editNickName), EditUtil.getEditString(editCode),new RequestCallBack() {
                    @Override
                    public void success(Object result) {
                        MyToast.showToast(getApplicationContext(), "修改手机号成功");
                        finish();
                        postEvent(MessageEvent.ALTER_PHONE_CLOSE);
                    }
                });
                break;
        }
    }

    public static void actionStart(Context context) {
        // Starts the screen with an empty bundle; initData reads no extras.
        IntentUtil.intentToActivity(context, NextAlterPhoneAct.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate because the view lookups need the content view in place.
        // Any missing id makes the lookup throw.
        ButterKnife.bind(this);
    }
}
