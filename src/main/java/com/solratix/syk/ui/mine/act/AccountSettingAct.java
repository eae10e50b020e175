/*
 * Account settings screen: each row opens a subscreen, a dialog or a request, and five switches
 * send search and privacy settings to the server. initData takes the user profile from the bundle
 * or, failing that, from MyRongIMUtil. initViewAndUtil wires the rows and, only when a profile
 * exists, fills in the phone and the switches from it. The password dialog, device list and
 * sign-out each go through their own util and act on its reply.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.change.DataConfig;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.mine.util.BlackListUtil;
import com.solratix.syk.ui.setting.util.XPAlterPswUtil;
import com.solratix.syk.ui.setting.util.XPSettingUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.util.SharedAccount;
import com.velmero.core.common.tools.utils.ActivitiesManager;
import com.velmero.core.common.widget.dialog.MyCustomDialog;
import com.velmero.core.common.widget.imageview.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号设置: notices, phone, password, logged-in devices, privacy switches, switching account, sign-out.
 */
public class AccountSettingAct extends MyTitleBarActivity implements View.OnClickListener {
    /** The switches' ids, in the order of UserHttpTool.httpUpdateUserSearch's types 1-5 (and ALTER_SEARCH's tags). */
    private static final int[] SEARCH_SWITCHES = {R.id.sw_sy_search, R.id.sw_mobile_search, R.id.sw_card_search, R.id.sw_qrcode_search, R.id.sw_encryption};
    /**
     * May stay null if neither the bundle nor MyRongIMUtil has a profile. The phone text and
     * switches are then left as laid out, and the switches get no listeners.
     */
    private MineInfoBean mineInfoBean;
    private XPSettingUtil xpSettingUtil;
    private XPAlterPswUtil xpAlterPswUtil;
    private BlackListUtil blackListUtil;
    /**
     * Kept so the dialog's buttons and alterPsw can reach the dialog now shown; each showPswDialog
     * replaces it with a newly built one.
     */
    private MyCustomDialog pswDialog;

