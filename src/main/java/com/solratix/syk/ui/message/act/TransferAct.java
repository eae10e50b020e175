/*
 * Runs the money-transfer screen that sends an amount to one recipient, either a chat member given
 * by targetId or a recipient looked up from a QR code. initData reads the extras written by
 * actionStart, and initViewAndUtil sets up the helpers and wallet SDK, loads the recipient header
 * and ties the submit button to the amount field. On submit, the isNewWallet flag picks one of two
 * paths. On the new-wallet path, the server returns a token that is handed to the wallet SDK, and
 * the result comes back through walletPayCallback. On the other path, a chain runs: optional tip
 * dialog, phone verification with SMS code, payment-password check, then a PayWindow that collects
 * the password and sends the transfer. The callbacks share targetId, type and code, and each step
 * re-reads the amount from etNum.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.message.util.TransferUtil;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.KeyboardUtil;
import com.solratix.syk.utils.UserIsSetPswUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.widget.dialog.AddTransferRemarkDialog;
import com.solratix.syk.widget.dialog.InputCodeWithTipsDialog;
import com.solratix.syk.widget.dialog.TransferTipDialog;
import com.solratix.syk.widget.paywindow.OnPasswordFinishedListener;
import com.solratix.syk.widget.paywindow.PayWindow;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.num.DoubleUtil;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.SystemUtil;
import com.velmero.core.common.widget.imageview.CircleImageView;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * @describe 转账
 */
