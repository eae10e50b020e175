/*
 * Opens a wallet account for the user. On start, httpHasFaceRealNameAuth asks the server whether
 * the name and ID-card fields are required (isNeed) and whether the real-name and face check
 * applies (isRealAuth). The finish button validates the fields and then either creates the wallet
 * directly or first asks the server whether a face check is needed. If it is, SignActivity runs
 * under request code 100 and onActivityResult creates the wallet when the check passes.
 * createWallet sends the stored name, ID and mobile and closes the screen on success.
 */
package com.solratix.syk.ui.mine.act;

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
import com.solratix.syk.ui.mine.util.BankUtil;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.velmero.core.common.widget.toast.MyToast;
import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreateOldWalletAccountAct extends MyTitleBarActivity {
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

    private String mSelOccupation;
    private String[] professionArr = {"A", "B", "C", "D", "E", "F", "G"};
    private String realName;
    private String idCard;
    private String mobile;

    private BankUtil bankUtil;

    private WalletPay walletPay;

    /**
     * These flags stay true until the server replies, so a tap before the reply still requires
     * name and ID and still takes the real-name path.
     */
    private Boolean isNeed = true;  //表示是否需要实名

    private Boolean isRealAuth = true;  //实名和活体检测

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.white);
        setTitleBarBackgroundColor(R.color.white);
        bankUtil = new BankUtil(getActivity());
        initWidget();
        initDialog();
        walletPay = WalletPay.Companion.getInstance();
        walletPay.init(this);
        // Called last in setup so that bankUtil already exists.
        httpHasFaceRealNameAuth();
    }


    private void initWidget() {
        mSelOccupation = "A";
    }


    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.create_old_wallet_act_title));
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, CreateOldWalletAccountAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_old_create_wallet_account;
    }


    public void httpHasFaceRealNameAuth() {
        showLoading();
        bankUtil.httpHasFaceRealNameAuth(1, new RequestCallBack() {
            @Override
            public void success(Object o) {
                hiddenLoading();
                JSONObject obj = ((JSONObject) o).optJSONObject("data");
                // optBoolean gives false when a key is missing, so a missing flag switches off
                // that requirement.
                isRealAuth = obj.optBoolean("isRealAuth");
                isNeed = obj.optBoolean("isNeed");
                // The name and ID rows are only ever shown here, never hidden; when isNeed is
                // false their visibility is whatever the layout sets, and onViewClicked skips
                // their checks.
                if (isNeed){
                    llName.setVisibility(View.VISIBLE);
                    llIdCard.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void error(Object o) {
                // On error the flags keep their current values.
                hiddenLoading();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void initNetLink() {

    }


    @OnClick({R.id.btn_finish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // The checks run in order and stop at the first failure with a toast: name, ID
                // present, ID format (each only when isNeed), then mobile present and mobile
                // format, which are always required.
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
                if (StringUtil.isMobile(EditUtil.getEditString(editMobile)) == false){
                    showToast("请检查输入的手机号");
                    return;
                }
                // The inputs are stored in fields because createWallet may run later from
                // onActivityResult, after the face check, and reads them from there.
                realName = EditUtil.getEditString(editName);
                idCard = EditUtil.getEditString(editIdCard);
                mobile = EditUtil.getEditString(editMobile);
                if (isRealAuth) {
                    // No loading view is shown around this request, and only the success path is
                    // handled here.
                    bankUtil.httpGenFaceRealNameAuth(realName, idCard,SystemUtil.getAndroidId(getActivity()), new RequestCallBack() {
                        @Override
                        public void success(Object o) {
                            JSONObject obj = ((JSONObject) o).optJSONObject("data");
                            String signKey = obj.optString("signKey");
                            // The server decides: with isNeedFace true the face check runs with
                            // the returned signKey; otherwise the wallet is created right away.
                            if (obj.optBoolean("isNeedFace")) {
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
            default:
                break;
        }
    }

    /**
     * 调起实名和活体检测
     *
     * @param signKey
     */
    private void callFaceAuth(String signKey) {
        // The face library gets the signKey through a static setter before SignActivity starts;
        // request code 100 is the one onActivityResult checks.
        HttpUrlConstent.setSignKey(signKey);
        Intent intent = new Intent(getActivity(), SignActivity.class);
        startActivityForResult(intent, 100);
    }


    private void createWallet() {
        showLoading();
        // Uses the realName, idCard and mobile saved when the finish button was tapped.
        bankUtil.httpOldCreateWallet(realName, idCard, mobile, new RequestCallBack() {
            @Override
            public void success(Object o) {
                hiddenLoading();
                JSONObject obj = (JSONObject) o;
                MyToast.showToast(getApplicationContext(), "开通钱包账户成功");
                finish();
            }

            @Override
            public void error(Object o) {
                hiddenLoading();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled face check, or any other request code, is ignored with no message.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The face result comes back as a Serializable DataBean in the "data" extra.
            FaceRecognitionResultBean.DataBean resBean = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
            if (resBean.isPass()) {
                //人脸验证成功，进行开户操作
                createWallet();
            } else {
                // A failed check shows the result text from the bean and creates no wallet.
                showToast(resBean.getResult());
            }

        }
    }

    private void initDialog() {
    }


}
