/*
 * Runs identity verification by face recognition before a login is completed: the user enters a
 * real name and an ID number, the server returns a sign key, and a face-capture screen is started
 * for a result. actionStart packs the encryption value, phone, password and change-login flag into
 * a Bundle, and initData reads them back with the same keys. The certification button is enabled
 * while both inputs are filled. A passed recognition result is checked with the server before
 * loginSuccess gets the stored phone, password and flag.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.setting.util.XPAlterPswUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.velmero.core.common.widget.edittext.MyClearEditText;
import com.velmero.core.common.widget.toast.MyToast;
import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

import org.json.JSONObject;

/**
 * 认证界面
 */
public class NewVerifiedAct extends MyTitleBarActivity {

    @BindView(R.id.btn_certification)
    Button btnCertification;
    @BindView(R.id.edit_realName)
    MyClearEditText editRealName;
    @BindView(R.id.edit_number)
    MyClearEditText editNumber;

    private XPAlterPswUtil xpAlterPswUtil;
    /**
     * These four values come from the launch Bundle through initData; encryption goes to both
     * server calls, and the other three go only to loginSuccess.
     */
    private String encryption;
    private String strPhone, strPsw;
    private boolean isChangeLogin;

    @Override
    public void initViewAndUtil() {
        xpAlterPswUtil = new XPAlterPswUtil(this);

        // The callbacks disable the button while either input is empty and enable it once both
        // hold text.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                btnCertification.setEnabled(false);
            }

            @Override
            public void allFill() {
                btnCertification.setEnabled(true);
            }
        }, editRealName, editNumber);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_new_verified;
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initData(Bundle dataBundle) {
        super.initData(dataBundle);
        // The keys must match those written in actionStart; a key that is missing reads as false
        // for the boolean.
        encryption = dataBundle.getString("encryption");
        strPhone = dataBundle.getString("strPhone");
        strPsw = dataBundle.getString("strPsw");
        isChangeLogin = dataBundle.getBoolean("isChangeLogin");
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.verified_act_title));
    }

    /**
     * The fourth parameter is a boolean despite its name and is stored under isChangeLogin.
     */
    public static void actionStart(Context context, String str1, String str2, String str3, boolean str4) {
        Bundle mBundle = new Bundle();
        mBundle.putString("encryption", str1);
        mBundle.putString("strPhone", str2);
        mBundle.putString("strPsw", str3);
        mBundle.putBoolean("isChangeLogin", str4);
        IntentUtil.intentToActivity(context, NewVerifiedAct.class, mBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.btn_certification)
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_certification:
                String name = EditUtil.getEditString(editRealName);
                String id_card = EditUtil.getEditString(editNumber);
                // Sends the name, ID number, encryption value and the device's Android ID; on
                // success the returned signKey is stored in HttpUrlConstent before SignActivity
                // starts, so it is already set when that screen runs.
                MyRongIMUtil.getInstance(getActivity()).newGetFaceAuthToken(name, id_card, encryption, SystemUtil.getAndroidId(getActivity()), new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = ((JSONObject) response).optJSONObject("data");
                        HttpUrlConstent.setSignKey(jsonObject.optString("signKey"));
                        // Request code 100 has to match the check in onActivityResult, or the
                        // result is ignored.
                        startActivityForResult(new Intent(getActivity(), SignActivity.class), 100);
                    }
                });
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with another request code, or a cancelled capture, falls through and does
        // nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // SignActivity hands back its result as a serializable extra under the key data.
            FaceRecognitionResultBean.DataBean dataBean = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
            if (dataBean.isPass()) {
                MyRongIMUtil.getInstance(getActivity()).newVerifyFaceAuthToken(encryption, dataBean.getClientOrderId(), SystemUtil.getAndroidId(getActivity()), new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        MyToast.showToast(getApplicationContext(), "人脸识别成功");
                        // finish only schedules the activity to close, so getActivity and the
                        // stored phone, password and flag can still be used on the following
                        // lines.
                        finish();
                        JSONObject jsonObject = (JSONObject) response;
                        MyRongIMUtil.getInstance(getActivity()).loginSuccess(jsonObject, strPhone, strPsw, isChangeLogin);
                    }
                });
            } else {
                // When recognition does not pass, the result text from the bean is shown and the
                // screen stays open so the user can try again.
                showToast(dataBean.getResult());
            }
        }
    }

}
