/*
 * Resets a password on one screen: an image code must be shown and typed before the SMS code can
 * be requested, then the SMS code and the new password twice are sent. initNetLink loads the first
 * image code; its id is kept in imageCodeId and handed to XPFindPswUtil with the SMS request,
 * after which a fresh image code is loaded. The mobile may arrive prefilled from the launch
 * bundle, and the eye icons reuse RegisterAct.showPsw.
 */
package com.solratix.syk.ui.login.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.login.util.XPFindPswUtil;
import com.solratix.syk.ui.login.util.XPRegisterUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.EditUtil;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * @describe 找回密码: mobile, image code, SMS code and the new password twice; success fills the
 * mobile on the login screen.
 */
public class FindPswAct extends MyTitleBarActivity {
    /** Image code type of a password reset. */
    private static final int CODE_TYPE = 1;

    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_psw)
    EditText editPsw;
    @BindView(R.id.edit_psw2)
    EditText editPsw2;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.img_pwd_show)
    ImageView imgPwdShow;
    @BindView(R.id.img_pwd_show_re)
    ImageView imgPwdShowRe;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.edit_image_code)
    EditText editImageCode;

    /**
     * XPRegisterUtil is used here only for image codes, with this screen's CODE_TYPE.
     */
    private XPRegisterUtil xpRegisterUtil;
    private XPFindPswUtil xpFindPswUtil;
    /** The shown image code's id (package-visible for tests: BackendServer.imageCode(id) gives its text). */
    String imageCodeId = "";
    /**
     * Current visibility of each password field; each eye click flips it through showPsw.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwdRe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_find_psw;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "找回密码");
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // actionStart puts the mobile there, so the field starts prefilled with it.
        EditUtil.setText(editMobile, bundle.getString("mobile"));
    }

    @Override
    public void initViewAndUtil() {
        xpRegisterUtil = new XPRegisterUtil(this);
        xpFindPswUtil = new XPFindPswUtil(this);
    }

    @Override
    public void initNetLink() {
        httpImageCode();
    }

    private void httpImageCode() {
        xpRegisterUtil.httpUserImageCode(CODE_TYPE, new SimpleErrorResultListener(this) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                JSONObject data = result.optJSONObject("data");
                // A reply without data, or one that lands after destroy, changes nothing, so Glide
                // is not given a destroyed activity.
                if (data == null || isDestroyed()) return;
                imageCodeId = data.optString("id");
                // A new picture makes the typed text stale, so the field is emptied with it.
                editImageCode.setText("");
                Glide.with(FindPswAct.this).load(BaseCloudApi.getFileUrl(data.optString("image"))).into(ivImageCode);
            }
        });
    }

    @OnClick({R.id.btn_get_code, R.id.btn_save, R.id.tv_login, R.id.img_pwd_show, R.id.img_pwd_show_re, R.id.iv_image_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code://获取验证码
                // imageCodeId is passed by value before the refresh below replaces it, so this
                // request carries the code the user actually saw.
                xpFindPswUtil.httpGetCode(editMobile, editImageCode, imageCodeId, btnGetCode);
                // The server takes an image code for one try, right or wrong: a sent try needs a new one.
                if (editMobile.length() > 0 && editImageCode.length() > 0) httpImageCode();
                break;
            case R.id.btn_save://保存新密码
                // The image code is not sent here; it only gated the SMS request.
                xpFindPswUtil.httpFindPsw(editMobile, editCode, editPsw, editPsw2);
                break;
            case R.id.tv_login://去登录
                // Going to login only finishes this screen.
                finish();
                break;
            case R.id.img_pwd_show:
                isShowPwd = RegisterAct.showPsw(editPsw, imgPwdShow, !isShowPwd);
                break;
            case R.id.img_pwd_show_re:
                isShowPwdRe = RegisterAct.showPsw(editPsw2, imgPwdShowRe, !isShowPwdRe);
                break;
            case R.id.iv_image_code://换一张
                // Tapping the picture gets another code, e.g. when it is hard to read.
                httpImageCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initViewAndUtil created the util.
        if (xpFindPswUtil != null) xpFindPswUtil.closeReciprocal();
        super.onDestroy();
    }

    public static void actionStart(Context context, String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        IntentUtil.intentToActivity(context, FindPswAct.class, bundle);
    }
}
