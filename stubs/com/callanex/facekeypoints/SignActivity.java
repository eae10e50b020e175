// Stand-in for the face-liveness module's SignActivity (not served): a liveness check needs a camera and the vendor, so it answers "not verified" at once.
package com.callanex.facekeypoints;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.callanex.facekeypoints.model.FaceRecognitionResultBean;
import com.callanex.facekeypoints.nettrans.HttpUrlConstent;

public class SignActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = TextUtils.isEmpty(HttpUrlConstent.getSignKey())
                ? "人脸识别未通过：缺少签名" : "人脸识别未通过：本设备无法进行活体检测";
        setResult(RESULT_OK, new Intent().putExtra("data", new FaceRecognitionResultBean.DataBean(false, result, null)));
        finish();
    }
}
