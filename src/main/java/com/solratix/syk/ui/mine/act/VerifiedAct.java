/*
 * Runs real-name verification. The entered name and ID number are checked locally, then sent with
 * the device's Android ID to the server, which answers whether a face check is needed. If it is,
 * the face library gets the server's sign key and its activity runs. A passed check, or no check
 * at all, leads to the binding request, and that request's success closes the screen.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.callanex.facekeypoints.SignActivity;
import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.SystemUtil;

import org.json.JSONObject;

/**
 * 实名认证：姓名与身份证号，服务端要求时先做人脸识别，再绑定实名（isRealAuth 随 Bundle 传入，流程由服务端决定）
 */
public class VerifiedAct extends MyTitleBarActivity {
    /**
     * Request code that onActivityResult matches against the face activity's result.
     */
    private static final int REQUEST_FACE = 100;
    private EditText editName;
    private EditText editIdCard;

    public static void actionStart(Context context, boolean isRealAuth) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRealAuth", isRealAuth);
        IntentUtil.intentToActivity(context, VerifiedAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "实名认证");
    }

    @Override
    public void initViewAndUtil() {
        editName = findViewById(R.id.edit_name);
        editIdCard = findViewById(R.id.edit_id_card);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name must be non-empty and the ID number must pass checkIdentityCode before
                // the server is contacted.
                if (StringUtil.isEmpty(EditUtil.getEditString(editName))) {
                    showToast("请输入真实姓名");
                } else if (!StringUtil.checkIdentityCode(EditUtil.getEditString(editIdCard))) {
                    showToast("请输入正确的身份证号");
                } else {
                    verify();
                }
            }
        });
    }

    /** The server decides whether a face check comes first. */
    private void verify() {
        new BankUtil(getActivity()).httpGenFaceRealNameAuth(EditUtil.getEditString(editName), EditUtil.getEditString(editIdCard),
                SystemUtil.getAndroidId(getActivity()), new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        // data holds isNeedFace and, when that is true, signKey.
                        JSONObject data = ((JSONObject) response).optJSONObject("data");
                        if (data.optBoolean("isNeedFace")) {
                            // The sign key is set on the face library before its activity starts,
                            // since the intent carries no extras.
                            HttpUrlConstent.setSignKey(data.optString("signKey"));
                            startActivityForResult(new Intent(getActivity(), SignActivity.class), REQUEST_FACE);
                        } else {
                            bind();
                        }
                    }
                });
    }

    private void bind() {
        // The name and ID are read from the fields again here, after any face check.
        HttpCenter.getInstance(getActivity()).getUserHttpTool().httpRealNameMobileBind(null, EditUtil.getEditString(editName),
                EditUtil.getEditString(editIdCard), new SimpleErrorResultListener(getActivity()) {
                    @Override
                    public void normal(int serial, JSONObject response, Object... order) {
                        showToast("实名验证成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled face check or a result without data does nothing, leaving the screen open
        // for another try.
        if (requestCode == REQUEST_FACE && resultCode == Activity.RESULT_OK && data != null) {
            FaceRecognitionResultBean.DataBean result = (FaceRecognitionResultBean.DataBean) data.getSerializableExtra("data");
            // A failed check shows the library's result text instead of binding.
            if (result.isPass()) {
                bind();
            } else {
                showToast(result.getResult());
            }
        }
    }

    @Override
    public void initNetLink() {

    }
}
