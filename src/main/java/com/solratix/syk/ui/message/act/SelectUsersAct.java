/*
 * Runs a user-picking screen whose behaviour is set by an integer mode read from the launch
 * bundle. The mode decides where the candidate rows come from: the local friend list, a member
 * list passed in, team members fetched from the IM team provider, or a list from the app's server.
 * It also decides what the confirm button does with the picks. Three adapters share the lists
 * dataList, searchList and selectedList, and each bean's select flag mirrors whether it is in
 * selectedList. Confirming then sends IM messages, calls a server helper, posts an event or
 * returns an Activity result, and most paths end in finish().
 */
package com.solratix.syk.ui.message.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.DemoCache;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.GoodsInfoBean;
import com.solratix.syk.bean.GroupUsersBean;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.bean.SelectUserListBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.ui.session.extension.CardMsgAttachment;
import com.solratix.syk.ui.session.extension.CommodityMessageAttachment;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.MySuspensionDecoration;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.widget.IndexBar;
import com.solratix.syk.widget.dialog.ExclusiveRedPackgeDialog;
import com.solratix.syk.widget.dialog.JoinGroupReasonDialog;
import com.solratix.syk.widget.dialog.SendCardDialog;
import com.solratix.syk.widget.dialog.SendGoodsInfoDialog;
import com.solratix.syk.widget.dialog.SendStarDialog;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.velmero.core.common.widget.toast.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Select who you want to talk
 * */
public class SelectUsersAct extends MyTitleBarActivity {

