/*
 * Runs the first step of changing the account's phone number: it shows the current number,
 * requests an SMS code for it, and checks the code the user types before opening
 * NextAlterPhoneAct. The number arrives under the "phone" bundle key that actionStart writes and
 * initData reads. Tapping tv_old_code sends the code request through BankUtil and, on success,
 * hands tvOldCode to XPAlterPswUtil. Tapping btn_finish sends the number and the typed code to
 * AlterNameUtil.verifyOldPhone. This screen stays open behind the next step until an
 * ALTER_PHONE_CLOSE event finishes it.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改手机号码页面
 */
public class AlterPhoneAct extends MyTitleBarActivity {

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.edit_old_code)
    EditText editOldCode;
    @BindView(R.id.tv_old_code)
    TextView tvOldCode;
    private AlterNameUtil alterNameUtil;
    private boolean clickable = false;
    private String nick;
    private String oldPhone;
    /**
     * Becomes true on the first tap of tv_old_code and is never reset, so btn_finish refuses to
     * verify until a code has been requested at least once.
     */
    private boolean isOldGetCode = false;
    private XPGroupModuleUtil xpGroupModuleUtil;
    private String groupId;
    private int type;

    private BankUtil oldBankUtil;
    private XPAlterPswUtil oldXpAlterPswUtil;


    /**
     * Opens this screen with the current phone number stored under "phone", the key initData reads
     * back.
     */
    public static void actionStart(Context context, String ph) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", ph);
        IntentUtil.intentToActivity(context, AlterPhoneAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_alter_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.colorF6F6F6);
        alterNameUtil = new AlterNameUtil(getActivity());
        xpGroupModuleUtil = new XPGroupModuleUtil(this);
        oldXpAlterPswUtil = new XPAlterPswUtil(this);
        oldBankUtil = new BankUtil(getActivity());
        initEdit();
        clickable = true;
        getRightTextView().setEnabled(true);
        fillView();
        tvNumber.setText("旧手机号码：" + oldPhone);
    }

    /**
     * Watches editOldCode through EditUtil: while it is empty, the title bar's right text view is
     * disabled and clickable is false, and once it is filled both are turned back on.
     */
    private void initEdit() {
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText edShow) {
                getRightTextView().setEnabled(false);
                clickable = false;
            }

            @Override
            public void allFill() {
                clickable = true;
                getRightTextView().setEnabled(true);
            }
        }, editOldCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        oldPhone = savedInstanceState.getString("phone");
    }

    @Override
    protected void initTitle() {
        getRightTextView().setEnabled(false);
        setTitle(true, getString(R.string.alterphone_act_title));
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void onDestroy() {
        oldXpAlterPswUtil.closeReciprocal();
        super.onDestroy();
    }

    @OnClick({R.id.tv_old_code, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_old_code:
                // The flag is set when the request is sent, not when it succeeds, so a failed
                // request still lets btn_finish go on to verification.
                isOldGetCode = true;
                getOldCode(oldPhone);
                break;
            case R.id.btn_finish:
                if (!isOldGetCode) {
                    showToast("请先获取旧手机号验证码");
                    return;
                }
                if (TextUtils.isEmpty(EditUtil.getEditString(editOldCode))) {
                    showToast("请输入旧手机号的短信验证码");
                    return;
                }
                alterNameUtil.verifyOldPhone(oldPhone, EditUtil.getEditString(editOldCode), new RequestCallBack() {
                    @Override
                    public void success(Object o) {
                        // Only a successful verification opens NextAlterPhoneAct; this activity is
                        // not finished here, so it remains underneath until the ALTER_PHONE_CLOSE
                        // event arrives.
                        NextAlterPhoneAct.actionStart(getActivity());
                    }
                });
                break;
            default:
                break;
        }
    }

    private void fillView() {

    }

    private void getOldCode(String phone) {
        // Asks BankUtil for an SMS code for the given number, with 13 as the second argument; only
        // on success is tvOldCode handed to XPAlterPswUtil.getCode and a success toast shown.
        oldBankUtil.httpWalletGetCode(phone, 13, new RequestCallBack() {
            @Override
            public void success(Object o) {
                oldXpAlterPswUtil.getCode(tvOldCode);
                showToast("获取验证码成功");
            }
        });
    }

    private void complete() {
    }


    /**
     * EventBus calls this on the main thread; ALTER_PHONE_CLOSE finishes this screen and every
     * other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        switch (event.getId()) {
            case MessageEvent.ALTER_PHONE_CLOSE:
                finish();
                break;
            default:
                break;
        }
    }
}
