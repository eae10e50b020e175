/*
 * Shows an invited group's name, avatar and member count, fetched by the invite code, and lets the
 * user join it. initViewAndUtil loads the group details into groupDetailsBean and only then
 * enables the join button. onViewClicked reads joinMode from that bean and either opens
 * InviteGroupJoinDialog, whose callback sends a join request with the text it returns, or joins at
 * once with no text. After a join counted as successful or already existing, the code posts
 * MY_JOIN_GROUP, and onEventBusListener finishes the activity when it receives that event. The
 * code and type come from extras set by the actionStart overloads and read in initData.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.GroupDetailsBean;
import com.solratix.syk.bean.StrangeGroupBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.message.util.XPFansModuleUtil;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.xp.XPRongIMUtil;
import com.solratix.syk.widget.dialog.InviteGroupJoinDialog;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 邀请加入群聊
 */
public class InviteGroupChatAct extends MyTitleBarActivity {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_join)
    Button btnJoin;


    /**
     * Invite code read in initData; it is sent both to fetch the group details and with every join
     * request.
     */
    private String code;
    private int type;
    private String inviteId;//邀请id
    private XPRongIMUtil xpRongIMUtil;
    private XPFansModuleUtil xpFansModuleUtil;
    private XPGroupModuleUtil xpGroupModuleUtil;
    private GroupDetailsBean groupDetailsBean;
    private StrangeGroupBean strangeGroupBean;
    private InviteGroupJoinDialog inviteGroupJoinDialog;

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.colorF6F6F6);
        xpRongIMUtil = new XPRongIMUtil(this);
        xpFansModuleUtil = new XPFansModuleUtil(this);
        xpGroupModuleUtil = new XPGroupModuleUtil(getActivity());
        // Stays disabled until the details request succeeds, because onViewClicked dereferences
        // groupDetailsBean, which is null until then.
        btnJoin.setEnabled(false);
        xpFansModuleUtil.httpGetGroupMessage(getSessionId(), code, new RequestCallBack() {
            @Override
            public void success(Object object) {
                JSONObject jsonObject = ((JSONObject) object).optJSONObject("data");
                groupDetailsBean = GsonUtil.gsonToBean(jsonObject, GroupDetailsBean.class);
                if (groupDetailsBean.getName() != null)
                    tvName.setText(groupDetailsBean.getName());
                if (groupDetailsBean.getImage() != null)
                    GlideUtil.loadImageAppGroupUrl(InviteGroupChatAct.this, groupDetailsBean.getImage().toString(), ivHead);
                // The button label carries the member count, filled into the text_total_x_people
                // format string.
                btnJoin.setText(String.format(getString(R.string.text_total_x_people), groupDetailsBean.getNum()));
                btnJoin.setEnabled(true);
            }
        });
        // Built once here, so every joinMode 1 click reuses the same dialog.
        initDialog();
    }

    private void initDialog() {
        inviteGroupJoinDialog = new InviteGroupJoinDialog(getActivity());
        inviteGroupJoinDialog.setRequestCallBack(new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The dialog hands back the text the user entered, and it becomes the join
                // request's third argument, where the direct path sends null.
                String content = (String) object;
                xpFansModuleUtil.httpJoinGroup(getSessionId(), code, content, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        JSONObject jsonObject = ((JSONObject) object);
                        String desc = jsonObject.optString("desc");
                        // A desc containing 加入成功 (joined successfully) counts as an immediate join
                        // and opens the group's team session by its tid; any other success desc is
                        // shown as a toast, or a fallback string when it is empty.
                        if (desc.indexOf("加入成功") != -1) {
                            SessionHelper.startTeamSession(InviteGroupChatAct.this, groupDetailsBean.getTid());
                        } else {
                            if (!TextUtils.isEmpty(desc))
                                showToast(desc);
                            else
                                showToast(R.string.toast_join_group_succeed2);
                        }
                        // Posted on every success branch; onEventBusListener answers it by
                        // finishing this screen.
                        postEvent(MessageEvent.MY_JOIN_GROUP);
                    }

                    @Override
                    public void error(Object error) {
                        JSONObject jsonObject = ((JSONObject) error);
                        String desc = jsonObject.optString("desc");
                        // A desc containing 已存在 (already exists) is treated as already being a
                        // member, so the session opens and the same finish event is posted; any
                        // other error only shows its desc.
                        if (desc.indexOf("已存在") != -1) {
                            SessionHelper.startTeamSession(InviteGroupChatAct.this, groupDetailsBean.getTid());
                            postEvent(MessageEvent.MY_JOIN_GROUP);
                        } else {
                            showToast(desc);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.invitegroupchat_act_title));
    }

    public static void actionStart(Context context, String code, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, InviteGroupChatAct.class, bundle);
    }

    public static void actionStart(Context context, String code, String inviteId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("type", type);
        bundle.putString("inviteId", inviteId);
        IntentUtil.intentToActivity(context, InviteGroupChatAct.class, bundle);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getString returns null when the extra is missing, so a launch without a code leaves code
        // null.
        this.code = savedInstanceState.getString("code");
        this.type = savedInstanceState.getInt("type");
        // inviteId is read only for type 1, so with any other type it stays null even if it was
        // passed.
        if (type == 1) {
            inviteId = savedInstanceState.getString("inviteId");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_join)
    public void onViewClicked() {
        // joinMode 1 routes through the dialog to collect text first; every other value joins at
        // once with null text.
        if (groupDetailsBean.getJoinMode() == 1) {
            inviteGroupJoinDialog.show();
        } else {
            xpFansModuleUtil.httpJoinGroup(getSessionId(), code, null, new RequestCallBack() {
                @Override
                public void success(Object object) {
                    JSONObject jsonObject = ((JSONObject) object);
                    String desc = jsonObject.optString("desc");
                    showToast(desc);
                    GroupDetailsBean bean = groupDetailsBean;
                    postEvent(MessageEvent.MY_JOIN_GROUP);
                }

                @Override
                public void error(Object error) {
                    JSONObject jsonObject = ((JSONObject) error);
                    String desc = jsonObject.optString("desc");
                    // Unlike the dialog path, an already-exists error here only shows a 已在群聊中
                    // (already in the group) toast, without opening the session or posting the
                    // finish event.
                    if (desc.indexOf("已存在") != -1) {
                        showToast("已在群聊中");
                    } else {
                        showToast(desc);
                    }
                }
            });
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_invite_group_chat;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent messageEvent) {
        // Only MY_JOIN_GROUP is handled; other event ids are ignored.
        switch (messageEvent.getId()) {
            case MessageEvent.MY_JOIN_GROUP:
                finish();
                break;
            default:
                break;
        }
    }
}
