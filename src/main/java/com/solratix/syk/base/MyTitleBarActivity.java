/*
 * Adds shared behaviour over ApiTitleBarActivity for subclasses that implement initViewAndUtil and
 * initNetLink. It stays on EventBus from onCreate to onDestroy, shows a no-network view and reruns
 * initNetLink when network-state events arrive, and listens for the local broadcast only between
 * onResume and onPause. Outside eight excluded screens it watches the clipboard, reading it after
 * each resume and on each change while visible, and turns recognised friend or group codes into
 * the matching profile, add-friend or join-group screen. Dialog helpers and error-code handling
 * for broadcasts and toasts are shared with subclasses.
 */
package com.solratix.syk.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solratix.syk.MyApplication;
import com.solratix.syk.R;
import com.solratix.syk.base.impl.EventBusInterface;
import com.solratix.syk.base.impl.NetworkInterface;
import com.solratix.syk.bean.AddFriendInfoBean;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.change.DataConfig;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.common.act.UserInfoAct;
import com.solratix.syk.ui.contact.act.AddFriendInfoAct;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.solratix.syk.ui.mine.act.InviteGroupChatAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.DialogUtil;
import com.solratix.syk.utils.MonitorNetworkUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.api.appupdater.updater.SpUtils;
import com.velmero.api.base.ApiTitleBarActivity;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class MyTitleBarActivity extends ApiTitleBarActivity implements EventBusInterface, NetworkInterface {

    /**
     * The view the no-network overlay covers; while it is null, network-state events change
     * nothing on screen.
     */
    private View replaceView;
    /**
     * Created in initSetting; both setNotNetView variants and the network-state handler
     * dereference it.
     */
    private MonitorNetworkUtils monitorNetworkUtils;//监听网络状态


    @Override
    protected void initSetting() {
        super.initSetting();

        monitorNetworkUtils = new MonitorNetworkUtils(getActivity());

        //屏幕适配
        ScreenUtils.adaptScreen4VerticalSlide(this, 360);
    }

    @Override
    protected void initStatusBar() {
        setStatusBarBlackFont();
    }

    @Override
    protected void init() {
        // Runs before initViewAndUtil, so a subclass that calls setReplaceView there keeps its
        // view.
        removeReplaceView();

        //状态栏设置
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.colorF6F6F6);

        // Views are set up before the first network load; initNetLink can run again later from
        // onEvent when the network comes back.
        initViewAndUtil();
        initNetLink();

        // Screens are excluded by exact simple class name; for these eight neither
        // xpFansModuleUtil nor the clipboard listener is created, so getClipContent is never
        // reached.
        String currClassName = getActivity().getClass().getSimpleName();
        if (!currClassName.equals("AdvertisingAct") &&
                !currClassName.equals("FindPswAct") &&
                !currClassName.equals("GuidePagesAct") &&
                !currClassName.equals("LoginAct") &&
                !currClassName.equals("RegisterAct") &&
                !currClassName.equals("GroupChatDetailsAct") &&
                !currClassName.equals("PrivateChatDetailsAct") &&
                !currClassName.equals("SplashAct")) {
            //剪切板相关
            xpFansModuleUtil = new XPFansModuleUtil(getActivity());
            registerClipEvents();
        }

        // Only builds the manager, filter and receiver; registering is left to onResume and
        // removal to onPause.
        initLocalBroadcast();


    }

    public abstract void initViewAndUtil();

    public abstract void initNetLink();

    /**
     * 设置断网视图
     *
     * @param id
     */
    @Override
    public void setNotNetView(int id) {
        // Inflates the layout id and passes the result to monitorNetworkUtils as the view shown
        // when offline.
        monitorNetworkUtils.setNotNetView(inflateLayout(id));
    }

    @Override
    public void setNotNetView(View view) {
        monitorNetworkUtils.setNotNetView(view);
    }

    @Override
    public void removeReplaceView() {
        replaceView = null;
    }

    /**
     * 设置断网视图
     *
     * @param view
     */
    @Override
    public void setReplaceView(View view) {
        replaceView = view;
    }

    /**
     * 设置断网视图
     *
     * @param id
     */
    @Override
    public void setReplaceView(int id) {
        replaceView = inflateLayout(id);
    }

    @Override
    public void setContentReplaceView() {
        // Uses the window's android.R.id.content container, the parent of the set content view, as
        // the replace view.
        setReplaceView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public void setLayoutReplaceView() {
        // Uses getRootView() as the replace view instead of the content container.
        setReplaceView(getRootView());
    }

    /**
     * 多地登录弹窗
     */
    public void showOtherLoginDialog() {
        DialogUtil.getInstance(this, DataConfig.LOGIN_CLASS).showOtherLoginDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //注册事件
        registerEventBus();

        // Because registration comes before this call, events posted during the parent's setup
        // already reach onEvent.
        super.onCreate(savedInstanceState);

        // Any APP_STATUS other than 1 calls MyApplication.reInitApp and finishes this activity.
        if (MyApplication.APP_STATUS != 1) {
            MyApplication.reInitApp();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        //反注册事件
        unregisterEventBus();
        // The clipboard listener is detached before the references are dropped, so the system
        // service stops calling into this activity.
        if (mClipboardManager != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
            mClipboardManager = null;
        }
        if (mOnPrimaryClipChangedListener != null) {
            mOnPrimaryClipChangedListener = null;
        }

        super.onDestroy();
    }

    /******************************************************************************************************************************/
    // ________________________________________________ 事件总线方法监听  ______________________________________________ //
    /******************************************************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The first message element is the state: 0 or 1 hide the no-network view and rerun
        // initNetLink, -1 shows it over replaceView, and other values change nothing.
        if (event.getId() == MessageEvent.NETWORK_STATE) {
            int netWorkState = (int) event.getMessage()[0];
            if (replaceView != null) {
                if (netWorkState != 1 && netWorkState != 0) {
                    if (netWorkState == -1) {
                        monitorNetworkUtils.showView(replaceView);
                    }
                } else {
                    monitorNetworkUtils.dismissView();
                    //进行联网操作
                    initNetLink();
                }
            }
        }
        if (event.getId() == MessageEvent.MY_SQUEEZE_OUT) {
            DialogUtil.getInstance(getActivity(), DataConfig.LOGIN_CLASS).showSqueezeOutDialog();
        }

        // Every event, including the two handled above, is passed on to subclasses through
        // onEventCallBack.
        onEventCallBack(event);
    }

    //如果有接收事件操作，放在这个回调中
    @Override
    public void onEventCallBack(MessageEvent event) {


    }

    @Override
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void postEvent(int id, Object... obj) {
        // onEvent reads getMessage()[0] for NETWORK_STATE, so that event needs the state as its
        // first argument.
        EventBus.getDefault().post(new MessageEvent(id, obj));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; the clipboard check is then queued rather than run
        // at once.
        registerLocalBroadcast();
        adaptiveClipBoard();
    }

    @Override
    public void onPause() {
        super.onPause();
        //反注册本地广播
        unRegisterLocalBroadcast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the clipboard listener from acting while the screen is not visible; the next
        // resume turns it back on.
        isCopyListener = false;
    }

    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    private void registerClipEvents() {
        // A non-null manager is what marks this screen as watching the clipboard;
        // adaptiveClipBoard and clearClipboard test it.
        mClipboardManager = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
        mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Changes made between onStop and the runnable posted by the next resume are
                // ignored.
                if (!isCopyListener) {
                    return;
                }
                getClipContent();
            }
        };
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    /**
     * Raised by the runnable that adaptiveClipBoard posts, lowered in onStop.
     */
    private boolean isCopyListener = false;

    private XPFansModuleUtil xpFansModuleUtil;

    /****
     * 新用户添加
     * @param senderAccid
     */
    private void toNewUser(String senderAccid) {
        // Opens one of three screens from the looked-up account: the user's own info page when it
        // matches the logged-in NIM account, the friend info page when isFans is true, otherwise
        // the add-friend page.
        xpFansModuleUtil.httpUserDataByCode(senderAccid, new RequestCallBack() {
            @Override
            public void success(Object object) {
                SelectFriendListBean bean = (SelectFriendListBean) object;
                if (bean.getUserAccid().equals(NimUIKit.getAccount())) {//自己
                    Log.e("zxd", "httpUserDataByCode2");
                    FriendBean bean1 = new FriendBean();
                    bean1.setNick(bean.getNick());
                    bean1.setAvatar(bean.getAvatar());
                    bean1.setUserAccid(bean.getUserAccid());
                    bean1.setSyNumber(bean.getSyNumber());
                    UserInfoAct.actionStart(MyTitleBarActivity.this, senderAccid, bean1);
                } else {
                    if (bean.isFans()) {
                        Log.e("zxd", "httpUserDataByCode3");
                        FriendBean friendBean = bean.getFriendBean();
                        FriendInfoAct.actionStart(MyTitleBarActivity.this, senderAccid, friendBean);
                    } else {
                        Log.e("zxd", "httpUserDataByCode4");
                        AddFriendInfoBean addFriendInfoBean = bean.getAddFriendInfoBean();
                        AddFriendInfoAct.actionStart(MyTitleBarActivity.this, senderAccid, addFriendInfoBean);
                    }
                }
            }
        });
    }

    /**
     * 获取复制内容
     */
    private void getClipContent() {
        // Only the first clip item is read; null text becomes the string "null" through
        // String.valueOf, which contains no marker.
        ClipData cd = mClipboardManager.getPrimaryClip();
        if (cd == null) {
            return;
        } else {
            if (mClipboardManager.hasPrimaryClip() && cd.getItemCount() > 0) {
                CharSequence addedText = cd.getItemAt(0).getText();
                String addedTextString = String.valueOf(addedText);
                // Text equal to this user's own stored invitation code is ignored and stays on the
                // clipboard.
                String invitationMeCode = SpUtils.getInstance(getApplication()).getString("MyInvitationPassword", "");
                if (invitationMeCode.equals(addedTextString)) {
                    return;
                }
                try {
                    // Markers are tested in this order and the first match wins; each branch takes
                    // the trimmed text after its key, e.g. "SY:AddContactFromCode: u123 " gives
                    // "u123", and then calls clearClipboard.
                    if (addedTextString.indexOf("QXChat:AddFriendWithCMD:") != -1) {//新用户添加
                        String data = addedTextString.substring(addedTextString.indexOf("AddFriendWithCMD:") + "AddFriendWithCMD:".length());
                        String senderAccid = data.trim();
                        toNewUser(senderAccid);
                        clearClipboard();

                    } else if (addedTextString.indexOf("SY:AddContactFromCode:") != -1) {//新用户添加
                        String data = addedTextString.substring(addedTextString.indexOf("AddContactFromCode:") + "AddContactFromCode:".length());
                        String senderAccid = data.trim();
                        toNewUser(senderAccid);
                        clearClipboard();

                    } else if (addedTextString.indexOf("SY:JoinChatGroupFromCode:") != -1) {//创建的群 分享邀请码
                        // Both group markers open InviteGroupChatAct with the trimmed group id and
                        // the value 1.
                        String rid = addedTextString.substring(addedTextString.indexOf("JoinChatGroupFromCode:") + "JoinChatGroupFromCode:".length());
                        String groupId = rid.trim();
                        //直接加群
                        InviteGroupChatAct.actionStart(getActivity(), groupId, 1);
                        clearClipboard();

                    } else if (addedTextString.indexOf("QXChat:ADDChatGroupWithCMD:") != -1) {//创建的群 分享邀请链接
                        String rid = addedTextString.substring(addedTextString.indexOf("ADDChatGroupWithCMD:") + "ADDChatGroupWithCMD:".length());
                        String groupId = rid.trim();
                        //直接加群
                        InviteGroupChatAct.actionStart(getActivity(), groupId, 1);
                        clearClipboard();

                    }
                } catch (Exception e) {

                    // Failures are only printed; an exception before clearClipboard leaves the
                    // text in place for the next read.
                    e.printStackTrace();

                }
            }
        }

    }

    /**
     * 清空剪切板
     **/
    public void clearClipboard() {
        // Does nothing on screens that never registered the clipboard listener, and swallows any
        // error from the system service.
        if (mClipboardManager != null) {
            try {
                mClipboardManager.setPrimaryClip(mClipboardManager.getPrimaryClip());
                mClipboardManager.setText(null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 自适应剪切板
     **/
    private void adaptiveClipBoard() {
        // Posted to the decor view's queue, so the flag is raised and the clipboard read after the
        // current resume pass; screens without the listener skip the read.
        getWindow().getDecorView().post(() -> {
            isCopyListener = true;
            if (mClipboardManager != null) {
                getClipContent();
            }
        });
    }


    /**************************************************************************************************************************
     *
     * 自定义的本地广播
     *
     **************************************************************************************************************************/

    private LocalBroadcastManager mLocalBroadcastManager;//定义本地广播管理者
    private IntentFilter mIntentFilter;//本地广播过滤器
    private CustomLocalReceiver mCustomLocalReceiver;//本地广播接收者

    private void initLocalBroadcast() {
        // 初始化本地广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mIntentFilter = new IntentFilter();
        // Only intents sent through LocalBroadcastManager with this exact action reach
        // CustomLocalReceiver.
        mIntentFilter.addAction("com.shuobei.www.LOCAL_BROADCAST");//只有持有相同的action的接收者才能接收此广播
        mCustomLocalReceiver = new CustomLocalReceiver();
    }

    /**
     * Relies on initLocalBroadcast having built the manager, filter and receiver.
     */
    private void registerLocalBroadcast() {
        //注册本地广播
        mLocalBroadcastManager.registerReceiver(mCustomLocalReceiver, mIntentFilter);
    }

    /**
     * Together with the register in onResume, the receiver is active only while this activity is
     * resumed.
     */
    private void unRegisterLocalBroadcast() {
        //反注册本地广播
        mLocalBroadcastManager.unregisterReceiver(mCustomLocalReceiver);
    }

    /**
     * 自定义本地广播接收者，根据错误码弹窗
     */
    private class CustomLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing errorCode defaults to -1, which falls into the ignored default case.
            int errorCode = intent.getIntExtra("errorCode", -1);
            String strDesc = intent.getStringExtra("content");

            switch (errorCode) {
                case 9://跳转购物商城
                    // Code 9 offers shopping: the left button opens ShopWebViewAct and the right
                    // one only closes the dialog.
                    showCommonDialog("温馨提示", strDesc, "购物", new MySpecificDialog.MyDialogCallBack() {
                        @Override
                        public void onLeftBtnFun(Dialog dialog) {
                            ShopWebViewAct.actionStart(getActivity());
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightBtnFun(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case 10: //单个按钮提示
                    // Code 10 shows the content with a single close button; every other code is
                    // ignored.
                    showSingleBtnDialog("温馨提示", strDesc);
                    break;
                default:
                    break;
            }
        }
    }


    /***************************************************Dialog相关***************************************************************/

    protected void showCommonDialog(String title, String content, String left) {
        // Both buttons only dismiss the dialog, so this variant just informs; the right button is
        // always labelled 取消.
        new MySpecificDialog.Builder(this)
                .strTitle(title)
                .strMessage(content)
                .strLeft(left)
                .strRight("取消")
                .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                    @Override
                    public void onLeftBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).buildDialog()
                .show();
    }

    /**
     * Same dialog as the three-argument variant, but the caller's callback handles both buttons,
     * including dismissing.
     */
    protected void showCommonDialog(String title, String content, String left, MySpecificDialog.MyDialogCallBack myDialogCallBack) {
        new MySpecificDialog.Builder(this)
                .strTitle(title)
                .strMessage(content)
                .strLeft(left)
                .strRight("取消")
                .myDialogCallBack(myDialogCallBack).buildDialog()
                .show();
    }

    protected void showSingleBtnDialog(String title, String content) {
        new MySpecificDialog.Builder(this)
                .strTitle(title)
                .strMessage(content)
                .strCenter("关闭")
                .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                    @Override
                    public void onCenterBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).buildDialog()
                .show();
    }

    /**
     * The argument must be a JSONObject or the cast throws; codes 9 and 10 give no toast, and any
     * other code, including a missing one read as 0, toasts desc.
     */
    protected void showObjectToast(Object objects) {
        JSONObject json = (JSONObject) objects;
        int errorCode = json.optInt("errorCode");
        String strDesc = json.optString("desc");

        switch (errorCode) {
            case 9://不弹出Toast
                break;
            case 10: //不弹出Toast
                break;
            default:
                showToast(strDesc);
                break;
        }
    }

    public String getSessionId() {
        return null;
    }
}
