/*
 * Runs the main message tab. It binds its views, places a recent-contacts list in the conversation
 * container, and maps each custom message attachment to the digest text shown on its row. It
 * fetches a scrolling notice on every resume. When the tab's click event arrives, it also fetches
 * a popup notice, and shared preferences store the type and time of the last popup to limit how
 * often it shows. Online status is observed from initNetLink until onDestroyView; a status that
 * will not log in again by itself clears the local account and sends the user to login.
 * Network-state events show or hide the no-network banner.
 */
package com.solratix.syk.ui.main.fgm;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarFragment;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.change.DataConfig;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.ui.contact.act.AddFriendAct;
import com.solratix.syk.ui.login.act.LoginAct;
import com.solratix.syk.ui.main.reminder.ReminderManager;
import com.solratix.syk.ui.main.util.MineUtil;
import com.solratix.syk.ui.message.act.AllSearchAct;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.mine.act.MyQRcodeAct;
import com.solratix.syk.ui.mine.act.ScanQRcodeAct;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.ui.session.extension.CardMsgAttachment;
import com.solratix.syk.ui.session.extension.CouponAttachment;
import com.solratix.syk.ui.session.extension.GoodsAdvertNotifyAttachment;
import com.solratix.syk.ui.session.extension.GuessAttachment;
import com.solratix.syk.ui.session.extension.JoinGroupTipAttachment;
import com.solratix.syk.ui.session.extension.LiangHaoAttachment;
import com.solratix.syk.ui.session.extension.LianghaoExchangeCardAttachment;
import com.solratix.syk.ui.session.extension.MultiRetweetAttachment;
import com.solratix.syk.ui.session.extension.NewSystemAttachment;
import com.solratix.syk.ui.session.extension.NotFriendTipAttachment;
import com.solratix.syk.ui.session.extension.PayAttachment;
import com.solratix.syk.ui.session.extension.PokeMsgAttachment;
import com.solratix.syk.ui.session.extension.RTSAttachment;
import com.solratix.syk.ui.session.extension.RedPacketAttachment;
import com.solratix.syk.ui.session.extension.RedPacketTipAttachment;
import com.solratix.syk.ui.session.extension.ShopMessageAttachment;
import com.solratix.syk.ui.session.extension.StickerAttachment;
import com.solratix.syk.ui.session.extension.SystemAttachment;
import com.solratix.syk.ui.session.extension.TransferAttachment;
import com.solratix.syk.ui.ssession.extension.SnapChatAttachment;
import com.solratix.syk.widget.MyTextView;
import com.solratix.syk.widget.dialog.PopupAddFriend;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.util.SharedAccount;
import com.velmero.api.widget.MyMessageFgmDialog;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.utils.ActivitiesManager;
import com.velmero.core.common.tools.utils.FgmSwitchUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageFgm extends MyTitleBarFragment {
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fl_conversation_list)
    FrameLayout flConversationList;
    @BindView(R.id.no_net_layout)
    LinearLayout noNetLayout;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_iv_right)
    LinearLayout llIvRight;
    @BindView(R.id.tv_scroll)
    MyTextView tvScroll;
    @BindView(R.id.rl_scroll)
    RelativeLayout rlScroll;
    /**
     * Created in initConversationListFragment and used there to show the list fragment inside
     * fl_conversation_list.
     */
    FgmSwitchUtil fgmSwitchUtil;
    RecentContactsFragment fragment;
    Unbinder unbinder;
    /**
     * Set in initViewAndUtil, and both notice requests go through it, so they need that method to
     * have run first.
     */
    MineUtil mineUtil;

    /**
     * Called on each online-status change. Only codes whose wontAutoLogin() is true lead to
     * kickOut; every other code is ignored here.
     */
    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                kickOut(code);
            }
        }
    };

    /**
     * Builds the header from this layout's own views rather than the base title bar. It hides the
     * title bar, colours the status bar, shows the add icon on the right and hides the back icon.
     * The scroll notice bar starts hidden until getRollNotice reports it open.
     */
    @Override
    public void initViewAndUtil(View view) {
        initRightListener();
        hideTitleBar();
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), true, R.color.color0092F1);
        llIvRight.setVisibility(View.VISIBLE);
        ivMore.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.nav_add_ico_w));
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.message_fgm_title));
        mineUtil = new MineUtil(getActivity());
        rlScroll.setVisibility(View.GONE);
    }

    private MyMessageFgmDialog myMessageFgmDialog;
    /**
     * Frequency codes matching the notice's type field: 1 shows every time, and 2, 3 and 4 show at
     * most once an hour, a day and a week.
     */
    private static final int SHOW_MESSAGE_DIALOG_TYPE_EVENRY_TIME = 1;
    private static final int SHOW_MESSAGE_DIALOG_TYPE_ONE_HOUR_TIME = 2;
    private static final int SHOW_MESSAGE_DIALOG_TYPE_ONE_DAY_TIME = 3;
    private static final int SHOW_MESSAGE_DIALOG_TYPE_ONE_WEEK_TIME = 4;
    /**
     * Recreated on each popup-notice response and backed by the "showMessageDialog" preference
     * file, which holds the last shown type and time.
     */
    private SharedPreferencesTool preferencesTool;

    /**
     * The dialog is built on each call with the title and message just fetched. The single button
     * just dismisses it.
     */
    private void showMessageDialog(String strTitle, String strMessage) {
        myMessageFgmDialog = new MyMessageFgmDialog.Builder(getActivity())
                .strTitle(strTitle)
                .strMessage(strMessage)
                .strLeft("已阅读")
                .myDialogCenterCallBack(new MyMessageFgmDialog.MyDialogCenterCallBack() {
                    @Override
                    public void onCenterBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .buildDialog();
        // The field is reassigned on each call, so it refers only to the latest dialog.
        myMessageFgmDialog.show();
    }


    /**
     * Requests the rolling notice. The bar is shown only when isOpen is 1 and content is
     * non-empty; for example, isOpen 1 with empty content hides it, and isOpen 0 with text also
     * hides it.
     */
    private void getRollNotice() {
        mineUtil.httpNoticeRollContentGet(new RequestCallBack() {
            @Override
            public void success(Object response) {
                JSONObject jso = (JSONObject) response;
                String content = jso.optString("content");
                int isOpen = jso.optInt("isOpen");
                // The response can arrive after onDestroyView, when unbinding has set these fields
                // to null, so the update is dropped in that case.
                if (tvScroll == null || rlScroll == null) {
                    return;
                }
                if (isOpen == 1 && !TextUtils.isEmpty(content)) {
                    tvScroll.setText(content);
                    rlScroll.setVisibility(View.VISIBLE);
                } else {
                    rlScroll.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rolling notice is refreshed each time the fragment comes back to the foreground.
        getRollNotice();
    }

    /**
     * Decides whether to show the popup notice. An incoming type that differs from the stored one
     * shows the popup at once. With the same type, 1 shows every time, while 2, 3 and 4 show only
     * after more than an hour, a day or a week since the stored time. Each showing stores the type
     * and the current time.
     */
    private void getNoticeShowFrame() {
        mineUtil.httpGetNoticeShowFrame(new RequestCallBack() {
            @Override
            public void success(Object response) {
                Log.e("zxd", "httpGetNoticeShowFrame=" + response);
                JSONObject jso = (JSONObject) response;
                JSONObject data = jso.optJSONObject("data");
                String strTitle = data.optString("title");
                String strMessage = data.optString("content");
                boolean isEnable = data.optBoolean("isEnable");//是否可用 true=可用 false=不可用 默認不可用
                String type = data.optString("type");//弹框显示频次：1=每次 2=每小时 3=每天 4=每周
                // A disabled notice returns before the preference file is opened, so the stored
                // type and time stay unchanged.
                if (!isEnable) return;
                preferencesTool = new SharedPreferencesTool(getActivity(), "showMessageDialog");
                if (type == null) return;

                // The stored type defaults to "0", which matches none of the codes 1 to 4, so the
                // first notice ever received is shown. For example, stored 3 and incoming 2 shows
                // at once and starts the hourly timer from now.
                if (Integer.parseInt((String) preferencesTool.getParam("type", "0")) != Integer.parseInt(type)) {
                    showMessageDialog(strTitle, strMessage);
                    preferencesTool.setParam("type", type);
                    preferencesTool.setParam("time", System.currentTimeMillis());
                } else {
                    if (Integer.parseInt(type) == SHOW_MESSAGE_DIALOG_TYPE_EVENRY_TIME) {
                        showMessageDialog(strTitle, strMessage);
                        preferencesTool.setParam("type", type);
                        preferencesTool.setParam("time", System.currentTimeMillis());
                    } else if (Integer.parseInt(type) == SHOW_MESSAGE_DIALOG_TYPE_ONE_HOUR_TIME) {
                        // When no time is stored, the default is the current time, so the
                        // difference is about zero and nothing is shown.
                        long oldTime = (long) preferencesTool.getParam("time", System.currentTimeMillis());
                        // 1 * 60 * 60 * 1000 is 3,600,000 ms, one hour, and the gap must be
                        // strictly greater than that.
                        if (System.currentTimeMillis() - oldTime > 1 * 60 * 60 * 1000) {
                            showMessageDialog(strTitle, strMessage);
                            preferencesTool.setParam("type", type);
                            preferencesTool.setParam("time", System.currentTimeMillis());
                        }
                    } else if (Integer.parseInt(type) == SHOW_MESSAGE_DIALOG_TYPE_ONE_DAY_TIME) {
                        long oldTime = (long) preferencesTool.getParam("time", System.currentTimeMillis());
                        // 86,400,000 ms, one day.
                        if (System.currentTimeMillis() - oldTime > 1 * 60 * 60 * 1000 * 24) {
                            showMessageDialog(strTitle, strMessage);
                            preferencesTool.setParam("type", type);
                            preferencesTool.setParam("time", System.currentTimeMillis());
                        }
                    } else if (Integer.parseInt(type) == SHOW_MESSAGE_DIALOG_TYPE_ONE_WEEK_TIME) {
                        long oldTime = (long) preferencesTool.getParam("time", System.currentTimeMillis());
                        // 604,800,000 ms, one week; it stays below Integer.MAX_VALUE
                        // (2,147,483,647), so the int product does not overflow before being
                        // compared with the long difference.
                        if (System.currentTimeMillis() - oldTime > 1 * 60 * 60 * 1000 * 24 * 7) {
                            showMessageDialog(strTitle, strMessage);
                            preferencesTool.setParam("type", type);
                            preferencesTool.setParam("time", System.currentTimeMillis());
                        }
                    }
                }
            }
        });
    }

    private void initRightListener() {
        getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * ********************** 收发消息，处理状态 *********************
     */
    private void initConversationListFragment() {
        // Creates the recent-contacts list, shows it in the container, then installs the callback
        // that routes unread counts, row clicks and digest text.
        fragment = new RecentContactsFragment();
        fgmSwitchUtil = new FgmSwitchUtil(this, R.id.fl_conversation_list);
        fgmSwitchUtil.showFragment(fragment);

        // 设置最近联系人列表的点击事件响应函数
        fragment.setCallback(new RecentContactsCallback() {

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // The unread total goes to ReminderManager and is also posted as a MY_UNREAD_COUNT
                // event, so listeners of that event receive the same number.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                postEvent(MessageEvent.MY_UNREAD_COUNT, unreadCount);
            }

            @Override
            public void onRecentContactsLoaded() {
                // 回调通知此时数据已加载完毕
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 点击执行的操作
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    case SUPER_TEAM:
                        ToastHelper.showToast(getActivity(), "超大群开发者按需实现");
                        break;
                    default:
                        break;
                }
            }

            /**
             * 根据附件类型返回最近联系人列表中显示的摘要
             */
            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // 返回null，以让library使用默认的显示

                if (attachment instanceof GuessAttachment) {
                    // The checks run in order and the first match decides the digest. Most types
                    // return a fixed bracketed label; red packets append the packet name, the
                    // system, LiangHao and goods-advert types wrap their own title in brackets,
                    // and pay messages return their description as is.
                    GuessAttachment guessAttachment = (GuessAttachment) attachment;
                    return guessAttachment.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    return "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    return "[动态表情]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                } else if (attachment instanceof RedPacketAttachment) {
                    return "[红包]" + ((RedPacketAttachment) attachment).getName();
                } else if (attachment instanceof CardMsgAttachment) {
                    return "[个人名片]";
                } else if (attachment instanceof NotFriendTipAttachment) {
                    return "[提醒消息]";
                } else if (attachment instanceof PokeMsgAttachment) {
                    return "[戳一戳]";
                } else if (attachment instanceof TransferAttachment) {
                    return "[转账]";
                } else if (attachment instanceof SystemAttachment) {
                    SystemAttachment systemAttachment = (SystemAttachment) attachment;
                    return "[" + systemAttachment.getTitle() + "]";
                } else if (attachment instanceof NewSystemAttachment) {
                    return "[系统消息]";
                }else if(attachment instanceof JoinGroupTipAttachment){
                    return "[入群审核]";
                }else if(attachment instanceof PayAttachment){
                    return ((PayAttachment) attachment).getDesc();
                }else if(attachment instanceof RedPacketTipAttachment){
                    // This digest is built from the activity plus this row's session type and
                    // contact id, unlike the fixed labels around it.
                    return ((RedPacketTipAttachment) attachment).getDesc(getActivity(), recent.getSessionType(), recent.getContactId());
                }else if(attachment instanceof MultiRetweetAttachment){
                    return "[聊天记录]";
                }else if(attachment instanceof LiangHaoAttachment){
                    return "[" + ((LiangHaoAttachment) attachment).getTitle() + "]";
                }else if(attachment instanceof ShopMessageAttachment){
                    return "[商城订单通知]";
                }else if(attachment instanceof CouponAttachment){
                    return "[优惠券]";
                }else if(attachment instanceof LianghaoExchangeCardAttachment){
                    return "[靓号兑换券]";
                }else if(attachment instanceof GoodsAdvertNotifyAttachment){
                    return "[" + ((GoodsAdvertNotifyAttachment) attachment).getTitle() + "]";
                }
                return null;
            }

            /**
             * 从最近一条消息的远程扩展字段中取出提醒内容
             */
            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // The query takes a list, so a one-element list is built from the row's latest
                // message uuid, and only the first result is read. It returns null when no message
                // is found or its remote extension is null or empty.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }

                return null;
            }


        });
    }


    @Override
    public void onEventCallBack(MessageEvent events) {
        super.onEventCallBack(events);
        if (events.getId() == MessageEvent.NETWORK_STATE) {
            // The first payload item holds the state. -1 shows the no-network banner, and any
            // other value hides it.
            int networkState = (int) events.getMessage()[0];
            Log.e("zxd", "onEventCallBacknetState=" + networkState);
            if (networkState == -1) {
                noNetLayout.setVisibility(View.VISIBLE);
            } else {
                noNetLayout.setVisibility(View.GONE);
            }
        }

        // Both notices are fetched when the message tab is clicked. The popup notice is fetched
        // only here, while the rolling notice is also fetched in onResume.
        if (events.getId() == MessageEvent.CLICK_MESSAGE_FGM) {
            getNoticeShowFrame();
            getRollNotice();
        }
    }

    @Override
    public void initNetLink() {
        // The observer registered here is removed in onDestroyView. The conversation list is also
        // created here rather than in initViewAndUtil.
        registerObservers(true);
        initConversationListFragment();
    }

    @Override
    protected int layoutResID() {
        return R.layout.fragment_message_fgm;
    }

    @Override
    protected void initTitle() {
        // Gives the base title bar the message title, the more icon, the blue background and white
        // title text.
        setTitle(false, getString(R.string.message_fgm_title), R.drawable.home_nav_ico_mor);
        setTitleBarBackgroundColor(ContextCompat.getColor(getContext(), R.color.color0092F1));
        getTitleView().setTextColor(Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated view. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why getRollNotice checks them. The
        // online-status observer added in initNetLink is removed right after.
        unbinder.unbind();
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * Clears the user data, the shared account and the "MessageFgm" preferences, then logs out of
     * the UI kit. Next it opens login with 401 and the status description, using a string resource
     * when the description is empty. Last, it pops every activity except the login class.
     */
    private void kickOut(StatusCode code) {
        Log.e("zxd", "kickOutkickOut");
        UserData.getInstance().clear();
        SharedAccount.getInstance(getActivity()).delete();
        Preferences.clear("MessageFgm");
        NimUIKit.logout();
        String desc = code.getDesc();
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.dialog_account_expired2);
        }
        LoginAct.actionStart(getContext(), 401, desc);
        ActivitiesManager activitiesManager = ActivitiesManager.getInstance();
        activitiesManager.popAllActivityExceptOne(DataConfig.LOGIN_CLASS);
    }

    @OnClick({R.id.ll_iv_right, R.id.ll_search})
    public void onViewClicked(View view) {
        // Both clickable views share this handler and are told apart by id. The right area opens a
        // popup with group chat, add friend, my QR code and scan entries, and the search area
        // opens the search screen.
        switch (view.getId()) {
            case R.id.ll_iv_right://添加好友
                popupAddFriend = new PopupAddFriend(getActivity(), new PopupAddFriend.PopupClickListener() {
                    @Override
                    public void onClickGroupChat() {
                        SelectUsersAct.actionStart(getContext(), SelectUsersAct.CREATE_GROUP_CHAT);//发起群聊
                    }

                    @Override
                    public void onClickAddFriend() {
                        AddFriendAct.actionStart(getContext());//添加好友
                    }

                    @Override
                    public void onClickChat() {
                        MyQRcodeAct.actionStart(getContext(), 104);//我的二维码
                    }

                    @Override
                    public void onClickScan() {
                        ScanQRcodeAct.actionStart(getActivity(), 0);
                    }
                });
                popupAddFriend.showPopup(view);
                break;
            case R.id.ll_search://点击搜索
                AllSearchAct.actionStart(getActivity(), 0, null);
                break;
        }
    }

    /**
     * Rebuilt each time the right area is tapped.
     */
    private PopupAddFriend popupAddFriend;
}
