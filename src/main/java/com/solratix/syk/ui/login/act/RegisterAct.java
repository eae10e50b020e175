/*
 * Registers a new account by mobile: an image code from the server must be typed before an SMS
 * code can be requested, and the submit sends the mobile, SMS code and password twice. Each SMS
 * request uses the current imageCodeId and then replaces the image code; submit first requires the
 * protocol box to be ticked. showPsw is shared with FindPswAct for the eye icons, and the util's
 * closeReciprocal is called on destroy.
 */
package com.solratix.syk.ui.login.act;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.common.act.ProtocolAct;
import com.solratix.syk.ui.login.util.XPRegisterUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * @describe 注册: mobile, image code, SMS code and the password twice; success fills the mobile on
 * the login screen.
 */
public class RegisterAct extends MyTitleBarActivity {
    /** Image and SMS code type of a registration with an image code. */
    private static final int CODE_TYPE = 4;

    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_psw)
    EditText editPsw;
    @BindView(R.id.edit_psw2)
    EditText editPsw2;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.img_pwd_show)
    ImageView imgPwdShow;
    @BindView(R.id.img_pwd_show_re)
    ImageView imgPwdShowRe;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.edit_image_code)
    EditText editImageCode;

    /**
     * Makes the image code and SMS requests and the registration itself.
     */
    private XPRegisterUtil xpRegisterUtil;
    /** The shown image code's id (package-visible for tests: BackendServer.imageCode(id) gives its text). */
    String imageCodeId = "";
    private boolean isShowPwd = false;
    private boolean isShowPwdRe = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "注册");
    }

    @Override
    public void initViewAndUtil() {
        xpRegisterUtil = new XPRegisterUtil(this);
    }

    @Override
    public void initNetLink() {
        httpImageCode();
    }

    /**
     * A new image code: its id goes with the SMS request, its picture into iv_image_code.
     */
    private void httpImageCode() {
        // CODE_TYPE 4 goes with each image code request; FindPswAct sends 1 for its own.
        xpRegisterUtil.httpUserImageCode(CODE_TYPE, new SimpleErrorResultListener(this) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                JSONObject data = result.optJSONObject("data");
                // A missing data object or a reply after destroy is ignored, keeping the old id
                // and picture.
                if (data == null || isDestroyed()) return;
                imageCodeId = data.optString("id");
                editImageCode.setText("");
                Glide.with(RegisterAct.this).load(BaseCloudApi.getFileUrl(data.optString("image"))).into(ivImageCode);
            }
        });
    }

    @OnClick({R.id.btn_get_code, R.id.tv_protocol, R.id.btn_submit, R.id.img_pwd_show, R.id.img_pwd_show_re, R.id.tv_login, R.id.iv_image_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code://获取验证码
                // The id goes in before httpImageCode below replaces it, so the request pairs with
                // the picture that was typed.
                xpRegisterUtil.httpGetCode(editMobile, editImageCode, imageCodeId, btnGetCode);
                // The server takes an image code for one try, right or wrong: a sent try needs a new one.
                if (editMobile.length() > 0 && editImageCode.length() > 0) httpImageCode();
                break;
            case R.id.btn_submit://注册
                // An unticked protocol box stops the submit with a toast and no request.
                if (!cbProtocol.isChecked()) {
                    showToast("请勾选《注册协议》");
                    return;
                }
                // The image code is not part of this call; it only gated the SMS request.
                xpRegisterUtil.httpRegister(editMobile, editCode, editPsw, editPsw2, "");
                break;
            case R.id.tv_protocol://注册协议
                // The protocol page opens with the REGISTER kind.
                ProtocolAct.actionStart(this, ProtocolAct.REGISTER);
                break;
            case R.id.img_pwd_show:
                isShowPwd = showPsw(editPsw, imgPwdShow, !isShowPwd);
                break;
            case R.id.img_pwd_show_re:
                isShowPwdRe = showPsw(editPsw2, imgPwdShowRe, !isShowPwdRe);
                break;
            case R.id.tv_login://去登录
                finish();
                break;
            case R.id.iv_image_code://换一张
                httpImageCode();
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the password and sets the eye icon to match.
     */
    static boolean showPsw(EditText editText, ImageView eye, boolean show) {
        // The pre icon marks a visible password and the nor icon a hidden one.
        eye.setBackgroundResource(show ? R.drawable.inp_pas_eye_ico_pre : R.drawable.inp_pas_eye_ico_nor);
        // The password variation only applies together with TYPE_CLASS_TEXT, hence the two are
        // combined.
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.length());
        // Returning show lets callers store it in one step, e.g. isShowPwd false passes true and
        // stores true.
        return show;
    }

    @Override
    protected void onDestroy() {
        // Null when destroyed before initViewAndUtil ran.
        if (xpRegisterUtil != null) xpRegisterUtil.closeReciprocal();
        super.onDestroy();
    }

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, RegisterAct.class, null);
    }
}
