/*
 * Collects name, ID card, mobile, occupation and an SMS code to create a wallet, then hands the
 * result to WalletPay. Tapping tv_code sets isGetCode and requests the code through bankUtil; on
 * success, xpAlterPswUtil starts its countdown on that view. Finish checks isGetCode and the
 * fields, disables itself and calls httpCreateWallet with the spinner's occupation code. On
 * success it saves walletId to Preferences, installs walletPayCallback and calls evoke with that
 * id and the response's secretKey. onDestroy clears the callback and stops the countdown.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.ui.setting.util.XPAlterPswUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class CreateWalletAct extends MyTitleBarActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.edit_id_card)
    EditText editIdCard;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.ll_occupation)
    LinearLayout llOccupation;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.view_line_0)
    View viewLine0;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Shared WalletPay instance. Its walletPayCallback is set on each successful creation and
     * cleared in onDestroy.
     */
    private WalletPay walletPay;

    private XPAlterPswUtil xpAlterPswUtil;
    private BankUtil bankUtil;

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar(((AppCompatActivity) getActivity()), false, R.color.white);
        setTitleBarBackgroundColor(R.color.white);
        xpAlterPswUtil = new XPAlterPswUtil(this);
        bankUtil = new BankUtil(getActivity());
        initWidget();
        initDialog();
        walletPay = WalletPay.Companion.getInstance();
        walletPay.init(this);
    }

    @Override
    public void initNetLink() {

    }

    private void initWidget() {

        // Default occupation code, used until the spinner reports a selection.
        mSelOccupation = "A";

        // The position indexes professionArr, so the spinner's entries must be in the same order
        // and number at most seven. For example, position 2 gives "C".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelOccupation = professionArr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_create_wallet;
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.create_new_wallet_act_title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void getCode(String mobileNo) {
        // The value 12 is passed as it stands. Only success is overridden, starting the countdown
        // on tvCode and showing a toast; a failure is left to RequestCallBack's default error.
        bankUtil.httpWalletGetCode(mobileNo, 12, new RequestCallBack() {
            @Override
            public void success(Object result) {
                xpAlterPswUtil.getCode(tvCode);
                showToast("获取验证码成功");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and detaches the callback, because the WalletPay instance is shared
        // and the anonymous callback holds this activity.
        xpAlterPswUtil.closeReciprocal();
        if (walletPay != null) {
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {

    }

    public static void actionStart(Context context) {

        Bundle bundle = new Bundle();

        IntentUtil.intentToActivity(context, CreateWalletAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_finish, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // isGetCode turns true when tv_code is tapped, before the code request has
                // answered, so only a tap is required here.
                if (!isGetCode) {
                    showToast("请先获取手机号验证码");
                    return;
                }

                if (TextUtils.isEmpty(EditUtil.getEditString(editName))) {
                    showToast("请选择姓名");
                    return;
                }

                if (TextUtils.isEmpty(EditUtil.getEditString(editIdCard))) {
                    showToast("请输入身份证号");
                    return;
                }

                if (!StringUtil.checkIdentityCode(EditUtil.getEditString(editIdCard))) {
                    showToast("请输入正确的身份证号");
                    return;
                }


                if (TextUtils.isEmpty(EditUtil.getEditString(editMobile))) {
                    showToast("请输入注册手机号");
                    return;
                }

                if (!StringUtil.isMobile(EditUtil.getEditString(editMobile))) {
                    showToast("请检查输入的手机号");
                    return;
                }
                if (TextUtils.isEmpty(EditUtil.getEditString(editCode))) {
                    showToast("请输入验证码");
                    return;
                }


                // Disabled while the request runs so repeated taps send no duplicate creations.
                // Only the error path enables it again, so after success it stays off.
                btnFinish.setEnabled(false);
                bankUtil.httpCreateWallet(EditUtil.getEditString(editName),
                        EditUtil.getEditString(editIdCard),
                        EditUtil.getEditString(editMobile),
                        mSelOccupation,
                        EditUtil.getEditString(editCode), new RequestCallBack() {
                            @Override
                            public void success(Object result) {
                                JSONObject json = (JSONObject) result;
                                // The saved walletId is read back as the token below, so the id
                                // passed to evoke is the one just stored.
                                Preferences.saveWalletId(json.optString("walletId"));

                                // Set before evoke so results reach this screen. SUCCESS only
                                // logs, FAIL shows the message, and any other status is ignored.
                                walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
                                    @Override
                                    public void callback(@Nullable String code, @Nullable String status, @Nullable String message) {
                                        if (Status.SUCCESS.name().equals(status)) {
                                            Log.e("zxd", "返回状态：成功");
                                        } else if (Status.FAIL.name().equals(status)) {
                                            showToast(message);
                                        }
                                    }
                                };
                                String id = "YOUR_MERCHANT_ID";//商户号
                                String token = Preferences.getWalletId();//用户id
                                // The response's secretKey goes in as the bill number argument.
                                String billNo = json.optString("secretKey");
                                String authType = AuthType.AUTO_CHECK_CER.name();
                                walletPay.evoke(id,
                                        token,
                                        billNo,
                                        authType);
                            }

                            @Override
                            public void error(Object result) {
                                super.error(result);

                                // Any exception from re-enabling the button is printed and dropped
                                // so the error path finishes.
                                try {
                                    btnFinish.setEnabled(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                break;
            case R.id.tv_code:
                // Set before the request is sent, whether or not the code arrives.
                isGetCode = true;
                getCode(EditUtil.getEditString(editMobile));
                break;
            case R.id.ll_occupation:

                break;
        }
    }

    private void initDialog() {


    }

    private boolean isGetCode = false;

    private String mSelOccupation;//选择的职业
    /**
     * Occupation codes in spinner order; mSelOccupation is only ever assigned one of them.
     */
    private String[] professionArr = new String[]{"A", "B", "C", "D", "E", "F", "G"};
}