    /**
     * Query box. Each edit re-filters the rows through the watcher that initSearchListener
     * attaches.
     */
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fl_search_bar_parent)
    FrameLayout flSearchBarParent;
    /**
     * Horizontal strip bound to selectedList. It shows the avatar of every current pick in the
     * order they were picked.
     */
    @BindView(R.id.recyclerView_selected)
    RecyclerView recyclerViewSelected;
    /**
     * Container of the full list. afterTextChanged hides it while a query is present and shows
     * recyclerViewSearch in its place, so only one of the two lists is visible.
     */
    @BindView(R.id.fl_parent_recyclerContent)
    FrameLayout flParentRecyclerContent;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    /**
     * Filtered list bound to searchList. It is visible only while the query box holds text.
     */
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    /**
     * Handed to indexBar in initIndexBar through setmPressedShowTextView.
     */
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    /**
     * Gates confirmAction. Most action paths disable it while a request or dialog is pending, and
     * re-enable it on error, failure or cancel so the user can retry.
     */
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private static final String INDEX_STRING_TOP = "\u2191";

    /**
     * Helpers through which the screen makes its server calls. The group helper covers create,
     * invite, admin, member and red-pack settings, and the other covers the card-search check and
     * user data. Both get this Activity in initViewAndUtil.
     */
    private XPGroupModuleUtil xpGroupModuleUtil;
    private XPFansModuleUtil xpFansModuleUtil;

    /**
     * Created in initRecyclerView and replaced on each call to it. Until the first call they are
     * null, which is why afterTextChanged returns early and why no row can be tapped before data
     * loads.
     */
    private BaseRecyclerAdapter<SelectFriendListBean> adapter, searchAdapter, selectAdapter;
    /**
     * searchList is refilled from dataList with the same bean objects, not new ones. A toggle made
     * in search mode therefore also shows in the full list. selectedList holds the same objects as
     * well.
     */
    private List<SelectFriendListBean> dataList, searchList, selectedList;
    private LinearLayoutManager layoutManager, searchLayoutManager, selectedLayoutManager;

    /**
     * Mode from the bundle key "type". A value that matches none of the constants below falls to
     * the default branch of initData(), which leaves the list empty and the adapters unbuilt.
     */
    private int type;

    /**
     * Mode values passed as "type". initData() matches each one to pick a data source,
     * confirmAction() to pick the action, and initTitle and setBtnConfirmText to pick the labels.
     */
    public static final int SEND_CARD_USERS = 938;
    public static final int ADD_GROUP_USERS = 855;
    public static final int SEND_GROUP_CARD_USERS = 981;
    public static final int REMOVE_GROUP_USERS = 16;
    public static final int GROUP_AIT_MEMBER = 321;
    public static final int SEND_MANAGEMENT_GRANT = 283;
    public static final int SEND_MANAGEMENT_TRANSFER = 456;
    public static final int SEND_TRANSPOND_MESSAGE = 242;
    public static final int CREATE_GROUP_CHAT = 247;
    public static final int SEND_GROUP_PASSWORD = 675;
    public static final int SET_NO_RED_PACK = 309;
    public static final int SEND_GROUP_QRCode = 870;
    public static final int SEND_GROUP_EXCLUSIVE_REDPACK = 587;
    public static final int SEND_GROUP_POKE = 588;
    /**
     * Request code that aitMemberActionStart passes to IntentUtil. It shares the numeric value 16
     * with REMOVE_GROUP_USERS, but the two never meet in one comparison in this class.
     */
    public static final int REQUEST_CODE = 16;
    public static final int SEND_GROUP_FACETIME = 932;
    public static final int SHARE_GOODS_INFO = 1;
    public static final int GROUP_SEND_MSG = 320;

    /**
     * Built once in initDialog and only shown from confirmAction. Their confirm handlers read the
     * fields as they are when the user presses confirm.
     */
    private JoinGroupReasonDialog joinGroupReasonDialog;
    private ExclusiveRedPackgeDialog exclusiveRedPackgeDialog;
    private SendStarDialog sendStarDialog;
    private SendGoodsInfoDialog sendGoodsInfoDialog;

    /**
     * ids is rebuilt on each confirm from the picks' accids, joined by commas with no trailing
     * comma; for example, picks a, b and c give "a,b,c". nowIds keeps a copy when a dialog is
     * opened so that its later callback can use it.
     */
    private String nowIds = "", ids = "";
    private String groupId;
    /**
     * All three default to false when the starter did not set them, because Bundle.getBoolean
     * returns false for a missing key. isLord and isOpen steer the add-members flow, and
     * isSelfAdmin widens the remove and red-pack lists.
     */
    private boolean isLord, isOpen, isSelfAdmin;

    /**
     * Recipient of the card, QR-image and goods messages. The card modes set it to groupId. The QR
     * and goods modes overwrite it with the one picked user's accid just before showing their
     * dialog.
     */
    private String mTargetId, mTargetName, mTargetHead;
    /**
     * Three instances of the same dialog class, one for each flow: card, group code and forward.
     */
    private SendCardDialog sendCardDialog, sendPassword, sendForwardingMsgDialog;

    /**
     * Member list from the bundle, or rebuilt by updateTeamMember or by the facetime fetch. In the
     * remove and red-pack lists, callers who are not admins never see this list's first element.
     */
    private List<GroupUsersBean> groupUsersBeanList;
    /**
     * Earlier picks for the red-pack and poke modes. They are read from the bundle only in those
     * two modes and are used only to preselect matching rows.
     */
    private List<SelectUserListBean> groupUsersBeans;

    private int mediaType;

    /**
     * Image path given by actionStart(Context, int, String). The QR-code mode builds a File from
     * it both for the dialog preview and for the image message.
     */
    private String filePath;

    /**
     * Built from newGetFriendList by calling getNewSelectFriendListBean on each entry. The
     * friend-based modes fill dataList from it, some of them after filtering it.
     */
    private List<SelectFriendListBean> friendBeanList;
    /**
     * Sticky section-header decoration over dataList. initIndexBar adds a new one on every call
     * and configures only that newest one.
     */
    private MySuspensionDecoration mySuspensionDecoration;
    private SuspensionDecoration mDecoration;

    /**
     * Goods from shareGoodsActionStart. Its retail price must be a numeric string when the goods
     * dialog confirms, because Double.parseDouble throws on null or non-numeric text.
     */
    private GoodsInfoBean mGoodsInfoBean;

    /**
     * Creates the helpers and the three empty lists, then builds the dialogs and the search
     * watcher. The lists must exist before initData() fills them, because the adapters are later
     * bound to these same list objects. The button check reads type, so type is expected to be set
     * by initData(Bundle) already; with type still 0 the button is simply disabled.
     */
    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.colorF6F6F6);
        xpGroupModuleUtil = new XPGroupModuleUtil(this);
        xpFansModuleUtil = new XPFansModuleUtil(this);
        initRightListener();
        dataList = new ArrayList<>();
        searchList = new ArrayList<>();
        selectedList = new ArrayList<>();

        initDialog();
        initSearchListener();

        // An empty selection is a valid submission in these two modes, so the button is left
        // enabled even before anything is picked.
        if (SEND_MANAGEMENT_GRANT == type || SET_NO_RED_PACK == type) {
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * Builds every dialog and its confirm handler once. The handlers act on whatever selectedList,
     * mTargetId and groupId hold at the moment the user presses confirm.
     */
    private void initDialog() {
        sendCardDialog = new SendCardDialog(this, new SendCardDialog.OnSendCardListener() {
            @Override
            public void onConfirm(String content) {
                // The optional note typed in the card dialog goes out first as plain text to the
                // same target. It uses a team session when type is SEND_GROUP_CARD_USERS and a P2P
                // session otherwise.
                if (!StringUtil.isEmpty(content)) {
                    IMMessage message = MessageBuilder.createTextMessage(mTargetId, type == SEND_GROUP_CARD_USERS ? SessionTypeEnum.Team : SessionTypeEnum.P2P, content);
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onException(Throwable exception) {

                                }

                                @Override
                                public void onFailed(int code) {
                                }

                                @Override
                                public void onSuccess(Void param) {
                                }
                            });
                }
                // Cards are gated per selected user by a server check. The one-element arrays let
                // the anonymous callbacks change the counts, because captured locals must be
                // effectively final. checked counts replies, sent counts successful card sends,
                // and canSearchList collects users who allow card search.
                List<SelectFriendListBean> canSearchList = new ArrayList<>();
                final int[] checked = {0};
                final int[] sent = {0};
                for (SelectFriendListBean selectFriendListBean : selectedList) {
                    // One check request is made for each selected user. Replies can arrive in any
                    // order, and each reply decides only for the user it was made for.
                    xpFansModuleUtil.httpIsCardSearch(getSessionId(), selectFriendListBean.getUserAccid(), new RequestCallBack() {
                        @Override
                        public void success(Object data) {
                            JSONObject jsonObject = (JSONObject) data;
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            // optBoolean returns false when the key is missing, so a reply without
                            // the flag counts the user as opted out. checked is raised before the
                            // branch so both outcomes count toward completion.
                            boolean isEnableCardSearch = jsonObject1.optBoolean("isEnableCardSearch");
                            checked[0]++;
                            if (isEnableCardSearch) {
                                canSearchList.add(selectFriendListBean);
                                // The card carries the picked user's accid and avatar from the row
                                // bean, but the nick and number come from the check reply.
                                CardMsgAttachment cardMsgAttachment = new CardMsgAttachment();
                                cardMsgAttachment.setCardUserId(selectFriendListBean.getUserAccid());
                                cardMsgAttachment.setCardUserName(jsonObject1.optString("nick"));
                                cardMsgAttachment.setCardUserHead(selectFriendListBean.getAvatar());
                                cardMsgAttachment.setCardUserNo(jsonObject1.optString("syNumber"));
                                // The card goes to the same target and session type as the note,
                                // with the given literal as its content text.
                                IMMessage message = MessageBuilder.createCustomMessage(mTargetId, type == SEND_GROUP_CARD_USERS ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                                        "[个人名片]", cardMsgAttachment);
                                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                                NIMClient.getService(MsgService.class).sendMessage(message, false)
                                        .setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onException(Throwable exception) {

                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                // A failed send only shows a toast. sent then stays
                                                // below canSearchList.size(), so neither completion
                                                // branch fires for this batch and the screen stays
                                                // open.
                                                showToast("发送名片失败");
                                            }

                                            @Override
                                            public void onSuccess(Void param) {
                                                // The summary and finish() run once every check
                                                // reply has arrived and every card send has
                                                // succeeded.
                                                sent[0]++;
                                                if (checked[0] == selectedList.size() && sent[0] == canSearchList.size()) {
                                                    showCardSendResult(canSearchList);
                                                }
                                            }
                                        });
                            }
                            // This branch reacts once every selected user's reply has arrived, and
                            // only if nobody allowed card search. It then names the first three
                            // selected users.
                            boolean allChecked = checked[0] == selectedList.size();
                            if (allChecked && canSearchList.size() == 0) {
                                String nick = "";
                                // x counts the names added. For example, opted-out users A, B, C,
                                // D and E give "A、B、C" before the suffix check, while two users
                                // give "A、B".
                                int x = 0;
                                for (SelectFriendListBean selectedUser : selectedList) {
                                    if (x > 0) {
                                        nick += "、";
                                    }
                                    nick += MyRongIMUtil.getInstance(SelectUsersAct.this).getUserShowName(selectedUser.getUserAccid());
                                    x++;
                                    if (x >= 3) {
                                        break;
                                    }
                                }
                                // The suffix is added once three names are listed. This also
                                // happens when exactly three users are selected, so "A、B、C"
                                // becomes "A、B、C等" even with no one left unnamed.
                                if (x >= 3) {
                                    nick = nick + "等";
                                }
                                showToast(nick + "关闭了通过名片加好友");
                                finish();
                            } else if (allChecked && sent[0] == canSearchList.size()) {
                                showCardSendResult(canSearchList);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Dialog for sending the group's join code. Confirming sends the built text to every
        // selected user.
        sendPassword = new SendCardDialog(getActivity(), new SendCardDialog.OnSendCardListener() {
            @Override
            public void onConfirm(String content) {
                // The note, if any, goes before the group's join code, which ends the text.
                String text = (StringUtil.isEmpty(content) ? "" : content + "\n") + GroupChatDetailsAct.GROUP_CODE_MARKER + groupId;
                // Each recipient gets a separate P2P text. No callback is attached, so finish()
                // runs without waiting for any send result.
                for (SelectFriendListBean bean : selectedList) {
                    NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(bean.getUserAccid(), SessionTypeEnum.P2P, text), false);
                }
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        sendForwardingMsgDialog = new SendCardDialog(getActivity(), new SendCardDialog.OnSendCardListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String content) {

            }
        });
        // Shown when someone who is not the owner invites into a group flagged open. The typed
        // reason is sent with nowIds, the ids captured when confirmAction opened this dialog.
        joinGroupReasonDialog = new JoinGroupReasonDialog(getActivity(), new JoinGroupReasonDialog.OnJoinGroupReasonListener() {

            @Override
            public void onConfirm(String content) {
                // Kept disabled for the request's lifetime so a second tap cannot send the
                // invitation again. The error path enables it again.
                btnConfirm.setEnabled(false);
                xpGroupModuleUtil.httpInvitationJoinGroup(getSessionId(), groupId, content, nowIds, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        JSONObject obj = (JSONObject) data;
                        // The server's "desc" field is shown as the result message before the
                        // screen closes.
                        showToast(obj.optString("desc"));
                        finish();
                    }

                    @Override
                    public void error(Object data) {
                        super.error(data);
                        btnConfirm.setEnabled(true);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        exclusiveRedPackgeDialog = new ExclusiveRedPackgeDialog(getActivity(), new ExclusiveRedPackgeDialog.OnExclusiveRedPackgeListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String content) {

            }
        });
        // Dialog for sharing the image at filePath. An optional note goes to mTargetId, and then
        // the image goes to the first pick.
        sendStarDialog = new SendStarDialog(this, new SendStarDialog.OnSendImageListener() {
            @Override
            public void onConfirm(String content) {
                // The note, if any, is sent without waiting for its result, and the image send
                // starts right after.
                if (!StringUtil.isEmpty(content)) {
                    IMMessage message = MessageBuilder.createTextMessage(mTargetId, SessionTypeEnum.P2P, content);
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onException(Throwable exception) {

                                }

                                @Override
                                public void onFailed(int code) {
                                }

                                @Override
                                public void onSuccess(Void param) {
                                }
                            });
                }

                // In QR-code mode setClickSelectItem keeps the selection to one bean, so
                // selectedList.get(0) is the same user confirmAction stored in mTargetId.
                File file = new File(filePath);
                Uri.fromFile(file);
                IMMessage message = MessageBuilder.createImageMessage(selectedList.get(0).getUserAccid(), SessionTypeEnum.P2P, file, file.getName());
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                NIMClient.getService(MsgService.class).sendMessage(message, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onException(Throwable exception) {

                            }

                            @Override
                            public void onFailed(int code) {
                                // On failure the screen stays open and confirm is enabled again so
                                // the user can retry. Success shows a toast and finishes.
                                showToast("分享失败");
                                btnConfirm.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(Void param) {
                                showToast("分享成功");
                                finish();
                            }
                        });
            }

            @Override
            public void onCancel() {
                // confirmAction disabled the button when it opened this dialog, so cancelling must
                // enable it again.
                btnConfirm.setEnabled(true);
            }
        });
        // Dialog for sharing a goods card with one user. The note goes first, then a custom
        // message built from mGoodsInfoBean.
        sendGoodsInfoDialog = new SendGoodsInfoDialog(this, new SendGoodsInfoDialog.OnSendImageListener() {
            @Override
            public void onConfirm(String content) {
                if (!StringUtil.isEmpty(content)) {
                    IMMessage message = MessageBuilder.createTextMessage(mTargetId, SessionTypeEnum.P2P, content);
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }

                // The card copies the goods name as its content, the parsed retail price, the
                // picture and the detail link. For example, a retail price of "12.50" becomes
                // 12.5.
                CommodityMessageAttachment cma = new CommodityMessageAttachment();
                cma.setContent(mGoodsInfoBean.getName());
                cma.setPrice(Double.parseDouble(mGoodsInfoBean.getRetailPrice()));
                cma.setImage(mGoodsInfoBean.getPicUrl());
                cma.setDetailUrl(mGoodsInfoBean.getDetailUrl());
                // Unlike the card flow, this custom message is built without a separate content
                // text.
                IMMessage message = MessageBuilder.createCustomMessage(mTargetId, SessionTypeEnum.P2P, cma);
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                NIMClient.getService(MsgService.class).sendMessage(message, false)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onException(Throwable exception) {
                                // Here an exception from the send also enables the button again,
                                // as onFailed does.
                                btnConfirm.setEnabled(true);
                            }

                            @Override
                            public void onFailed(int code) {
                                showToast("分享失败");
                                btnConfirm.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(Void param) {
                                showToast("分享成功");
                                finish();
                            }
                        });
            }

            @Override
            public void onCancel() {
                btnConfirm.setEnabled(true);
            }
        });
    }


    /**
     * Ends a card batch. If every selected user allowed cards it shows success; otherwise it names
     * up to three selected users whose accid is not in canSearchList, with the same "、" joining
     * and "等" suffix rule. For example, with picks A, B, C and D where only B allowed cards, the
     * toast names "A、C、D等". It then posts MY_SEND_CARD_MESSAGE and finishes.
     */
    private void showCardSendResult(List<SelectFriendListBean> canSearchList) {
        // Equal sizes mean every pick allowed cards, because canSearchList only ever receives
        // beans taken from selectedList.
        if (selectedList.size() == canSearchList.size()) {
            MyToast.showToast(DemoCache.getContext(), "发送名片成功");
        } else {
            String nick = "";
            int x = 0;
            for (SelectFriendListBean selectedUser : selectedList) {
                String userAccid = selectedUser.getUserAccid();
                boolean canSearch = false;
                // Each selected user is looked up by accid with a linear scan of canSearchList.
                for (SelectFriendListBean canSearchSelectedList : canSearchList) {
                    if (userAccid.equals(canSearchSelectedList.getUserAccid())) {
                        canSearch = true;
                        break;
                    }
                }
                if (!canSearch) {
                    if (x > 0) {
                        nick += "、";
                    }
                    nick += MyRongIMUtil.getInstance(SelectUsersAct.this).getUserShowName(selectedUser.getUserAccid());
                    x++;
                    if (x >= 3) {
                        break;
                    }
                }
            }
            if (x >= 3) {
                nick = nick + "等";
            }
            MyToast.showToast(DemoCache.getContext(), nick + "关闭了通过名片加好友");
        }
        postEvent(MessageEvent.MY_SEND_CARD_MESSAGE);
        finish();
    }

    /**
     * Attaches a watcher to the query box. Only afterTextChanged does any work: it switches
     * between the full list and a filtered list on every edit.
     */
    private void initSearchListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query shows the full list again. Any other text filters dataList by a
                // case-sensitive substring of the nick, so every item needs a non-null nick.
                // Nothing is filtered until the adapters exist.
                if (adapter == null || searchAdapter == null) {
                    return;
                }
                // Going back to the full list refreshes adapter so that picks made while searching
                // show in the full rows.
                if (TextUtils.isEmpty(edtSearch.getText())) {
                    adapter.notifyDataSetChanged();
                    flParentRecyclerContent.setVisibility(View.VISIBLE);
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    // searchList is cleared and refilled in place because searchAdapter holds this
                    // same list object. Assigning a new list would leave the adapter showing the
                    // old one.
                    searchList.clear();
                    for (SelectFriendListBean searchListBean : dataList) {
                        // Each bean is kept when the query occurs anywhere in its nick. For
                        // example, the query "li" keeps the nicks "Alice" and "Li" but not "LI".
                        // The nick is matched, not the local remark the full list may show.
                        if (searchListBean.getNick().indexOf(edtSearch.getText().toString()) != -1) {
                            searchList.add(searchListBean);
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                    flParentRecyclerContent.setVisibility(View.GONE);
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills dataList for the current mode and then calls initRecyclerView followed by
     * initIndexBar; the index bar needs the adapter and layoutManager the first call makes. The
     * friend-based modes fill synchronously. SET_NO_RED_PACK, SEND_CARD_USERS,
     * SEND_GROUP_FACETIME, GROUP_AIT_MEMBER, and SEND_GROUP_CARD_USERS when the team is not cached
     * all fill inside a callback, and until it returns the adapters stay null.
     */
    private void initData() {
        switch (type) {
            // The share, forward, create-group, group-code, QR-code and group-send modes all list
            // every friend unfiltered.
            case SHARE_GOODS_INFO:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }
                dataList.clear();
                dataList.addAll(friendBeanList);

                initRecyclerView();
                initIndexBar();
                break;
            case SEND_TRANSPOND_MESSAGE:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list1 = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list1) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }
                dataList.clear();
                dataList.addAll(friendBeanList);

                initRecyclerView();
                initIndexBar();
                break;
            case CREATE_GROUP_CHAT:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list2 = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list2) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }
                dataList.clear();
                dataList.addAll(friendBeanList);

                initRecyclerView();
                initIndexBar();
                break;
            case SEND_GROUP_PASSWORD:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list3 = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list3) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }
                dataList.clear();
                dataList.addAll(friendBeanList);

                initRecyclerView();
                initIndexBar();
                break;
            // Asks the server which accids are flagged in this group, and each member's isGagRed
            // is set to 1 or 0 from that array. Flagged members start selected, so confirming
            // without changes submits the same set.
            case SET_NO_RED_PACK:
                xpGroupModuleUtil.httpGroupGagRedAllAccid(groupId, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        JSONObject obj = (JSONObject) data;
                        // The returned "data" array holds bare accid strings compared against each
                        // member's userId.
                        JSONArray jsonArray = obj.optJSONArray("data");
                        dataList.clear();
                        if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty() && groupUsersBeanList.size() > 0) {
                            boolean isSelfAdmin1 = isSelfAdmin;
                            for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                                // Reset to 0 first, so a member keeps 1 only when the loop below
                                // finds its id in the returned array.
                                groupUsersBean.setIsGagRed(0);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String accid = jsonArray.optString(i);
                                    if (accid.equals(groupUsersBean.getUserId())) {
                                        groupUsersBean.setIsGagRed(1);
                                        break;
                                    }
                                }
                                // The current account is left out of every member-based list in
                                // this method.
                                if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                                    SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                                    selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                                    if (groupUsersBean.getAvatar() != null) {
                                        selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                                    }
                                    selectFriendListBean.setNick(groupUsersBean.getNick());
                                    selectFriendListBean.setIsAdmin(groupUsersBean.getIsAdmin());
                                    // Flagged members are added to selectedList here, before the
                                    // adapters exist, so the strip shows them as soon as it is
                                    // built.
                                    if (groupUsersBean.getIsGagRed() != 0) {
                                        selectFriendListBean.setSelect(true);
                                        selectedList.add(selectFriendListBean);
                                    } else {
                                        selectFriendListBean.setSelect(false);
                                    }
                                    // Admin callers see every other member. Other callers do not
                                    // see admins (isAdmin 1) or the first member of
                                    // groupUsersBeanList. The filter applies after the selection
                                    // step, so a hidden flagged member can still be in
                                    // selectedList.
                                    if (isSelfAdmin1) {
                                        dataList.add(selectFriendListBean);
                                    } else {
                                        if (groupUsersBean.getIsAdmin() != 1 && !groupUsersBean.getUserId().equals(groupUsersBeanList.get(0).getUserId())) {
                                            dataList.add(selectFriendListBean);
                                        }
                                    }
                                }
                            }
                        }

                        initRecyclerView();
                        initIndexBar();
                    }
                });
                break;
            case SEND_CARD_USERS:
                // Here groupId holds a user's accid rather than a group id. The server returns
                // that user's profile, which becomes the card target, and the friend list minus
                // that user is offered.
                xpFansModuleUtil.httpUserData(getSessionId(), groupId, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        SelectFriendListBean selectFriendListBean = (SelectFriendListBean) data;
                        mTargetHead = selectFriendListBean.getAvatar();
                        // The target's name prefers the local show name and falls back to the
                        // server nick when that name is empty.
                        mTargetName = MyRongIMUtil.getInstance(SelectUsersAct.this).getUserShowName(selectFriendListBean.getUserAccid());
                        if (TextUtils.isEmpty(mTargetName)) {
                            mTargetName = selectFriendListBean.getNick();
                        }
                        mTargetId = groupId;
                        friendBeanList = new ArrayList<>();
                        List<SelectFriendListBean> list = MyRongIMUtil.getInstance(SelectUsersAct.this).newGetFriendList();
                        for (SelectFriendListBean bean : list) {
                            friendBeanList.add(bean.getNewSelectFriendListBean());
                        }
                        dataList.clear();
                        for (SelectFriendListBean bean : friendBeanList) {
                            // String.valueOf turns a null accid into "null", so a bean without an
                            // accid is compared, not dereferenced.
                            if (!String.valueOf(bean.getUserAccid()).equals(mTargetId)) {
                                dataList.add(bean);
                            }
                        }

                        initRecyclerView();
                        initIndexBar();
                    }
                });
                break;
            // The target is a team; loadTeamInfo reads it from the cache or fetches it before the
            // list is built.
            case SEND_GROUP_CARD_USERS:
                loadTeamInfo();
                break;
            // Offers only friends who are not yet members. For example, friends A, B and C with
            // members B and X leave A and C. This mode loops over groupUsersBeanList without a
            // null check, so its starter must pass the member list.
            case ADD_GROUP_USERS:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list5 = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list5) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }
                dataList.clear();
                dataList.addAll(friendBeanList);
                for (int i = 0; i < groupUsersBeanList.size(); i++) {
                    for (int j = 0; j < friendBeanList.size(); j++) {
                        if (groupUsersBeanList.get(i).getUserId().equals(friendBeanList.get(j).getUserAccid())) {
                            // remove(Object) drops the bean by equality. The loop walks
                            // friendBeanList, not dataList, so removing from dataList inside the
                            // loop does not disturb the iteration.
                            dataList.remove(friendBeanList.get(j));
                        }
                    }
                }
                initRecyclerView();
                initIndexBar();
                break;
            case SEND_GROUP_QRCode:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list4 = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list4) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }
                dataList.clear();
                dataList.addAll(friendBeanList);

                initRecyclerView();
                initIndexBar();
                break;
            // Lists the other members for removal. All rows start unselected, and the same admin
            // and first-member filter as the red-pack list applies when the caller is not an
            // admin.
            case REMOVE_GROUP_USERS:
                dataList.clear();
                if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty()) {
                    boolean isSelfAdministrator = isSelfAdmin;
                    for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                        if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                            SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                            selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                            if (groupUsersBean.getAvatar() != null) {
                                selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                            }
                            selectFriendListBean.setNick(groupUsersBean.getNick());
                            selectFriendListBean.setSelect(false);
                            if (isSelfAdministrator) {
                                dataList.add(selectFriendListBean);
                            } else {
                                if (groupUsersBean.getIsAdmin() != 1 && !groupUsersBean.getUserId().equals(groupUsersBeanList.get(0).getUserId())) {
                                    dataList.add(selectFriendListBean);
                                }
                            }
                        }
                    }
                }

                initRecyclerView();
                initIndexBar();
                break;
            // Lists every other member and preselects the current admins (isAdmin non-zero). The
            // confirmed selection therefore starts from the existing admin set, and unticking a
            // row drops that member from the submitted ids.
            case SEND_MANAGEMENT_GRANT:
                dataList.clear();
                if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty()) {
                    for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                        if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                            SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                            selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                            // A null avatar makes toString() throw. The catch then skips only the
                            // avatar, and the member is still listed.
                            try {
                                selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            selectFriendListBean.setNick(groupUsersBean.getNick());
                            selectFriendListBean.setIsAdmin(groupUsersBean.getIsAdmin());
                            if (groupUsersBean.getIsAdmin() != 0) {
                                selectFriendListBean.setSelect(true);
                                selectedList.add(selectFriendListBean);
                            } else {
                                selectFriendListBean.setSelect(false);
                            }
                            dataList.add(selectFriendListBean);
                        }
                    }
                }

                initRecyclerView();
                initIndexBar();
                break;
            // Lists every other member, all unselected. setClickSelectItem keeps the pick to one
            // user because this is a single-pick mode.
            case SEND_MANAGEMENT_TRANSFER:
                dataList.clear();
                if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty()) {
                    for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                        if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                            SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                            selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                            if (groupUsersBean.getAvatar() != null) {
                                selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                            }
                            selectFriendListBean.setNick(groupUsersBean.getNick());
                            selectFriendListBean.setSelect(false);
                            dataList.add(selectFriendListBean);
                        }
                    }
                }

                initRecyclerView();
                initIndexBar();
                break;
            // Red-pack and poke share one list. Any exception while building a row, such as a null
            // avatar, drops that member's row completely, because the whole row build sits inside
            // the try.
            case SEND_GROUP_EXCLUSIVE_REDPACK:
            case SEND_GROUP_POKE:
                dataList.clear();
                if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty()) {
                    for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                        try {
                            if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                                SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                                selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                                selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                                selectFriendListBean.setNick(groupUsersBean.getNick());
                                selectFriendListBean.setSelect(false);
                                dataList.add(selectFriendListBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Rows whose accid matches an earlier pick's userId start selected. This restores
                // the previous choice when the screen is reopened from those flows.
                if (groupUsersBeans != null && groupUsersBeans.size() > 0) {
                    for (SelectFriendListBean bean : dataList) {
                        for (SelectUserListBean bean1 : groupUsersBeans) {
                            if (bean1.getUserId().equals(bean.getUserAccid())) {
                                bean.setSelect(true);
                                selectedList.add(bean);
                            }
                        }
                    }
                }

                initRecyclerView();
                initIndexBar();
                break;
            // Fetches the member list from the server instead of using the bundle, and the result
            // replaces groupUsersBeanList before rows are built.
            case SEND_GROUP_FACETIME:
                xpGroupModuleUtil.httpGroupUsers(getSessionId(), groupId, "", 1, 9999, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        JSONObject jsonObject = (JSONObject) data;
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        List<GroupUsersBean> list = GsonUtil.gsonToList(dataObj.optJSONArray("list"), GroupUsersBean.class);
                        groupUsersBeanList = list;

                        dataList.clear();
                        if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty()) {
                            for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                                if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                                    SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                                    selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                                    if (groupUsersBean.getAvatar() != null) {
                                        selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                                    }
                                    selectFriendListBean.setNick(groupUsersBean.getNick());
                                    selectFriendListBean.setSelect(false);
                                    dataList.add(selectFriendListBean);
                                }
                            }
                        }
                        initRecyclerView();
                        initIndexBar();
                    }
                });
                break;
            // Members come from the IM team provider, and updateTeamMember builds the rows.
            case GROUP_AIT_MEMBER:
                requestMembers();
                break;
            case GROUP_SEND_MSG:
                friendBeanList = new ArrayList<>();
                List<SelectFriendListBean> list6 = MyRongIMUtil.getInstance(this).newGetFriendList();
                for (SelectFriendListBean bean : list6) {
                    friendBeanList.add(bean.getNewSelectFriendListBean());
                }

                dataList.clear();
                dataList.addAll(friendBeanList);

                initRecyclerView();
                initIndexBar();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the provider's cached team when present, and otherwise fetches it. A failed fetch or a
     * null team shows a toast and closes the screen.
     */
    private void loadTeamInfo() {
        Team team = NimUIKit.getTeamProvider().getTeamById(groupId);
        if (team != null) {
            updateTeamInfo(team);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(groupId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onGetTeamInfoFailed();
                    }
                }
            });
        }
    }

    /**
     * Fetches the team's members. A failed or empty result does nothing, so the list stays unbuilt
     * and the adapters stay null.
     */
    private void requestMembers() {
        NimUIKit.getTeamProvider().fetchTeamMemberList(groupId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                if (success && (result != null && !result.isEmpty())) {
                    updateTeamMember(result);
                }
            }
        });
    }

    /**
     * Turns IM team members into GroupUsersBean entries and then into list rows. The display name
     * prefers the local remark and falls back to the team display name. isAdmin is 1 only for the
     * Manager type, so every other type, Owner included, gets 0.
     */
    private void updateTeamMember(List<TeamMember> result) {

        groupUsersBeanList = new ArrayList<>();

        for (int i = 0; i < result.size(); i++) {
            TeamMember teamMember = result.get(i);
            GroupUsersBean bean = new GroupUsersBean();
            bean.setUserId(teamMember.getAccount());
            String remarks = MyRongIMUtil.getInstance(this).getRemarks(teamMember.getAccount());
            if (TextUtils.isEmpty(remarks)) {
                bean.setNick(TeamHelper.getTeamMemberDisplayName(groupId, teamMember.getAccount()));
            } else {
                bean.setNick(remarks);
            }

            // The avatar comes from the user-info provider. When no info is available the avatar
            // stays unset and the row binder skips loading it.
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.getAccount());
            if (userInfo != null) {
                bean.setAvatar(userInfo.getAvatar());
            }

            // A missing extension map or a missing "isGagRed" key makes the cast or the unboxing
            // throw. The catch then leaves the bean's default value and the member is still
            // listed.
            try {
                Map<String, Object> map = teamMember.getExtension();
                int isGagRed = (Integer) map.get("isGagRed");
                bean.setIsGagRed(isGagRed);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // tmType stores the raw type value, while isAdmin keeps only the Manager/non-Manager
            // distinction.
            TeamMemberType tt = teamMember.getType();
            Log.e("SelectUsersAct", "type.getValue()=" + tt.getValue());
            bean.setTmType(tt.getValue());
            if (tt.getValue() == TeamMemberType.Manager.getValue()) {
                bean.setIsAdmin(1);
            } else {
                bean.setIsAdmin(0);
            }

            groupUsersBeanList.add(bean);
        }

        // Builds the rows the same way as the facetime branch: every member except the current
        // account, all unselected.
        dataList.clear();
        if (groupUsersBeanList != null && !groupUsersBeanList.isEmpty()) {
            for (GroupUsersBean groupUsersBean : groupUsersBeanList) {
                if (!NimUIKit.getAccount().equals(groupUsersBean.getUserId())) {
                    SelectFriendListBean selectFriendListBean = new SelectFriendListBean();
                    selectFriendListBean.setUserAccid(groupUsersBean.getUserId());
                    if (groupUsersBean.getAvatar() != null) {
                        selectFriendListBean.setAvatar(groupUsersBean.getAvatar().toString());
                    }
                    selectFriendListBean.setNick(groupUsersBean.getNick());
                    selectFriendListBean.setSelect(false);
                    dataList.add(selectFriendListBean);
                }
            }
        }

        initRecyclerView();
        initIndexBar();
    }

    /**
     * Acts only for SEND_GROUP_CARD_USERS. The team's icon and name become the card's target head
     * and name, groupId becomes the target id, and the full friend list is offered.
     */
    private void updateTeamInfo(final Team team) {
        if (type == SEND_GROUP_CARD_USERS) {
            mTargetHead = team.getIcon();
            mTargetName = team.getName();
            mTargetId = groupId;
            friendBeanList = new ArrayList<>();
            List<SelectFriendListBean> list6 = MyRongIMUtil.getInstance(this).newGetFriendList();
            for (SelectFriendListBean bean : list6) {
                friendBeanList.add(bean.getNewSelectFriendListBean());
            }
            dataList.clear();
            for (SelectFriendListBean bean : friendBeanList) {
                // Drops any friend whose accid equals the group id. Friend accids and team ids
                // normally differ, so the list usually stays whole.
                if (!String.valueOf(bean.getUserAccid()).equals(mTargetId)) {
                    dataList.add(bean);
                }
            }

            initRecyclerView();
            initIndexBar();
        }
    }

    /**
     * Shown when the team can't be read. The screen closes because card sending has no target
     * without it.
     */
    private void onGetTeamInfoFailed() {
        ToastHelper.showToast(this, getString(R.string.team_not_exist));
        finish();
    }


    /**
     * Creates the three adapters over the shared lists and binds them to their RecyclerViews. The
     * two list adapters bind rows almost alike, but the main one shows the local show name first
     * while search rows show the raw nick.
     */
    private void initRecyclerView() {
        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent)
                .orientation(LinearLayoutManager.VERTICAL)
                .build()
                .linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<SelectFriendListBean>(this, R.layout.item_select_users, dataList) {

            @Override
            public void convert(ViewHolder holder, SelectFriendListBean dataBean, int position) {
                LinearLayout llContentParent = (LinearLayout) holder.getView(R.id.ll_content_parent);
                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                ImageView ivBorder = (ImageView) holder.getView(R.id.iv_border);
                View viewDividerBottom = (View) holder.getView(R.id.view_divider_bottom);
                ImageView iv_liang = (ImageView) holder.getView(R.id.iv_liang);
                if (dataBean != null) {
                    // Shows the local show name when one exists and falls back to the bean's nick
                    // otherwise.
                    String showName = MyRongIMUtil.getInstance(getActivity()).getUserShowName(dataBean.getUserAccid());
                    if (TextUtils.isEmpty(showName)) {
                        tvName.setText(dataBean.getNick());
                    } else {
                        tvName.setText(showName);
                    }
                }
                if (dataBean.getAvatar() != null) {
                    GlideUtil.loadImageAppUrl(SelectUsersAct.this, dataBean.getAvatar(), ivHead);
                }
                // Remove mode uses its own selected icon; every other mode shares one selected
                // icon and one unselected icon.
                if (dataBean.isSelect()) {
                    GlideUtil.loadImage(SelectUsersAct.this, type != REMOVE_GROUP_USERS ? R.drawable.xx_sel : R.drawable.sel_delay, ivSelect);
                } else {
                    GlideUtil.loadImage(SelectUsersAct.this, R.drawable.xx_unsel, ivSelect);
                }
                // The listener is set again on every bind because recycled rows get a new position
                // and bean. It toggles the bean through setClickSelectItem.
                llContentParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickSelectItem(position, dataBean, ivSelect);
                    }
                });
                // Badge, border and text colour are reset before the lookup. Without this, a
                // recycled row that had shown a badged user would keep the badge and colour for a
                // plain one.
                iv_liang.setVisibility(View.GONE);
                ivBorder.setVisibility(View.GONE);
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_333333));
                try {
                    // Reads the user's extension JSON to decide on the badge. Any failure, such as
                    // no cached user info or malformed JSON, is caught and leaves the row in the
                    // plain state set above.
                    NimUserInfo userInfo = (NimUserInfo) NIMClient.getService(UserService.class).getUserInfo(dataBean.getUserAccid());
                    if (!TextUtils.isEmpty(userInfo.getExtension())) {
                        JSONObject obj = new JSONObject(userInfo.getExtension());
                        // optBoolean returns false and optInt returns 0 for missing keys, so a
                        // user without these keys gets no badge.
                        boolean flag = obj.optBoolean("isNiceNumbers");
                        int level = obj.optInt("niceNumbersLevel");
                        if (flag) {
                            iv_liang.setVisibility(View.VISIBLE);
                            ivBorder.setVisibility(View.VISIBLE);
                            CommonUtil.setLabelVIPColor(tvName, level);
                            CommonUtil.setLiangImageViewVIP(iv_liang, level);
                            CommonUtil.setLiangBorderVIP(ivBorder, level);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Set here and again in initIndexBar with the same adapter.
        recyclerViewContent.setAdapter(adapter);

        searchLayoutManager = new LayoutManagerTool.Builder(this, recyclerViewSearch)
                .orientation(LinearLayoutManager.VERTICAL)
                .build()
                .linearLayoutMgr();
        // Same row layout as the main list, over searchList. A tap toggles the shared bean, so the
        // main list agrees once it refreshes.
        searchAdapter = new BaseRecyclerAdapter<SelectFriendListBean>(this, R.layout.item_select_users, searchList) {

            @Override
            public void convert(ViewHolder holder, SelectFriendListBean dataBean, int position) {
                LinearLayout llContentParent = (LinearLayout) holder.getView(R.id.ll_content_parent);
                ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                View viewDividerBottom = (View) holder.getView(R.id.view_divider_bottom);
                ImageView iv_liang = (ImageView) holder.getView(R.id.iv_liang);
                ImageView ivBorder = (ImageView) holder.getView(R.id.iv_border);
                if (dataBean != null) {
                    // Search rows show the server nick, the same field the filter matched against.
                    tvName.setText(dataBean.getNick());
                }
                if (dataBean.getAvatar() != null) {
                    GlideUtil.loadImageAppUrl(SelectUsersAct.this, dataBean.getAvatar(), ivHead);
                }
                if (dataBean.isSelect()) {
                    GlideUtil.loadImage(SelectUsersAct.this, type != REMOVE_GROUP_USERS ? R.drawable.xx_sel : R.drawable.sel_delay, ivSelect);
                } else {
                    GlideUtil.loadImage(SelectUsersAct.this, R.drawable.xx_unsel, ivSelect);
                }
                llContentParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickSelectItem(position, dataBean, ivSelect);
                    }
                });
                iv_liang.setVisibility(View.GONE);
                ivBorder.setVisibility(View.GONE);
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_333333));
                try {
                    NimUserInfo userInfo = (NimUserInfo) NIMClient.getService(UserService.class).getUserInfo(dataBean.getUserAccid());
                    if (!TextUtils.isEmpty(userInfo.getExtension())) {
                        JSONObject obj = new JSONObject(userInfo.getExtension());
                        boolean flag = obj.optBoolean("isNiceNumbers");
                        int level = obj.optInt("niceNumbersLevel");
                        if (flag) {
                            iv_liang.setVisibility(View.VISIBLE);
                            ivBorder.setVisibility(View.VISIBLE);
                            CommonUtil.setLabelVIPColor(tvName, level);
                            CommonUtil.setLiangImageViewVIP(iv_liang, level);
                            CommonUtil.setLiangBorderVIP(ivBorder, level);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerViewSearch.setAdapter(searchAdapter);

        selectedLayoutManager = new LayoutManagerTool.Builder(this, recyclerViewSelected)
                .orientation(LinearLayoutManager.HORIZONTAL)
                .build()
                .linearLayoutMgr();
        // Strip items show only the avatar. A pick without an avatar shows whatever the recycled
        // view last held.
        selectAdapter = new BaseRecyclerAdapter<SelectFriendListBean>(this, R.layout.item_select_users_head, selectedList) {

            @Override
            public void convert(ViewHolder holder, SelectFriendListBean dataBean, int position) {
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                if (dataBean.getAvatar() != null) {
                    GlideUtil.loadImageAppUrl(SelectUsersAct.this, dataBean.getAvatar(), ivHead);
                }
            }
        };
        recyclerViewSelected.setAdapter(selectAdapter);
    }


    /**
     * Toggles one row while keeping bean.isSelect and selectedList in step. All three adapters are
     * then refreshed so the same bean looks alike everywhere. Single-pick modes clear other picks
     * first; for example, in transfer mode with A picked, tapping B leaves selectedList as [B].
     */
    private void setClickSelectItem(int position1, SelectFriendListBean bean, ImageView imageView) {
        if (bean.isSelect()) {
            bean.setSelect(false);
            // remove(Object) matches by equality, and the row bean is the same object that was
            // added, so it is found.
            selectedList.remove(bean);
            GlideUtil.loadImage(this, R.drawable.xx_unsel, imageView);
            setChangeRightText();
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            selectAdapter.notifyDataSetChanged();
        } else {
            // Forward, transfer, QR code, @member and goods share allow exactly one pick.
            if (type == SEND_TRANSPOND_MESSAGE || type == SEND_MANAGEMENT_TRANSFER
                    || type == SEND_GROUP_QRCode
                    || type == GROUP_AIT_MEMBER
                    || type == SHARE_GOODS_INFO) {
                // Only dataList beans are cleared. Search rows and the strip hold those same
                // objects, so they follow once the adapters refresh.
                for (SelectFriendListBean dataListBean : dataList) {
                    dataListBean.setSelect(false);
                }
                selectedList.clear();
            }
            bean.setSelect(true);
            // The tapped row's icon is set directly and the label is updated, then the adapters
            // rebind every row from the beans' flags.
            selectedList.add(bean);
            GlideUtil.loadImage(this, type != REMOVE_GROUP_USERS ? R.drawable.xx_sel : R.drawable.sel_delay, imageView);
            setChangeRightText();
            btnConfirm.setEnabled(true);
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            selectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the pick count on the button and enables it whenever something is picked. With nothing
     * picked, the button stays enabled only in the two modes where an empty submission is allowed.
     */
    private void setChangeRightText() {
        if (selectedList.size() != 0) {
            setBtnConfirmText(selectedList.size());
            btnConfirm.setEnabled(true);
        } else {
            // This branch is reached only when selectedList is empty, so its own size check always
            // holds here.
            if (selectedList.size() == 0 && (type == SEND_MANAGEMENT_GRANT || type == SET_NO_RED_PACK)) {
                setBtnConfirmText(0);
                btnConfirm.setEnabled(true);
            } else {
                setBtnConfirmText(0);
                btnConfirm.setEnabled(false);
            }
        }
    }

    /**
     * Adds a new sticky-header decoration over dataList and wires indexBar to the same data and to
     * layoutManager. It must run after initRecyclerView, which creates adapter and layoutManager.
     */
    private void initIndexBar() {
        recyclerViewContent.setAdapter(adapter);
        recyclerViewContent.addItemDecoration(mySuspensionDecoration = new MySuspensionDecoration(this, dataList));
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager
        // Any exception from loading the index data is dropped. The list still shows, just without
        // a working index.
        try {
            indexBar.setmSourceDatas(dataList)
                    .invalidate();
        } catch (Exception e) {
        }
        mySuspensionDecoration.setColorTitleBg(Color.parseColor("#FFF9F9F9"));
        mySuspensionDecoration.setColorTitleFont(Color.parseColor("#FF0A0A0A"));
        // Header font and height are converted from 14sp and 28dp to pixels for the current
        // screen, and the float is truncated. For example, 28dp at density 3.0 gives 84 pixels.
        mySuspensionDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mySuspensionDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()));

        // Points the decoration at dataList again, which it already received in its constructor.
        mySuspensionDecoration.setmDatas(dataList);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_select_users;
    }


    /**
     * Reads the launch arguments. Missing ints default to 0, missing booleans to false, and
     * missing strings or lists to null. The extras used by one mode only are read only in that
     * mode.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        this.type = bundle.getInt("type");
        groupId = bundle.getString("groupId");
        isLord = bundle.getBoolean("isLord");
        isOpen = bundle.getBoolean("isOpen");
        isSelfAdmin = bundle.getBoolean("isSelfAdmin");
        // getParcelableArrayList returns null when the key is absent. The branches of initData()
        // differ in whether they check for that.
        groupUsersBeanList = bundle.getParcelableArrayList("groupUsersBeanList");
        if (SEND_GROUP_EXCLUSIVE_REDPACK == type
                || SEND_GROUP_POKE == type) {
            groupUsersBeans = bundle.getParcelableArrayList("groupUsersBeans");
        }
        if (SEND_GROUP_FACETIME == type) {
            mediaType = bundle.getInt("mediaType");
        }
        if (SEND_GROUP_QRCode == type) {
            filePath = bundle.getString("filePath");
        }
        if (SHARE_GOODS_INFO == type) {
            mGoodsInfoBean = (GoodsInfoBean) bundle.getSerializable("goodsinfo");
        }
    }

    /**
     * Loading hook from the base class. It runs the mode switch in initData() without arguments.
     */
    @Override
    public void initNetLink() {
        initData();
    }

    /**
     * Picks the label string for the mode and appends the count in full-width brackets when it is
     * positive. For example, three picks in remove mode give the remove label followed by "（3）",
     * and zero picks give the bare label.
     */
    private void setBtnConfirmText(int a) {
        if (REMOVE_GROUP_USERS == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title2) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title2));
            }
        } else if (ADD_GROUP_USERS == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title3) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title3));
            }
        } else if (SEND_MANAGEMENT_GRANT == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title4) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title4));
            }
        } else if (SET_NO_RED_PACK == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title6) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title6));
            }
        } else if (SEND_MANAGEMENT_TRANSFER == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title5) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title5));
            }
        } else if (SEND_GROUP_POKE == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title7) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title7));
            }
        } else if (CREATE_GROUP_CHAT == type) {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_creategroup) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_creategroup));
            }
        } else {
            if (a > 0) {
                btnConfirm.setText(getString(R.string.selectusers_act_title) + "（" + a + "）");
            } else {
                btnConfirm.setText(getString(R.string.selectusers_act_title));
            }
        }
    }

    /**
     * Sets the title and the starting button label per mode. The create-group title uses the
     * generic string, while its button shows the create label.
     */
    @Override
    protected void initTitle() {
        if (REMOVE_GROUP_USERS == type) {
            setTitle(true, getString(R.string.selectusers_act_title2));
            btnConfirm.setText(getString(R.string.selectusers_act_title2));
        } else if (ADD_GROUP_USERS == type) {
            setTitle(true, getString(R.string.selectusers_act_title3));
            btnConfirm.setText(getString(R.string.selectusers_act_title3));
        } else if (SEND_MANAGEMENT_GRANT == type) {
            setTitle(true, getString(R.string.selectusers_act_title4));
            btnConfirm.setText(getString(R.string.selectusers_act_title4));
        } else if (SET_NO_RED_PACK == type) {
            setTitle(true, getString(R.string.selectusers_act_title6));
            btnConfirm.setText(getString(R.string.selectusers_act_title6));
        } else if (SEND_MANAGEMENT_TRANSFER == type) {
            setTitle(true, getString(R.string.selectusers_act_title5));
            btnConfirm.setText(getString(R.string.selectusers_act_title5));
        } else if (SEND_GROUP_POKE == type) {
            setTitle(true, getString(R.string.selectusers_act_title7));
            btnConfirm.setText(getString(R.string.selectusers_act_title7));
        } else if (CREATE_GROUP_CHAT == type) {
            setTitle(true, getString(R.string.selectusers_act_title));
            btnConfirm.setText(getString(R.string.selectusers_act_creategroup));
        } else {
            setTitle(true, getString(R.string.selectusers_act_title));
            btnConfirm.setText(getString(R.string.selectusers_act_title));
        }
    }

    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Performs the mode's action on the current picks. It goes ahead when something is picked, and
     * always in SEND_MANAGEMENT_GRANT and SET_NO_RED_PACK; otherwise it shows a prompt toast. ids
     * is rebuilt first because most branches send it or post it.
     */
    private void confirmAction() {
        if ((selectedList != null && !selectedList.isEmpty() && selectedList.size() > 0) || SEND_MANAGEMENT_GRANT == type || SET_NO_RED_PACK == type) {
            ids = "";
            // The last accid gets no comma. For example, picks x and y give "x,y", and an empty
            // selection gives "".
            for (int i = 0; i < selectedList.size(); i++) {
                if (i == selectedList.size() - 1) {
                    ids = ids + selectedList.get(i).getUserAccid();
                } else {
                    ids = ids + selectedList.get(i).getUserAccid() + ",";
                }
            }
            // Creates a group with the picked ids. On success the screen closes, MY_CREATE_GROUP
            // is posted and the new team session opens with the id found in "data". An error
            // enables the button again.
            if (CREATE_GROUP_CHAT == type) {
                showLoading();
                btnConfirm.setEnabled(false);
                xpGroupModuleUtil.httpCreateGroup(getSessionId(), null, ids, null, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        hiddenLoading();
                        // finish() only asks the Activity to close, so the lines after it still
                        // run. The event is posted and the session is started.
                        finish();
                        JSONObject object = (JSONObject) data;
                        Log.e("SelectUsersAct", "xpGroupModuleUtil=" + object.toString());
                        String groupId = object.optString("data");
                        int x = 0;
                        for (int i = 0; i < ids.length(); i++) {
                            if (String.valueOf(ids.charAt(i)).equals(",")) {
                                x++;
                            }
                        }

                        postEvent(MessageEvent.MY_CREATE_GROUP);
                        SessionHelper.startTeamSession(getActivity(), groupId);
                    }


                    @Override
                    public void error(Object errorMsg) {
                        super.error(errorMsg);
                        hiddenLoading();
                        btnConfirm.setEnabled(true);
                    }
                });
            } else if (ADD_GROUP_USERS == type) {
                // Someone who is not the owner, inviting into a group flagged open, must give a
                // reason, so the dialog takes over. Otherwise the picks go back as an Activity
                // result, the same way removal does.
                if (!isLord && isOpen) {
                    nowIds = ids;
                    joinGroupReasonDialog.getDialog().show();
                } else {
                    // Disabled before returning so a second tap cannot deliver the result twice.
                    btnConfirm.setEnabled(false);
                    ArrayList<String> idList = new ArrayList<>();
                    ArrayList<String> nickList = new ArrayList<>();
                    for (SelectFriendListBean bean : selectedList) {
                        idList.add(bean.getUserAccid());
                        nickList.add(bean.getNick());
                    }
                    onSelected(idList, nickList);
                }
            } else if (REMOVE_GROUP_USERS == type) {
                btnConfirm.setEnabled(false);
                ArrayList<String> idList = new ArrayList<>();
                ArrayList<String> nickList = new ArrayList<>();
                for (SelectFriendListBean bean : selectedList) {
                    idList.add(bean.getUserAccid());
                    nickList.add(bean.getNick());
                }
                onSelected(idList, nickList);
            } else if (SEND_CARD_USERS == type || SEND_GROUP_CARD_USERS == type) {
                // The dialog previews the target and the first pick's nick, but its confirm
                // handler sends a card for every pick.
                sendCardDialog.setShowInfo(type, mTargetName, mTargetHead, selectedList.get(0).getNick());
                sendCardDialog.getDialog().show();
            } else if (SEND_TRANSPOND_MESSAGE == type) {
            } else if (SEND_GROUP_PASSWORD == type) {
                // The preview shows the same code line that the dialog's confirm handler appends
                // to each text.
                nowIds = ids;
                sendPassword.setShowInfo(mTargetName, mTargetHead, GroupChatDetailsAct.GROUP_CODE_MARKER + groupId, "", true);
                sendPassword.getDialog().show();
            } else if (SEND_MANAGEMENT_GRANT == type) {
                // Asks for confirmation first, and the left button is the one that confirms. On
                // success only the event is posted with ids; onEventBusListener closes the screen
                // on that event id.
                new MySpecificDialog.Builder(getActivity()).strTitle("消息通知").strLeft("确定").strRight("取消")
                        .strMessage("设置管理员后，该好友能有群主一样的管理权限；")
                        .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                            @Override
                            public void onLeftBtnFun(Dialog myDialog) {
                                myDialog.dismiss();
                                btnConfirm.setEnabled(false);
                                xpGroupModuleUtil.httpAddAdmin(groupId, ids, new RequestCallBack() {
                                    @Override
                                    public void success(Object data) {
                                        postEvent(MessageEvent.MY_GROUP_MANAGEMENT, ids);
                                    }

                                    @Override
                                    public void error(Object data) {
                                        super.error(data);
                                        btnConfirm.setEnabled(true);
                                    }
                                });
                            }

                            @Override
                            public void onRightBtnFun(Dialog myDialog) {
                                btnConfirm.setEnabled(true);
                                myDialog.dismiss();
                            }
                        }).buildDialog().show();
            } else if (SET_NO_RED_PACK == type) {
                // Submits the full set of flagged ids, possibly empty. On success it shows a
                // toast, posts MY_NO_RED_PACK and closes.
                btnConfirm.setEnabled(false);
                xpGroupModuleUtil.httpGroupBatchSetGagRed(groupId, ids, new RequestCallBack() {
                    @Override
                    public void success(Object data) {
                        showToast("设置成功");
                        postEvent(MessageEvent.MY_NO_RED_PACK);
                        finish();
                    }

                    @Override
                    public void error(Object data) {
                        super.error(data);
                        btnConfirm.setEnabled(true);
                    }
                });
            } else if (SEND_MANAGEMENT_TRANSFER == type) {
                // Confirmation before handing over the group. On confirm only the event is posted,
                // with the one picked accid; onEventBusListener then closes the screen on that
                // event id.
                new MySpecificDialog.Builder(getActivity()).strTitle("消息通知").strLeft("确定").strRight("取消")
                        .strMessage("\n设置新的群主后，\n你的群主身份将失效")
                        .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                            @Override
                            public void onLeftBtnFun(Dialog myDialog) {
                                myDialog.dismiss();
                                btnConfirm.setEnabled(false);
                                postEvent(MessageEvent.MY_GROUP_LOAD_REMOVE, selectedList.get(0).getUserAccid());
                            }

                            @Override
                            public void onRightBtnFun(Dialog myDialog) {
                                myDialog.dismiss();
                                btnConfirm.setEnabled(true);
                            }
                        }).buildDialog().show();
            } else if (SEND_GROUP_EXCLUSIVE_REDPACK == type) {
                // Converts the picks to SelectUserListBean entries with id and avatar, and posts
                // them with ids for whichever screen listens for MY_SELECT_GTOUP_RED_ENVELOPE.
                List<SelectUserListBean> defaultSelectDataList = new ArrayList<>();
                for (SelectFriendListBean dataListBean3 : selectedList) {
                    SelectUserListBean selectUserListBean = new SelectUserListBean();
                    selectUserListBean.setUserId(String.valueOf(dataListBean3.getUserAccid()));
                    selectUserListBean.setHead(dataListBean3.getAvatar());
                    defaultSelectDataList.add(selectUserListBean);
                }
                postEvent(MessageEvent.MY_SELECT_GTOUP_RED_ENVELOPE, ids, defaultSelectDataList);
                finish();
            } else if (SEND_GROUP_POKE == type) {
                // Same conversion, plus a display name that prefers the local show name. The
                // result goes back through setResult under EXTRA_IDS and EXTRA_DATALIST rather
                // than through an event.
                List<SelectUserListBean> defaultSelectDataList = new ArrayList<>();
                for (SelectFriendListBean dataListBean3 : selectedList) {
                    SelectUserListBean selectUserListBean = new SelectUserListBean();
                    selectUserListBean.setUserId(String.valueOf(dataListBean3.getUserAccid()));
                    selectUserListBean.setHead(dataListBean3.getAvatar());
                    String name = MyRongIMUtil.getInstance(this).getUserShowName(dataListBean3.getUserAccid());
                    if (TextUtils.isEmpty(name)) {
                        name = dataListBean3.getNick();
                    }
                    selectUserListBean.setNick(name);
                    defaultSelectDataList.add(selectUserListBean);
                }

                Log.e("SelectUsersAct", "MY_SELECT_GROUP_POKE1");
                Intent intent = new Intent();
                intent.putExtra(EXTRA_IDS, ids);
                intent.putExtra(EXTRA_DATALIST, (ArrayList) defaultSelectDataList);
                setResult(RESULT_OK, intent);
                finish();
            } else if (SEND_GROUP_FACETIME == type) {
                // Collects the picked accids and starts an outgoing team call. The team name is
                // used as the title when the team is cached, and groupId otherwise. A fresh random
                // UUID string is passed for each call.
                final ArrayList<String> list = new ArrayList<>();
                for (SelectFriendListBean bean : selectedList) {
                    list.add(String.valueOf(bean.getUserAccid()));
                }
                Team team = NimUIKit.getTeamProvider().getTeamById(groupId);
                AVChatKit.outgoingTeamCall(this, false, groupId, UUID.randomUUID().toString(), list, team == null ? groupId : team.getName());
                finish();
            } else if (SEND_GROUP_QRCode == type) {
                // Stores the single pick as mTargetId, shows the image dialog and disables the
                // button. The dialog's failure or cancel handler enables it again.
                SelectFriendListBean dataListBean = selectedList.get(0);
                mTargetId = String.valueOf(dataListBean.getUserAccid());
                String name = MyRongIMUtil.getInstance(getActivity()).getUserShowName(dataListBean.getUserAccid());
                sendStarDialog.setShowImage(SessionTypeEnum.Team.getValue(), TextUtils.isEmpty(name) ? dataListBean.getNick() : name,
                        dataListBean.getAvatar(), new File(filePath));
                sendStarDialog.getDialog().show();
                btnConfirm.setEnabled(false);
            } else if (SHARE_GOODS_INFO == type) {
                // Same pattern as the QR branch, but the dialog previews mGoodsInfoBean instead of
                // an image file.
                SelectFriendListBean dataListBean = selectedList.get(0);
                mTargetId = String.valueOf(dataListBean.getUserAccid());
                String name = MyRongIMUtil.getInstance(getActivity()).getUserShowName(dataListBean.getUserAccid());
                sendGoodsInfoDialog.setShowImage(SessionTypeEnum.Team.getValue(), TextUtils.isEmpty(name) ?
                                dataListBean.getNick() : name,
                        dataListBean.getAvatar(), mGoodsInfoBean);
                sendGoodsInfoDialog.getDialog().show();
                btnConfirm.setEnabled(false);
            } else if (GROUP_AIT_MEMBER == type) {
                if (selectedList.size() <= 0) {
                    return;
                }
                // Fetches the picked member and returns it as the result, with RESULT_TYPE set to
                // 2. When the fetch fails the screen just stays open.
                NimUIKit.getTeamProvider().fetchTeamMember(groupId,
                        selectedList.get(0).getUserAccid(), new SimpleCallback<TeamMember>() {
                            @Override
                            public void onResult(boolean success, TeamMember result, int code) {
                                if (success && result != null) {
                                    Intent data = new Intent();
                                    data.putExtra(RESULT_TYPE, 2);
                                    data.putExtra("data", result);
                                    SelectUsersAct.this.setResult(Activity.RESULT_OK, data);
                                    SelectUsersAct.this.finish();
                                }
                            }
                        });
            } else if (GROUP_SEND_MSG == type) {
                // Posts the picks with ids for the MY_SELECT_GROUP_SEND_USERS listener and closes.
                // Each pick is passed through getNewSelectFriendListBean first.
                List<SelectFriendListBean> selectDataList = new ArrayList<>();
                for (SelectFriendListBean dataListBean1 : selectedList) {
                    selectDataList.add(dataListBean1.getNewSelectFriendListBean());
                }
                postEvent(MessageEvent.MY_SELECT_GROUP_SEND_USERS, ids, selectDataList);
                finish();
            }
        } else {
            showToast(R.string.toast_select_user);
        }
    }

    /**
     * ButterKnife routes the confirm button's click here.
     */
    @OnClick({R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirmAction();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the screen on the event ids posted by the create, transfer and grant branches. It
     * also reacts when another screen posts those same ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent messageEvent) {
        if (messageEvent.getId() == MessageEvent.MY_CREATE_GROUP) {
            finish();
        }
        if (messageEvent.getId() == MessageEvent.MY_GROUP_LOAD_REMOVE) {
            finish();
        }
        if (messageEvent.getId() == MessageEvent.MY_GROUP_MANAGEMENT) {
            finish();
        }
    }

    /**
     * Returns the picked accids under RESULT_DATA and their nicks under "result_name", both in
     * selection order, and then closes.
     */
    public void onSelected(ArrayList<String> accounts, ArrayList<String> names) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(SelectUsersAct.RESULT_DATA, accounts);
        intent.putStringArrayListExtra("result_name", names);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Result and extra keys shared with the callers that read this screen's results.
     */
    public static final String RESULT_TYPE = "type";
    public static final String EXTRA_IDS = "extra_ids";
    public static final String EXTRA_DATALIST = "extra_datalist";
    public static final String RESULT_DATA = "RESULT_DATA";
    public static final String RESULT_NAME = "RESULT_NAME";

    /**
     * Each static starter puts type plus the extras its modes read in initData(Bundle). A mode
     * started through a starter that lacks its extras gets null or default values.
     */
    public static void actionStart(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, SelectUsersAct.class, bundle);
    }

    public static void actionStart(Context context, int type, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("filePath", filePath);
        IntentUtil.intentToActivity(context, SelectUsersAct.class, bundle);
    }

    /**
     * For SEND_CARD_USERS the "groupId" extra carries the chat partner's accid, as the card branch
     * of initData() expects.
     */
    public static void sendCardActionStart(Context context, int type, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        IntentUtil.intentToActivity(context, SelectUsersAct.class, bundle);
    }

    /**
     * Casts context to Activity, so the caller must be an Activity. The picked member comes back
     * under REQUEST_CODE.
     */
    public static void aitMemberActionStart(Context context, int type, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        IntentUtil.intentToActivity((Activity) context, SelectUsersAct.class, bundle, REQUEST_CODE);
    }

    /**
     * Goods travel as a Serializable extra, and initData(Bundle) reads them back with
     * getSerializable.
     */
    public static void shareGoodsActionStart(Context context, int type, GoodsInfoBean goodsInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("goodsinfo", goodsInfoBean);
        IntentUtil.intentToActivity(context, SelectUsersAct.class, bundle);

    }

    /**
     * Without isSelfAdmin the flag reads false, so the remove list hides admins and the first
     * member.
     */
    public static void removeUserActionStart(Activity activity, int type, String groupId, List<GroupUsersBean> dataList) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        bundle.putParcelableArrayList("groupUsersBeanList", (ArrayList<? extends Parcelable>) dataList);
        IntentUtil.intentToActivity(activity, SelectUsersAct.class, bundle);
    }

    /**
     * Like the overload above, but it passes the caller's admin flag and asks for a result under
     * requestCode.
     */
    public static void removeUserActionStart(Activity activity, int type, String groupId, List<GroupUsersBean> dataList, int requestCode, boolean isAdmin) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        bundle.putParcelableArrayList("groupUsersBeanList", (ArrayList<? extends Parcelable>) dataList);
        bundle.putBoolean("isSelfAdmin", isAdmin);
        IntentUtil.intentToActivity(activity, SelectUsersAct.class, bundle, requestCode);
    }


    /**
     * Group member starter used without a request code, so no Activity result comes back through
     * it.
     */
    public static void actionStartGroup(Context context, int type, String groupId, List<GroupUsersBean> dataList, boolean isAdmin) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", groupId);
        bundle.putParcelableArrayList("groupUsersBeanList", (ArrayList<? extends Parcelable>) dataList);
        bundle.putBoolean("isSelfAdmin", isAdmin);
        IntentUtil.intentToActivity(context, SelectUsersAct.class, bundle);
    }

    /**
     * Add-members starter. It carries isLord and isOpen, which decide in confirmAction whether a
     * join reason is asked.
     */
    public static void actionStart(Activity activity, int type, String discussionId, boolean isLord, boolean isOpen, List<GroupUsersBean> dataList, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", discussionId);
        bundle.putBoolean("isLord", isLord);
        bundle.putBoolean("isOpen", isOpen);
        bundle.putParcelableArrayList("groupUsersBeanList", (ArrayList<? extends Parcelable>) dataList);
        IntentUtil.intentToActivity(activity, SelectUsersAct.class, bundle, requestCode);
    }

    /**
     * Red-pack and poke starter. dataList holds the earlier picks to preselect, and dataList2
     * holds the member list to show.
     */
    public static void actionStart(Activity activity, int type, String discussionId, List<SelectUserListBean> dataList,
                                   List<GroupUsersBean> dataList2) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", discussionId);
        bundle.putParcelableArrayList("groupUsersBeans", (ArrayList<? extends Parcelable>) dataList);
        bundle.putParcelableArrayList("groupUsersBeanList", (ArrayList<? extends Parcelable>) dataList2);
        IntentUtil.intentToActivity(activity, SelectUsersAct.class, bundle);
    }

    public static void actionStart(Activity activity, int type, String discussionId, List<SelectUserListBean> dataList,
                                   List<GroupUsersBean> dataList2, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", discussionId);
        bundle.putParcelableArrayList("groupUsersBeans", (ArrayList<? extends Parcelable>) dataList);
        bundle.putParcelableArrayList("groupUsersBeanList", (ArrayList<? extends Parcelable>) dataList2);
        IntentUtil.intentToActivity(activity, SelectUsersAct.class, bundle, requestCode);
    }

    /**
     * Facetime starter. The member list is fetched later, so only groupId and mediaType are
     * passed.
     */
    public static void actionStart(Context context, int type, String discussionId, int mediaType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupId", discussionId);
        bundle.putInt("mediaType", mediaType);
        IntentUtil.intentToActivity(context, SelectUsersAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
