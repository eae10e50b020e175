/*
 * Collects a real name, ID card, mobile number and SMS code to open a wallet account, checking the
 * user's identity by face when the server asks for it, then opens the returned page in a web
 * screen. On start, httpHasFaceRealNameAuth reads two server flags: isNeed shows the name and ID
 * rows and makes the finish checks require them, and isRealAuth decides whether finish asks the
 * server about face verification first. When face verification is needed, SignActivity is
 * launched, and onActivityResult calls createWallet if the check passes. createWallet reads the
 * values saved at finish plus the current code.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.common.act.SimpleWebAct;
import com.solratix.syk.ui.login.util.XPRegisterUtil;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * View fields below stay null until ButterKnife.bind in onCreate fills them through
 * CreateSandWalletAccountAct_ViewBinding. The two buttons reach onViewClicked only through that
 * binding.
 */
public class CreateSandWalletAccountAct extends MyTitleBarActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.edit_id_card)
    EditText editIdCard;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    private WalletPay walletPay;
    /**
     * Defaults to true, so the finish checks still require name and ID card when the status
     * request fails or has not answered yet. A successful response overwrites it.
     */
    private Boolean isNeed = true;//是否需要实名（默认需要）
    /**
     * When true, finish first asks the server whether face verification is needed; when false it
     * goes straight to createWallet.
     */
    private Boolean isRealAuth = true;
    private BankUtil bankUtil;
    /**
     * Filled from the inputs once finish passes validation, so createWallet reads the same values
     * whether it runs at once or after the face screen returns.
     */
    private String realName;//真实姓名
    private String idCard;//身份证
    private String mobile;//手机号
    private XPRegisterUtil xpRegisterUtil;

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar(((AppCompatActivity) getActivity()), false, R.color.white);
        setTitleBarBackgroundColor(R.color.white);
        bankUtil = new BankUtil(getActivity());
        initWidget();
        initDialog();
        walletPay = WalletPay.Companion.getInstance();
        // Obtains the shared WalletPay instance and initialises it with this activity.
        walletPay.init(this);
        // Runs after bankUtil is created because the status request goes through it. Until the
        // response arrives, the flags keep their defaults.
        httpHasFaceRealNameAuth();
        xpRegisterUtil = new XPRegisterUtil(this);
    }

    @Override
    public void initNetLink() {

    }

    private void initWidget() {
        // The shared layout shows its SMS code row on this screen only.
        findViewById(R.id.ll_code).setVisibility(View.VISIBLE);
        mSelOccupation = "A";
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_old_create_wallet_account;
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.create_old_wallet_act_title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Opens this screen with an empty bundle, so it reads no extras.
     */
    public static void actionStart(Context context) {

        Bundle bundle = new Bundle();

        IntentUtil.intentToActivity(context, CreateSandWalletAccountAct.class, bundle);
    }

    /**
     * 判断是否实名认证
     */
    public void httpHasFaceRealNameAuth() {
        showLoading();
        bankUtil.httpHasFaceRealNameAuth(1, new RequestCallBack() {
            @Override
            public void success(Object result) {
                hiddenLoading();
                JSONObject json = (JSONObject) result;
                JSONObject data = json.optJSONObject("data");
                // optBoolean yields false for a missing key, so a response without isRealAuth or
                // isNeed turns that step off.
                isRealAuth = data.optBoolean("isRealAuth");
                isNeed = data.optBoolean("isNeed");
                // The rows are only ever shown here, never hidden, so with isNeed false they keep
                // whatever visibility the layout gives them.
                if (isNeed) {
                    llName.setVisibility(View.VISIBLE);
                    llIdCard.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(Object result) {
                // On failure only the loading indicator is dismissed; isNeed and isRealAuth keep
                // their previous values.
                hiddenLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {

    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.btn_finish, R.id.btn_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // The three name and ID card checks apply only when isNeed is true; mobile
                // presence, mobile format and the SMS code are always checked. For example, with
                // isNeed false, an empty name plus a valid mobile and code passes, and realName is
                // taken from the empty field.
                if (isNeed && TextUtils.isEmpty(EditUtil.getEditString(editName))) {
                    showToast("请选择姓名");
                    return;
                }

                if (isNeed && TextUtils.isEmpty(EditUtil.getEditString(editIdCard))) {
                    showToast("请输入身份证号");
                    return;
                }

                if (isNeed && !StringUtil.checkIdentityCode(EditUtil.getEditString(editIdCard))) {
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
                    showToast("请输入手机验证码");
                    return;
                }

                // The SMS code is not saved here; createWallet reads editCode again when it runs.
                realName = EditUtil.getEditString(editName);
                idCard = EditUtil.getEditString(editIdCard);
                mobile = EditUtil.getEditString(editMobile);


                if (isRealAuth) {
                    // Sends name, ID card and the device's Android ID. The response's data.signKey
                    // and data.isNeedFace choose between the face screen and direct creation. Only
                    // success is overridden, so a failure goes to RequestCallBack's own error, and
                    // no loading indicator is shown for this call.
                    bankUtil.httpGenFaceRealNameAuth(realName, idCard, SystemUtil.getAndroidId(getActivity()), new RequestCallBack() {
                        @Override
                        public void success(Object result) {
                            JSONObject json = (JSONObject) result;
                            JSONObject data = json.optJSONObject("data");
                            String signKey = data.optString("signKey");
                            boolean needFace = data.optBoolean("isNeedFace");
                            if (needFace) {//需要进行刷脸
                                callFaceAuth(signKey);
                            } else {
                                createWallet();
                            }
                        }
                    });
                } else {
                    createWallet();
                }
                break;
            case R.id.btn_get_code:
                httpGetCode();
                break;
        }
    }

    /**
     * 进行人脸识别认证
     */
    private void callFaceAuth(String signKey) {
        // The sign key is stored in HttpUrlConstent before SignActivity starts. Request code 100
        // is the one onActivityResult checks.
        HttpUrlConstent.setSignKey(signKey);
        startActivityForResult(new Intent(getActivity(), SignActivity.class), 100);
    }

    /**
     * 创建电子钱包
     */
    private void createWallet() {
        showLoading();
        // Uses the fields saved at finish plus the current SMS code. The response's data string is
        // a URL opened in SimpleWebAct, and finish() then removes this form from the back stack.
        bankUtil.httpSandCreateWallet(realName, idCard, mobile, EditUtil.getEditString(editCode), new RequestCallBack() {
            @Override
            public void success(Object result) {
                hiddenLoading();
                JSONObject json = (JSONObject) result;
                String url = json.optString("data");
                SimpleWebAct.startAction2(CreateSandWalletAccountAct.this, "开通钱包账户", url, true, true);
                finish();
            }

            @Override
            public void error(Object result) {
                hiddenLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 is acted on; a cancelled face screen leaves the
        // user on the form to tap finish again.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The outcome arrives as a Serializable extra named data. A passing check creates
                // the wallet; otherwise its result text is shown.
                FaceRecognitionResultBean.DataBean result = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
                if (result.isPass()) {
                    createWallet();
                } else {
                    showToast(result.getResult());
                }
            }
        }
    }

    /**
     * 调用获取验证码网络请求
     */
    private void httpGetCode() {
        // Hands XPRegisterUtil the mobile EditText and the get-code button rather than the typed
        // number.
        xpRegisterUtil.httpGetSandCode(editMobile, btnGetCode);
    }

    private void initDialog() {


    }


    private String mSelOccupation;//选择的职业
    private String[] professionArr = new String[]{"A", "B", "C", "D", "E", "F", "G"};
}