    public static void actionStart(Activity activity, MineInfoBean mineInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("mineInfoBean", mineInfoBean);
        IntentUtil.intentToActivity(activity, AccountSettingAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mineInfoBean = bundle.getParcelable("mineInfoBean");
        if (mineInfoBean == null) {
            mineInfoBean = MyRongIMUtil.getInstance(this).getMineInfoBean();
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "账号设置");
    }

    @Override
    public void initViewAndUtil() {
        xpSettingUtil = new XPSettingUtil(this);
        xpAlterPswUtil = new XPAlterPswUtil(this);
        blackListUtil = new BlackListUtil(this);
        // All six rows share this activity's onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.ll_msg_notice, R.id.ll_alter_phone, R.id.ll_alter_psw, R.id.ll_devices, R.id.ll_switch_account, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        if (mineInfoBean != null) {
            ((TextView) findViewById(R.id.tv_phone)).setText(mineInfoBean.getMobile());
            // Ordered like SEARCH_SWITCHES, so states[i] sets the switch at the same index.
            boolean[] states = {mineInfoBean.getIsEnableSyNumberSearch(), mineInfoBean.getIsEnableMobileSearch(),
                    mineInfoBean.getIsEnableCardSearch(), mineInfoBean.getIsEnableQrcodeSearch(), mineInfoBean.getIsEnableEncryption()};
            for (int i = 0; i < SEARCH_SWITCHES.length; i++) {
                final SwitchButton switchButton = findViewById(SEARCH_SWITCHES[i]);
                // Switch index i becomes request type i+1. For example, the card-search switch at
                // index 2 is sent as type 3.
                final int type = i + 1;
                switchButton.setSelected(states[i]);
                switchButton.setOnSwitchButtonClick(new SwitchButton.OnSwitchButtonClick() {
                    @Override
                    public void onClick(final boolean selected) {
                        // The value handed to onClick is what gets sent. On error the switch is
                        // set to its opposite, which puts it back to where it was before the tap.
                        xpSettingUtil.httpUpdateUserSearch(type, selected, new RequestCallBack() {
                            @Override
                            public void success(Object object) {
                                // Other screens learn of the change through this event, which
                                // carries the same type number and the new value.
                                postEvent(MessageEvent.ALTER_SEARCH, type, selected);
                            }

                            @Override
                            public void error(Object object) {
                                switchButton.setSelected(!selected);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void initNetLink() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_msg_notice:
                MsgNoticeAct.actionStart(this);
                break;
            case R.id.ll_alter_phone:
                // With no profile, the phone screen gets an empty number rather than null.
                AlterPhoneAct.actionStart(this, mineInfoBean != null ? mineInfoBean.getMobile() : "");
                break;
            case R.id.ll_alter_psw:
                showPswDialog();
                break;
            case R.id.ll_devices:
                showDevices();
                break;
            case R.id.ll_switch_account://切换账号: the other screens close once the new account logs in
                LoginAct.actionStart(this, true);
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void showPswDialog() {
        pswDialog = new MyCustomDialog.Builder(this).view(R.layout.dialog_alter_psw).isClickOutSide(true)
                .viewOnclick(R.id.btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog. Whatever was typed is lost, because the
                        // next showPswDialog builds a new dialog.
                        pswDialog.dismiss();
                    }
                })
                .viewOnclick(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alterPsw();
                    }
                }).build();
        pswDialog.show();
    }

    private void alterPsw() {
        // The inputs are read from the dialog's own root view, since those fields live in
        // dialog_alter_psw and not in the activity's layout.
        View root = pswDialog.getRootView();
        String oldPsw = ((EditText) root.findViewById(R.id.edit_old_psw)).getText().toString();
        String newPsw = ((EditText) root.findViewById(R.id.edit_new_psw)).getText().toString();
        String again = ((EditText) root.findViewById(R.id.edit_new_psw_again)).getText().toString();
        // The checks run in order and stop at the first failure, leaving the dialog open. An empty
        // old password is reported before anything else, and a new password of 5 characters such
        // as 12345 fails before the two new entries are compared.
        if (TextUtils.isEmpty(oldPsw)) {
            showToast("请输入原密码");
        } else if (newPsw.length() < 6) {
            showToast("新密码不能少于6位");
        } else if (!newPsw.equals(again)) {
            showToast("两次输入的新密码不一致");
        } else {
            xpAlterPswUtil.httpAlterPsw(oldPsw, newPsw, new RequestCallBack() {
                @Override
                public void success(Object object) {
                    // This is the only place the dialog is closed after a confirm.
                    pswDialog.dismiss();
                    showToast("修改成功");
                }
            });
        }
    }

    /** The devices the account has logged in from; choosing one removes it (its next login needs an SMS code). */
    private void showDevices() {
        blackListUtil.requestDeviceList(new RequestCallBack() {
            @Override
            public void success(Object object) {
                JSONArray list = ((JSONObject) object).optJSONArray("data");
                // A missing data array gives zero devices, so the dialog opens with no items
                // instead of failing.
                final String[] devices = new String[list == null ? 0 : list.length()];
                for (int i = 0; i < devices.length; i++) {
                    // Each entry's device string is both the label shown and the value sent for
                    // deletion when index which is chosen.
                    devices[i] = list.optJSONObject(i).optString("device");
                }
                new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle("登录设备（点击删除）")
                        .setItems(devices, (dialog, which) -> blackListUtil.requestDeleteDevice(devices[which], new RequestCallBack() {
                            @Override
                            public void success(Object result) {
                                // After a deletion the reply's desc is shown; the items in the
                                // open dialog are not refreshed.
                                showToast(((JSONObject) result).optString("desc"));
                            }
                        }))
                        .setNegativeButton("关闭", null).show();
            }
        });
    }

    private void logout() {
        xpSettingUtil.HttpLogout(null, false, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // Local state is cleared only after the server accepts the sign-out: user data,
                // the saved account, the MessageFgm preferences and the NIM session.
                UserData.getInstance().clear();
                SharedAccount.getInstance(getActivity()).delete();
                Preferences.clear("MessageFgm");
                NimUIKit.logout();
                // The login screen is started before the stack is cleared. The clear then closes
                // tracked screens but keeps DataConfig.LOGIN_CLASS.
                LoginAct.actionStart(getActivity(), false);
                ActivitiesManager.getInstance().popAllActivityExceptOne(DataConfig.LOGIN_CLASS);
            }
        });
    }
}
