/*
 * Runs the login screen: it collects a mobile number and password, requires the privacy checkbox,
 * and passes login to XPLoginUtil, which also handles WeChat, Weibo and QQ sign-in. Launch extras
 * (isChangeLogin, code, content) arrive through initData on start, or through onNewIntent when the
 * screen is reused. check404 turns code and content into a notice dialog, and for codes 401 and
 * 404 it also logs out of the NIM chat kit. isChangeLogin controls whether the back arrow shows,
 * where Back goes, and whether other activities are popped before login. Register and
 * password-recovery results come back as MessageEvents that refill the mobile field.
 */
package com.solratix.syk.ui.login.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.change.DataConfig;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.ui.common.act.ProtocolAct;
import com.solratix.syk.ui.login.util.XPLoginUtil;
import com.solratix.syk.ui.mine.util.AboutAppUtil;
import com.solratix.syk.ui.shop.act.ExplainWebViewAct;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.util.UMengUtil;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.bar.compat.StatusBarCompat;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.utils.ActivitiesManager;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * @describe 登录页面
 */
public class LoginAct extends MyTitleBarActivity {

    @BindView(R.id.ll_left_layout)
    LinearLayout llLeftLayout;

    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_psw)
    EditText editPsw;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_selectServer)
    Button btnSelectServer;
    @BindView(R.id.img_pwd_show)
    ImageView imgPwdShow;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private XPLoginUtil xpLoginUtil;
    private AboutAppUtil aboutAppUtil;
    private MySpecificDialog mySpecificDialog;
    private MyCustomDialog serverDialog;
    /**
     * Status code from the launch bundle. It is 0 when the bundle lacks the key, and check404 then
     * takes the plain content path.
     */
    private int code;
    /**
     * Notice text shown by initDialog. bundle.getString returns null when the key is missing, and
     * TextUtils.isEmpty treats that the same as empty.
     */
    private String content = "";
    /**
     * True when the screen is opened to switch accounts. It shows the back arrow, lets Back return
     * normally, and pops the other activities before login.
     */
    private boolean isChangeLogin = false;
    /**
     * Receives the fetched reply's content field on the 404 path in check404.
     */
    private String mobile = "0";
    /**
     * Flipped on each tap of imgPwdShow. It picks the eye icon and the input type of editPsw.
     */
    private boolean isShowPwd = false;//默认不显示
    @Override
    protected int layoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
        hideStatusBar(true);
        setStatusBarBlackFont();
    }

    @Override
    public void initViewAndUtil() {
        hideTitleBar();
        // Lets the layout draw under a translucent status bar.
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        aboutAppUtil = new AboutAppUtil(getActivity());
        // The server picker is made visible only when BaseCloudApi reports a non-release build;
        // otherwise the layout's own visibility stays.
        if (!BaseCloudApi.isRELEASE()) {
            // 显示选择服务器
            btnSelectServer.setVisibility(View.VISIBLE);
        }
        //清理所有登录信息
        clearOtherLoginData();
        // Created before autoFillMobile below, which writes a stored mobile into editMobile.
        xpLoginUtil = new XPLoginUtil(this);
        //设置监听
        setEditTextListener();
        //自动填充
        xpLoginUtil.autoFillMobile(editMobile);
        // Reads code and content as already set by initData.
        check404();
    }

    /**
     * Example: code 404 calls httpContentGet(4) and opens the dialog only in the async success
     * callback. Code 401 with content "x" opens the dialog at once and also logs out of NIM. Code
     * 0 with empty content does nothing.
     */
    private void check404() {
        //校验是否404
        if (code == 404) {
            aboutAppUtil.httpContentGet(4, new RequestCallBack() {
                @Override
                public void success(Object desc_object) {
                    JSONObject jsonObject = ((JSONObject) desc_object);
                    mobile = jsonObject.optString("content");
                    initDialog();
                }
            });
        } else {
            if (!TextUtils.isEmpty(content)) {
                initDialog();
            }
        }
        if (code == 401 || code == 404) {

            NimUIKit.logout();// 退出聊天
        }

    }

    /**
     * One dialog instance is shared. A second call while it exists only swaps the message text.
     * The center button dismisses it and nulls the field, so the next call builds a new one.
     */
    private void initDialog() {
        String strMes = content;
        if (mySpecificDialog == null) {
            mySpecificDialog = new MySpecificDialog.Builder(getActivity())
                    .strTitle("消息通知")
                    .strMessage(strMes)
                    .strCenter("确定")
                    .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                        @Override
                        public void onCenterBtnFun(Dialog dialog) {
                            dialog.dismiss();
                            mySpecificDialog = null;
                        }
                    })
                    .buildDialog();
        } else {
            mySpecificDialog.getTvMessage().setText(strMes);
        }
        mySpecificDialog.show();
    }

    /**
     * EditUtil reports on both fields together. Login stays disabled while either is empty and is
     * enabled once both have text.
     */
    private void setEditTextListener() {
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                btnLogin.setEnabled(false);
            }

            @Override
            public void allFill() {
                btnLogin.setEnabled(true);
            }
        }, editMobile, editPsw);

    }

    /**
     * 清理其他登录信息
     */
    private void clearOtherLoginData() {

        // Makes the UMeng share SDK require authorization each time user info is fetched for a
        // third-party login.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

    }

    @Override
    public void initNetLink() {

    }

    /**
     * Single handler for all eleven click ids wired by LoginAct_ViewBinding; it dispatches on the
     * view id.
     */
    @OnClick({R.id.btn_login, R.id.tv_explain, R.id.tv_register, R.id.tv_find_psw, R.id.img_we_chat, R.id.img_qq, R.id.img_wei_bo, R.id.ll_left_layout, R.id.tv_protocol, R.id.img_pwd_show, R.id.btn_selectServer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_explain://使用说明
                ExplainWebViewAct.actionStart(getActivity());
                break;
            case R.id.btn_login://登录
                checkLogin();
                break;
            case R.id.tv_register://注册
                RegisterAct.actionStart(this);
                break;
            case R.id.tv_find_psw://找回密码
                // The field becomes null after unbind. Otherwise the typed mobile is passed so the
                // recovery screen can prefill it.
                if (editMobile != null) {
                    FindPswAct.actionStart(this, editMobile.getText().toString());
                }
                break;
            case R.id.img_we_chat://微信登录
                xpLoginUtil.otherTypeLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.img_wei_bo://微博登录
                xpLoginUtil.otherTypeLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.img_qq://qq登录
                xpLoginUtil.otherTypeLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_left_layout:
                finish();
                break;
            // Each tap inverts isShowPwd and swaps the icon. One branch sets the text class plus
            // the password variation, and the other sets the password variation bits alone.
            case R.id.img_pwd_show:
                if (isShowPwd) {//显示状态
                    isShowPwd = false;
                    imgPwdShow.setBackgroundResource(R.drawable.inp_pas_eye_ico_nor);
                    editPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                } else {//不显示状态
                    isShowPwd = true;
                    imgPwdShow.setBackgroundResource(R.drawable.inp_pas_eye_ico_pre);
                    editPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;
            case R.id.btn_selectServer://选择服务器
                selectServer();
                break;
            case R.id.tv_protocol://查看协议

                ProtocolAct.actionStart(this, 8);

                break;
            default:
                break;
        }
    }

    /**
     * Shows the server in use; the one entered is kept and used from the app's next start.
     */
    private void selectServer() {
        // Builds a new dialog on every call and keeps it in serverDialog so the button listeners
        // can reach its views.
        serverDialog = new MyCustomDialog.Builder(getActivity()).view(R.layout.dialog_select_server).gravity(MyCustomDialog.DialogGravity.CENTER)
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL field lives only inside the dialog, so it is looked up from the
                        // dialog's root at click time.
                        EditText editUrl = serverDialog.getRootView().findViewById(R.id.edit_msg);
                        BaseCloudApi.setServer(getActivity(), EditUtil.getEditString(editUrl));
                        serverDialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        serverDialog.dismiss();
                    }
                }).build();
        ((EditText) serverDialog.getRootView().findViewById(R.id.edit_msg)).setText(BaseCloudApi.getHttpUrl(""));
        serverDialog.show();
    }

    /**
     * 校验参数
     */
    private void checkLogin() {
        // The checkbox gate runs first, so nothing is popped or sent while it is unchecked.
        if (!cbProtocol.isChecked()) {
            showToast("请勾选《隐私政策》");
            return;
        }
        if (isChangeLogin) {
            // Clears the back stack except the activity class named by DataConfig.LOGIN_CLASS
            // before the new login starts.
            ActivitiesManager.getInstance().popAllActivityExceptOne(DataConfig.LOGIN_CLASS);
        }
        //校验成功后登录
        xpLoginUtil.checkLogin(editMobile, editPsw, SystemUtil.getApplicationId(this));
    }

    //1切换登陆
    public static void actionStart(Context context, boolean isChangeLogin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChangeLogin", isChangeLogin);
        IntentUtil.intentToActivity(context, LoginAct.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Lets UMengUtil release what it holds for this activity before the base teardown runs.
        UMengUtil.release(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Outside switch mode there is no screen to return to, so Back sends the user to the home
        // screen instead of finishing.
        if (isChangeLogin) {
            super.onBackPressed();
        } else {
            IntentUtil.intentToDesktop(this);
        }
    }

    /**
     * Both events carry the mobile number at index 0 of the message array. The password is cleared
     * so the user must type the new one.
     */
    @Override
    public void onEventCallBack(MessageEvent messageEvent) {
        super.onEventCallBack(messageEvent);
        //注册成功
        if (messageEvent.getId() == MessageEvent.REGISTER_SUCCESS) {
            String mobile = (String) messageEvent.getMessage()[0];
            EditUtil.setText(editMobile, mobile);
            editPsw.setText("");
        }
        //找回密码成功重新登录
        if (messageEvent.getId() == MessageEvent.FIND_PSW_SUCCESS) {
            String mobile = (String) messageEvent.getMessage()[0];
            EditUtil.setText(editMobile, mobile);
            editPsw.setText("");
        }
    }

    private void setChangeDivider(View divider, boolean isPass) {
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null) {
            isChangeLogin = bundle.getBoolean("isChangeLogin");
            code = bundle.getInt("code");
            content = bundle.getString("content");
        }
        if (isChangeLogin) {
            //可退级
            llLeftLayout.setVisibility(View.VISIBLE);
        } else {
            //不可退级
            llLeftLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = IntentUtil.getBundle(intent);
        if (bundle != null) {
            code = bundle.getInt("code");
            content = bundle.getString("content");
            check404();
        }
    }

    /**
     * 404的时候调用
     *
     * @param context
     * @param code
     * @param content
     */
    public static void actionStart(Context context, int code, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("content", content);
        IntentUtil.intentToActivity(context, LoginAct.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the WeChat, QQ and Weibo authorization callbacks can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through LoginAct_ViewBinding.
        ButterKnife.bind(this);
    }
}