public class TransferAct extends MyTitleBarActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_transfer_root)
    LinearLayout llTransferRoot;
    @BindView(R.id.tv_remark_info)
    TextView tvRemarkInfo;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * The type values are compared in setUsesDetail, onViewClicked, checkTransferedPhone and
     * showTransferPayWindow. A type matching neither one falls through every switch, so those
     * steps do nothing.
     */
    public static final int TYPE_CHAT = 539;//成员转账
    public static final int TYPE_FACE_TO_FACE = 66;//二维码转账

    /**
     * Comes from the extras, but in face-to-face mode setUsesDetail overwrites it with the account
     * id returned for the QR code.
     */
    private String targetId;
    private int type;
    /**
     * Read from the extras only when type is TYPE_FACE_TO_FACE, so it stays null for chat
     * transfers.
     */
    private String code;
    private boolean isNewWallet;

    private TransferTipDialog transferTipDialog;
    private PayWindow transferPayWindow;
    private InputCodeWithTipsDialog inputCodeWithTipsDialog;
    private AddTransferRemarkDialog addTransferRemarkDialog;
    private TransferUtil transferUtil;
    private XPFansModuleUtil xpFansModuleUtil;//转账取名

    /**
     * Number of decimal places passed to EditUtil.setMoneyEditType for the amount field.
     */
    private static final int DECIMAL_DIGITS = 2;
    private UserInfo userInfo;
    /**
     * Both start empty and are filled asynchronously by getUserSynumber. A tip dialog shown before
     * that response arrives displays empty strings.
     */
    private String nickName = "";
    private String syNumber = "";
    private UserIsSetPswUtil isSetPswUtil;
    /**
     * The SDK instance is shared; its walletPayCallback is replaced before each evoke and cleared
     * in onDestroy.
     */
    private WalletPay walletPay;
    //是否进入sdk标识
    private boolean isEnterSdk = false;

    @Override
    protected void initTitle() {
        setTitle(true, "转账");
    }

    /**
     * setUsesDetail runs only when targetId is non-empty. A start without targetId leaves the
     * header blank, and in face-to-face mode the QR lookup never happens.
     */
    @Override
    public void initViewAndUtil() {
        //判断用户是否设置过支付密码
        isSetPswUtil = new UserIsSetPswUtil(getActivity());
        transferUtil = new TransferUtil(getActivity());
        xpFansModuleUtil = new XPFansModuleUtil(getActivity());
        walletPay = WalletPay.Companion.getInstance();
        // Binds the SDK to this activity before any evoke call.
        walletPay.init(this);
        if (!TextUtils.isEmpty(targetId)) {
            setUsesDetail();
        }
        setPoint(etNum);
        // haveNull disables and allFill enables btnSubmit, keeping the button in step with the
        // contents of etNum.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                btnSubmit.setEnabled(false);
            }

            @Override
            public void allFill() {
                btnSubmit.setEnabled(true);
            }
        }, etNum);
    }

    //获取用户昵称
    private void setUsesDetail() {
        // In face-to-face mode the recipient is resolved on the server from the session and QR
        // code. targetId is replaced with the returned user account id before getUserSynumber
        // runs, so later requests use the resolved id.
        if (type == TYPE_FACE_TO_FACE) {
            HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpQRCodeTransferInfo(getSessionId(), code, new SimpleErrorResultListener(getActivity()) {
                @Override
                public void normal(int resultCode, JSONObject object, Object... extras) {
                    SelectFriendListBean bean = GsonUtil.gsonToBean(object.optJSONObject("data"), SelectFriendListBean.class);
                    if (bean != null) {
                        targetId = String.valueOf(bean.getUserAccid());
                        userInfo = NimUIKit.getUserInfoProvider().getUserInfo(targetId);
                        GlideUtil.loadImageAppUrl(getActivity(), bean.getAvatar(), ivHead);
                        // The header shows the remark when it is non-null and otherwise the nick.
                        tvName.setText(bean.getRemark() != null ? bean.getRemark() : bean.getNick());
                        getUserSynumber();
                    }
                }
            });
        } else {
            // In chat mode, avatar and name come from the local user-info provider and
            // MyRongIMUtil instead of a request.
            userInfo = NimUIKit.getUserInfoProvider().getUserInfo(targetId);
            GlideUtil.loadImageAppUrl(getActivity(), userInfo.getAvatar(), ivHead);
            tvName.setText(MyRongIMUtil.getInstance(this).getUserShowName(targetId));
            getUserSynumber();
        }

    }

    /**
     * Asynchronously fetches nick and syNumber for the current targetId for the large-amount tip
     * dialog. Only success is overridden, so the fields keep their previous values until a success
     * arrives.
     */
    public void getUserSynumber() {
        xpFansModuleUtil.httpUserData("", targetId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                SelectFriendListBean selectFriendListBean = (SelectFriendListBean) o;
                Log.e("zxd", "------targetId=" + targetId);
                nickName = selectFriendListBean.getNick();
                syNumber = selectFriendListBean.getSyNumber();
                Log.e("zxd", "------nickName=" + nickName);
                Log.e("zxd", "------syNumber=" + syNumber);
            }
        });

    }

    public void setPoint(EditText editText) {
        EditUtil.setMoneyEditType(editText, DECIMAL_DIGITS);
    }

    @Override
    protected void initData(Bundle fromBundle) {
        super.initData(fromBundle);
        targetId = fromBundle.getString("targetId");
        type = fromBundle.getInt("type");
        if (type == TYPE_FACE_TO_FACE) {
            code = fromBundle.getString("code");
        }
        isNewWallet = fromBundle.getBoolean("isNewWallet");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_transfer;
    }

    @Override
    public void initNetLink() {
    }

    @OnFocusChange(R.id.et_num)
    void onFocusChangeNum(View view, boolean isFocus) {
    }

    /**
     * @param context 上下文
     * @param toID    发送目标
     * @describe 转账
     */
    public static void actionStart(Context context, String toID, int type, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", toID);
        bundle.putInt("type", type);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, TransferAct.class, bundle);
    }

    public static void actionStart(Context context, String targetId, int type, String code, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", targetId);
        bundle.putInt("type", type);
        bundle.putString("code", code);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, TransferAct.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and registers the click and focus handlers;
        // before it runs, those fields are null.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The shared SDK instance would otherwise keep a callback that refers to this destroyed
        // activity and could call finish or showToast on it.
        if (walletPay != null) {
            walletPay.walletPayCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Returns false and shows the enter-amount toast when the trimmed amount is empty; it performs
     * no upper-bound check.
     */
    private boolean checkMoneyMax() {
        if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
            showToast(getString(R.string.toast_input_money));
            return false;
        }
        return true;
    }

    @OnClick({R.id.btn_submit, R.id.tv_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mark:
                showTransferRemarkDialog();
                break;
            case R.id.btn_submit:
                // Checks run in order: recipient id, then non-empty amount. A face-to-face screen
                // whose lookup has not returned yet stops here with the data-error toast.
                if (TextUtils.isEmpty(targetId)) {
                    showDataErrorToast();
                    return;
                }
                if (!checkMoneyMax()) {
                    return;
                }
                String num = etNum.getText().toString().trim();
                if (TextUtils.isEmpty(num)) {
                    showToast(getString(R.string.toast_input_money));
                    return;
                }
                // isEnterSdk is set before the request and cleared when the request fails or the
                // SDK reports back.
                if (isNewWallet) {
                    switch (type) {
                        case TYPE_FACE_TO_FACE:
                            isEnterSdk = true;
                            showLoading();
                            //二维码转账接口
                            transferUtil.httpNewWalletQRCodeTransfer(getSessionId(), code, EditUtil.getEditString(etNum), String.valueOf(tvRemarkInfo.getText()), new RequestCallBack() {
                                @Override
                                public void success(Object o) {
                                    hiddenLoading();
                                    JSONObject obj = (JSONObject) o;
                                    String token = obj.optJSONObject("data").optString("token");
                                    transferFaceToFace(token);
                                }

                                @Override
                                public void error(Object o) {
                                    JSONObject obj = (JSONObject) o;
                                    showToast(obj.optString("desc"));
                                    hiddenLoading();
                                    isEnterSdk = false;
                                }
                            });
                            break;
                        case TYPE_CHAT:
                            //用户对用户转账接口
                            isEnterSdk = true;
                            showLoading();
                            // Also sends the recipient's display name alongside the amount and
                            // remark.
                            transferUtil.newWalletSendToOne(targetId, EditUtil.getEditString(etNum), String.valueOf(tvRemarkInfo.getText()), MyRongIMUtil.getInstance(getActivity()).getUserShowName(targetId), new RequestCallBack() {
                                @Override
                                public void success(Object o) {
                                    hiddenLoading();
                                    JSONObject obj = (JSONObject) o;
                                    String token = obj.optJSONObject("data").optString("token");
                                    transfer(token);
                                }

                                @Override
                                public void error(Object o) {
                                    JSONObject obj = (JSONObject) o;
                                    showToast(obj.optString("desc"));
                                    hiddenLoading();
                                    isEnterSdk = false;
                                }
                            });
                            break;
                    }
                } else {
                    // The amount is parsed with Double.valueOf. For example, "1500" goes straight
                    // to checkTransferedPhone, while "2000" or "2500" first shows the tip dialog,
                    // whose confirm continues to the same check.
                    if (Double.valueOf(num) < 2000) {
                        checkTransferedPhone();
                    } else {
                        showTransferDialog();
                    }
                }
                break;
        }
    }

    /**
     * The callback is set before evoke so the result is caught. SUCCESS opens the result page with
     * the recipient name (empty if userInfo is null) and the formatted amount, then finishes. FAIL
     * shows the SDK message, and any other status only clears isEnterSdk and leaves the screen
     * open.
     */
    private void transferFaceToFace(String token) {
        walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
            @Override
            public void callback(@Nullable String payId, @Nullable String status, @Nullable String errorMessage) {
                isEnterSdk = false;
                if (Status.SUCCESS.name().equals(status)) {
                    //跳转转账结果页面
                    PayResultTransferAct.actionStart(getActivity(), 0, userInfo == null ? "" : userInfo.getName(), DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(etNum))), true);
                    finish();
                } else if (Status.FAIL.name().equals(status)) {
                    showToast(errorMessage);
                }
            }
        };
        // Evokes the SDK with the merchant id string, the stored wallet id, the server token and
        // the TRANSFER auth type name.
        walletPay.evoke("YOUR_MERCHANT_ID", Preferences.getWalletId(), token, AuthType.TRANSFER.name());
    }

    /**
     * Same as transferFaceToFace, except that on success it only finishes without opening a result
     * page.
     */
    private void transfer(String token) {
        walletPay.walletPayCallback = new WalletPay.WalletPayCallback() {
            @Override
            public void callback(@Nullable String payId, @Nullable String status, @Nullable String errorMessage) {
                isEnterSdk = false;
                if (Status.SUCCESS.name().equals(status)) {
                    Log.e("zxd", "返回状态：成功");
                    finish();
                } else if (Status.FAIL.name().equals(status)) {
                    showToast(errorMessage);
                }
            }
        };
        walletPay.evoke("YOUR_MERCHANT_ID", Preferences.getWalletId(), token, AuthType.TRANSFER.name());
    }

    private void showTransferDialog() {
        // The dialog is rebuilt on each show with the current nickName, syNumber and amount.
        transferTipDialog = new TransferTipDialog(getActivity(), nickName, syNumber, EditUtil.getEditString(etNum), new TransferTipDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming continues the flow with the phone verification check; cancelling
                // leaves the screen as it is.
                checkTransferedPhone();
            }

            @Override
            public void onCancel() {

            }
        });
        transferTipDialog.show();
    }

    /**
     * @describe 显示转账留言弹框
     */
    private void showTransferRemarkDialog() {
        // The dialog is created once and reused. The text in tvRemarkInfo is what both transfer
        // paths send as the remark.
        if (addTransferRemarkDialog == null) {
            addTransferRemarkDialog = new AddTransferRemarkDialog(getActivity());
            addTransferRemarkDialog.setRequestCallBack(new RequestCallBack() {
                @Override
                public void success(Object o) {
                    String message = (String) o;
                    // Non-empty text shows the remark, switches the label to the change text and
                    // shows viewBlank. Empty text clears the remark, restores the add label and
                    // hides viewBlank.
                    if (!TextUtils.isEmpty(message)) {
                        tvRemarkInfo.setText(message);
                        tvMark.setText(R.string.text_change_blank);
                        viewBlank.setVisibility(View.VISIBLE);
                    } else {
                        tvRemarkInfo.setText("");
                        tvMark.setText(R.string.dialog_add_transfer_message);
                        viewBlank.setVisibility(View.GONE);
                    }
                }
            });
        }
        addTransferRemarkDialog.show();
    }

    private void showInputCodeDialog() {
        // Created once and reused. The entered code is sent as an Integer; a successful check
        // moves on to the payment-password step, and a failure shows an error toast.
        if (inputCodeWithTipsDialog == null) {
            inputCodeWithTipsDialog = new InputCodeWithTipsDialog(getActivity(), new InputCodeWithTipsDialog.OnInputCodeListener() {
                @Override
                public void onConfirm(String code) {
                    transferUtil.httpTransferAuthPhone(Integer.valueOf(code), new RequestCallBack() {
                        @Override
                        public void success(Object o) {
                            checkIsSetPsw();
                        }

                        @Override
                        public void error(Object o) {
                            showToast("验证码错误");
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
        }
        inputCodeWithTipsDialog.getDialog().show();
    }

    //是否设置过支付密码
    private void checkIsSetPsw() {
        // Only success is overridden; it opens the password window.
        isSetPswUtil.userIsSetPsw(new RequestCallBack() {
            @Override
            public void success(Object o) {
                showTransferPayWindow();
            }
        });
    }

    //是否已验证过转账手机号
    private void checkTransferedPhone() {
        // The server's data boolean decides the next step: true goes to the password check, and
        // false requests an SMS code and then shows the code dialog.
        transferUtil.httpCheckTransferedPhone(new RequestCallBack() {
            @Override
            public void success(Object obj) {
                Log.i("zxd","------obj"+obj);
                JSONObject result = (JSONObject) obj;
                // optBoolean returns false when "data" is missing, which sends the flow down the
                // SMS path.
                Boolean isTransfered = result.optBoolean("data");
                if (isTransfered) {
                    checkIsSetPsw();
                } else {
                    switch (type) {
                        case TYPE_FACE_TO_FACE:
                            // The SMS request carries the QR code for face-to-face or the targetId
                            // for chat, plus the amount parsed as a double.
                            transferUtil.httpGetSmsCode(code, null, Double.valueOf(EditUtil.getEditString(etNum)), new RequestCallBack() {
                                @Override
                                public void success(Object o) {
                                    showInputCodeDialog();
                                }
                            });
                            break;
                        case TYPE_CHAT:
                            transferUtil.httpGetSmsCode(null, targetId, Double.valueOf(EditUtil.getEditString(etNum)), new RequestCallBack() {
                                @Override
                                public void success(Object o) {
                                    showInputCodeDialog();
                                }
                            });
                            break;
                    }
                }

            }
        });
    }

    /**
     * A new PayWindow is built on every call.
     */
    private void showTransferPayWindow() {
        // Hides the soft keyboard before the bottom-anchored window appears.
        hideSoftKeyboard();
        transferPayWindow = new PayWindow(this);
        transferPayWindow.setOnPasswordFinishedListener(new OnPasswordFinishedListener() {
            @Override
            public void onFinish(String payPwd) {
                // Dismisses the window before sending, so each entered password triggers one
                // request.
                transferPayWindow.dismiss();
                switch (type) {
                    case TYPE_CHAT:
                        // After sendToOne this activity neither finishes nor navigates itself.
                        transferUtil.sendToOne(payPwd, targetId, EditUtil.getEditString(etNum), String.valueOf(tvRemarkInfo.getText()), MyRongIMUtil.getInstance(getActivity()).getUserShowName(targetId));
                        break;
                    case TYPE_FACE_TO_FACE:
                        // The QR transfer sends the Android id, session, QR code, amount, remark
                        // and password. A normal result opens the result page and finishes, and an
                        // error shows the server message.
                        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpQRCodeTransfer(SystemUtil.getAndroidId(getActivity()), getSessionId(), code, EditUtil.getEditString(etNum), String.valueOf(tvRemarkInfo.getText()), payPwd, new SimpleErrorResultListener(getActivity()) {
                            @Override
                            public void normal(int resultCode, JSONObject object, Object... extras) {
                                //跳转到成功页面
                                PayResultTransferAct.actionStart(getActivity(), 0, userInfo == null ? "" : userInfo.getName(), DoubleUtil.toFormatString(Double.valueOf(EditUtil.getEditString(etNum))), true);
                                finish();
                            }

                            @Override
                            public void error(int resultCode, JSONObject object, Object... extras) {
                                showObjectToast(object);
                            }
                        });
                        break;
                }
            }
        });
        // This local String shadows the int field only from here on. The switch in the listener
        // above still reads the int field type.
        String type = isNewWallet ? "零钱转账" : "转账";
        // The window is anchored at the bottom of llTransferRoot and raised by the navigation bar
        // height, so it sits above that bar.
        transferPayWindow.setTip(getString(R.string.text_give)).setMoney(EditUtil.getEditString(etNum)).setName("元").setType(type).showAtLocation(llTransferRoot, Gravity.BOTTOM, 0, KeyboardUtil.getNavigationBarHeight(TransferAct.this));
    }

}
