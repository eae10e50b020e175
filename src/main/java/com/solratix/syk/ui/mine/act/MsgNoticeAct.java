/*
 * Shows five notification switches and keeps them in step with the NIM push service and a
 * server-side user setting. The master switch talks to MixPushService directly and, on success,
 * stores the toggle in UserPreferences and NIMClient. The sound, vibration, red-packet sound and
 * withdrawal pop-window switches each send one httpUpdateUserSound request with a type code from 1
 * to 4. Switch states start from MixPushService and from the MineInfoBean held by MyRongIMUtil. A
 * successful request writes the new value back into that same bean, so the next opening of the
 * page reads it.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.preference.UserPreferences;
import com.solratix.syk.ui.setting.util.XPSettingUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.widget.imageview.SwitchButton;

/**
 * 消息通知设置页面
 */
public class MsgNoticeAct extends MyTitleBarActivity {
    private static final String TAG = "MsgNoticeAct";
    @BindView(R.id.sb_switch)
    SwitchButton sbSwitch;
    @BindView(R.id.sy_switch)
    SwitchButton sySwitch;
    @BindView(R.id.zd_switch)
    SwitchButton zdSwitch;
    @BindView(R.id.rp_switch)
    SwitchButton rpSwitch;
    @BindView(R.id.wd_switch)
    SwitchButton wd_switch;
    private SharedPreferencesTool sharedPreferencesUtil=null;
    /**
     * Created in initViewAndUtil and used by httpUpdateUserSound, so the switch callbacks depend
     * on that method having run first.
     */
    XPSettingUtil xpSettingUtil;
    @Override
    public void initViewAndUtil() {
        xpSettingUtil=new XPSettingUtil(this);
        //通知开关
        sbSwitch.setSelected(NIMClient.getService(MixPushService.class).isEnable());
        sbSwitch.setOnSwitchButtonClick(new SwitchButton.OnSwitchButtonClick() {
            @Override
            public void onClick(boolean selected) {
                setMessageNotify(selected);
            }
        });
        //声音开关
        if(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableSound())
            sySwitch.setSelected(true);
        else
            sySwitch.setSelected(false);
        sySwitch.setOnSwitchButtonClick(new SwitchButton.OnSwitchButtonClick() {
            @Override
            public void onClick(boolean selected) {
               httpUpdateUserSound(1,selected);
            }
        });
        if(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableShock())
            zdSwitch.setSelected(true);
        else
            zdSwitch.setSelected(false);
        //震动开关
        zdSwitch.setOnSwitchButtonClick(new SwitchButton.OnSwitchButtonClick() {
            @Override
            public void onClick(boolean selected) {
                httpUpdateUserSound(2,selected);
            }
        });
        //红包声音开关
        rpSwitch.setOnSwitchButtonClick(new SwitchButton.OnSwitchButtonClick() {
            @Override
            public void onClick(boolean selected) {
                httpUpdateUserSound(3,selected);
            }
        });
        if(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableRedSound())
            rpSwitch.setSelected(true);
        else
            rpSwitch.setSelected(false);
        if(MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableAllowWithdrawalPopWindow())
            wd_switch.setSelected(true);
        else
            wd_switch.setSelected(false);
        wd_switch.setOnSwitchButtonClick(new SwitchButton.OnSwitchButtonClick() {
            @Override
            public void onClick(boolean selected) {
                httpUpdateUserSound(4,selected);
            }
        });
    }

    /**
     * Sends one setting change to the server: type 1 is sound, 2 vibration, 3 red-packet sound and
     * 4 the withdrawal pop window. Any other type is still sent, but no branch below reacts to it.
     * type and selected are final so the anonymous callback can read them.
     */
    private  void httpUpdateUserSound(final int type,final boolean selected){
        xpSettingUtil.httpUpdateUserSound(getSessionId(), type, selected, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // Sound and vibration also drive the NIM status-bar notification: the config is
                // read, one field is changed, and it is saved to UserPreferences and pushed to
                // NIMClient. For example, turning sound off sets ring to false and leaves vibrate
                // as it was.
                if(type==1){
                    MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setEnableSound(selected);
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    config.ring=selected;
                    UserPreferences.setStatusConfig(config);
                    NIMClient.updateStatusBarNotificationConfig(config);
                }else if(type==2){
                    MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setEnableShock(selected);
                    StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                    config.vibrate=selected;
                    UserPreferences.setStatusConfig(config);
                    NIMClient.updateStatusBarNotificationConfig(config);
                }else if(type==3){
                    MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setEnableRedSound(selected);
                }else if(type==4){
                    MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().setEnableAllowWithdrawalPopWindow(selected);
                }
            }

            @Override
            public void error(Object object) {
                // On failure, the switch matching type has its current selection inverted, while
                // the bean and the notification config are left untouched.
                if(type==1){
                    sySwitch.setSelected(!sySwitch.isSelected());
                }else if(type==2){
                    zdSwitch.setSelected(!zdSwitch.isSelected());
                }else if(type==3){
                    rpSwitch.setSelected(!rpSwitch.isSelected());
                }else if(type==4){
                    wd_switch.setSelected(!wd_switch.isSelected());
                }
            }
        });
    }

    /**
     * 通知开关
     */
    private void setMessageNotify(final boolean checkState) {
        // Toggles push delivery through MixPushService; the callback updates the switch and, on
        // success, the local notification toggle.
        NIMClient.getService(MixPushService.class).enable(checkState).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                sbSwitch.setSelected(checkState);
                setToggleNotification(checkState);
            }

            @Override
            public void onFailed(int code) {
                // The switch is first set to the opposite of the requested state, then code 2
                // overrides that and takes the same path as onSuccess. For example, requesting
                // true with code 416 leaves the switch false and shows the too-frequent message.
                sbSwitch.setSelected(!checkState);
                if (code == 2) {
                    sbSwitch.setSelected(checkState);
                    setToggleNotification(checkState);
                } else if (code == 416) {
                    ToastHelper.showToast(MsgNoticeAct.this, R.string.operation_too_frequent);
                } else {
                    ToastHelper.showToast(MsgNoticeAct.this, R.string.user_info_update_failed);
                }
            }

            // On an exception the switch goes back to the previous state and a failure message
            // is shown.
            @Override
            public void onException(Throwable exception) {
                sbSwitch.setSelected(!checkState);
                ToastHelper.showToast(MsgNoticeAct.this, R.string.user_info_update_failed);

            }
        });
    }

    /**
     * Stores the toggle in UserPreferences before telling NIMClient. Any exception from either is
     * printed and swallowed, so the switch keeps the state the caller already set.
     */
    private void setToggleNotification(boolean checkState) {
        try {
            setNotificationToggle(checkState);
            NIMClient.toggleNotification(checkState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置消息通知
     */
    private void setNotificationToggle(boolean on) {
        UserPreferences.setNotificationToggle(on);
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.msgnotice_act_title));
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_msg_notice;
    }

    /**
     * Opens the page with an empty extras bundle.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, MsgNoticeAct.class, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView switch fields through MsgNoticeAct_ViewBinding; they stay null until
        // this runs.
        ButterKnife.bind(this);
    }
}
