/*
 * Shows whether an Alipay account is bound and starts the bind or unbind flow for it. actionStart
 * passes the account number and name in a bundle, and initData uses the name to choose the button
 * label and the isBindAlipay flag. Tapping confirm asks BankUtil for the real-name state.
 * Depending on the returned flags, the user either goes straight to VerifyAct or first answers a
 * prompt that can lead to VerifiedAct, to a face check in SignActivity, or to a real-name bind
 * call. Each successful path ends in showTransferPayWindow, and the page closes when a
 * MY_ADD_ALI_CARD event arrives.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.BankCardBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.ui.setting.util.XPAlterPswUtil;
import com.solratix.syk.utils.UserIsSetPswUtil;
import com.solratix.syk.widget.dialog.InputCodeDialog;
import com.solratix.syk.widget.paywindow.PayWindow;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.velmero.core.common.widget.toast.MyToast;
import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

import org.json.JSONObject;

public class AddAlipayAct extends MyTitleBarActivity {
    @BindView(R.id.tv_zhifu)
    TextView tvZhifu;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private PayWindow transferPayWindow;
    private BankUtil bankUtil;
    private int type;
    private BankCardBean cardBean;
    private InputCodeDialog inputCodeDialog;
    private XPAlterPswUtil xpAlterPswUtil;
    private UserIsSetPswUtil isSetPswUtil;
    private MySpecificDialog delDialog;
    private JSONObject delDialogData;

    private String aliNo;
    private String aliName;
    /**
     * Set only in initData, and true only when a non-empty name arrived. It picks the label in
     * showTransferPayWindow and is forwarded to VerifyAct.
     */
    private boolean isBindAlipay=false;

    @Override
    public void initViewAndUtil() {
        bankUtil = new BankUtil(AddAlipayAct.this);
        xpAlterPswUtil = new XPAlterPswUtil(AddAlipayAct.this);
        isSetPswUtil = new UserIsSetPswUtil(getActivity());
        initWidget();
        initEditListener();
    }

    private void initWidget() {
        switch (type) {
            case 0:

                break;
            case 1:

                break;
        }
    }

    @Override
    protected void initTitle() {
        setTitle(true, "支付宝");
    }

    /**
     * A null or empty aliName makes the page treat the account as unbound.
     */
    public static void actionStart(Context context, String aliNo,String aliName) {
        Bundle bundle = new Bundle();
        bundle.putString("aliNo", aliNo);
        bundle.putString("aliName", aliName);

        IntentUtil.intentToActivity(context, AddAlipayAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        aliNo = bundle.getString("aliNo");
        aliName = bundle.getString("aliName");
        // For example, aliName "abc" gives the text 支付宝(abc), the 解绑 label and isBindAlipay true.
        // A null or "" name gives the plain title, the 立即授权 label and false.
        if(!TextUtils.isEmpty(aliName)){
            tvZhifu.setText("支付宝("+aliName+")");
            tvConfirm.setText("解绑");
            isBindAlipay=true;
        }else{
            tvZhifu.setText("支付宝");
            tvConfirm.setText("立即授权");
            isBindAlipay=false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tvZhifu, tvConfirm and the click handler through the generated
        // AddAlipayAct_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_confirm:
                // The response's data object carries two flags. If either isNeed or isRealAuth is
                // true, the prompt dialog is shown and its left button picks the next step from
                // the same flags. If both are false, the user goes straight to
                // showTransferPayWindow.
                bankUtil.httpHasFaceRealNameAuth(2, new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject object = ((JSONObject) response).optJSONObject("data");
                        if (object.optBoolean("isNeed")) {
                            showDelDialog(object);
                            return;
                        }
                        if (object.optBoolean("isRealAuth")) {
                            showDelDialog(object);
                        } else {
                            showTransferPayWindow(isBindAlipay);
                        }
                    }
                });

                break;

        }
    }

    /**
     * The dialog is built only on the first call. Its buttons act on the dataObj passed by the
     * latest call, and later calls just show it again.
     */
    private void showDelDialog(JSONObject dataObj) {
        delDialogData = dataObj;
        if (delDialog == null) {
            delDialog = new MySpecificDialog.Builder(getActivity())
                    .strTitle(getString(R.string.dialog_title_warm_prompt))
                    .strMessage(getString(R.string.alipay_real_name_auth_content))
                    .strLeft("是")
                    .strRight("否")
                    .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                        @Override
                        public void onLeftBtnFun(Dialog dialog) {
                            dialog.dismiss();
                            // isNeed wins over isRealAuth: with isNeed true only VerifiedAct is
                            // opened, with isRealAuth passed along, and no request is sent from
                            // here.
                            if (delDialogData.optBoolean("isNeed")) {
                                VerifiedAct.actionStart(getActivity(), delDialogData.optBoolean("isRealAuth"));
                                return;
                            }
                            if (delDialogData.optBoolean("isRealAuth")) {
                                // Sends empty strings as the first two arguments and the device's
                                // Android ID as the third. The reply's isNeedFace flag chooses
                                // between the face check, which needs the returned signKey, and
                                // binding the real name at once.
                                bankUtil.httpGenFaceRealNameAuth("", "", SystemUtil.getAndroidId(getActivity()), new RequestCallBack() {
                                    @Override
                                    public void success(Object response) {
                                        JSONObject object = ((JSONObject) response).optJSONObject("data");
                                        String signKey = object.optString("signKey");
                                        if (object.optBoolean("isNeedFace")) {
                                            callFaceAuth(signKey);
                                        } else {
                                            xpAlterPswUtil.httpRealNameMobileBind(null, "", "", new RequestCallBack() {
                                                @Override
                                                public void success(Object response) {
                                                    MyToast.showToast(getActivity(), "实名验证成功");
                                                    showTransferPayWindow(isBindAlipay);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRightBtnFun(Dialog dialog) {
                            // Only closes the dialog, so the flow stops and confirm can be tapped
                            // again.
                            dialog.dismiss();
                        }
                    })
                    .buildDialog();
        }
        delDialog.show();
    }

    private void callFaceAuth(String signKey) {
        // The key is handed over through HttpUrlConstent before the launch, since the intent
        // itself carries no extras.
        HttpUrlConstent.setSignKey(signKey);
        Intent intent = new Intent(getActivity(), SignActivity.class);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    private void showTransferPayWindow(boolean bind) {
        hideSoftKeyboard();


        // The label argument depends on bind: the unbind text when bound, the bind text otherwise.
        // Every caller passes isBindAlipay, so both boolean arguments carry the same value.
        VerifyAct.aliPayActionStart(AddAlipayAct.this, 1,
                bind ? getString(R.string.text_unbind_ali) : getString(R.string.text_bind_ali),
                9, bind,isBindAlipay,"","");
    }

    private void initEditListener() {

    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_add_alipay_num;
    }


    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // Any other event id only goes through the base handler.
        if (event.getId() == MessageEvent.MY_ADD_ALI_CARD) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled face check or any other request code is ignored, leaving the user on this
        // page.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The face screen returns its outcome as a serializable "data" extra of type
            // FaceRecognitionResultBean.DataBean.
            FaceRecognitionResultBean.DataBean moudle = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
            if (moudle.isPass()) {
                // A passed check runs the same real-name bind as the no-face branch in
                // showDelDialog, then moves on to VerifyAct.
                xpAlterPswUtil.httpRealNameMobileBind(null, "", "", new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        MyToast.showToast(getActivity(), "实名验证成功");
                        showTransferPayWindow(isBindAlipay);
                    }
                });
            } else {
                // A failed check shows the bean's result text and goes no further.
                showToast(moudle.getResult());
            }
        }
    }
}
