/*
 * Shows a group's name with its member count and opens pickers that act on the group. initNetLink
 * reads ownership from the IM service's cached team, loads the member list from the backend and,
 * in a separate request, whether joining is open. The click handlers read these fields at tap
 * time, so they pass the latest loaded values. The add and remove pickers return ids to
 * onActivityResult, which invites through the backend or removes through the IM service. An owner
 * transfer arrives as an event, and every success reloads through initNetLink.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.GroupDetailsBean;
import com.solratix.syk.bean.GroupUsersBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.utils.xp.XPRongIMUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * 群聊信息: a group's name and members, and the member pickers (SelectUsersAct) that change them; opened from the
 * group's chat. Invited friends join through the backend, removal and a new owner go through the IM service.
 */
public class GroupChatDetailsAct extends MyTitleBarActivity {
    /**
     * These codes tell onActivityResult which picker has returned.
     */
    private static final int REQUEST_ADD = 1, REQUEST_REMOVE = 2;
    /** AVChatType.VIDEO */
    private static final int MEDIA_VIDEO = 2;
    /** What a group's code holds before its id; the same marker as a copied join-group text. */
    static final String GROUP_CODE_MARKER = "SY:JoinChatGroupFromCode:";

    private String groupId;
    /**
     * Both stay false until their requests answer, so a picker opened earlier receives false.
     */
    private boolean isLord, isOpen;
    /**
     * The same list object is cleared and refilled, so the pickers always receive the last loaded
     * list.
     */
    private final ArrayList<GroupUsersBean> members = new ArrayList<>();
    private XPGroupModuleUtil xpGroupModuleUtil;

    public static void actionStart(Context context, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        IntentUtil.intentToActivity(context, GroupChatDetailsAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        groupId = bundle.getString("groupId");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_group_chat_details;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "群聊信息");
    }

    @Override
    public void initViewAndUtil() {
        xpGroupModuleUtil = new XPGroupModuleUtil(this);
        findViewById(R.id.tv_add_member).setOnClickListener(v -> SelectUsersAct.actionStart(this, SelectUsersAct.ADD_GROUP_USERS, groupId, isLord, isOpen, members, REQUEST_ADD));
        findViewById(R.id.tv_remove_member).setOnClickListener(v -> SelectUsersAct.removeUserActionStart(this, SelectUsersAct.REMOVE_GROUP_USERS, groupId, members, REQUEST_REMOVE, isLord));
        findViewById(R.id.tv_set_admin).setOnClickListener(v -> SelectUsersAct.actionStartGroup(this, SelectUsersAct.SEND_MANAGEMENT_GRANT, groupId, members, isLord));
        findViewById(R.id.tv_transfer).setOnClickListener(v -> SelectUsersAct.actionStartGroup(this, SelectUsersAct.SEND_MANAGEMENT_TRANSFER, groupId, members, isLord));
        findViewById(R.id.tv_send_password).setOnClickListener(v -> SelectUsersAct.sendCardActionStart(this, SelectUsersAct.SEND_GROUP_PASSWORD, groupId));
        findViewById(R.id.tv_video_call).setOnClickListener(v -> SelectUsersAct.actionStart(this, SelectUsersAct.SEND_GROUP_FACETIME, groupId, MEDIA_VIDEO));
        findViewById(R.id.tv_no_red_pack).setOnClickListener(v -> SelectUsersAct.actionStartGroup(this, SelectUsersAct.SET_NO_RED_PACK, groupId, members, isLord));
        findViewById(R.id.tv_qrcode_to_friend).setOnClickListener(v -> SelectUsersAct.actionStart(this, SelectUsersAct.SEND_GROUP_QRCode, groupQRcode()));
        findViewById(R.id.tv_qrcode_to_group).setOnClickListener(v -> SelectGroupAct.actionStart(this, SelectGroupAct.SEND_GROUP_QRCode, groupQRcode()));
    }

    /** The group's QR code as a picture to share; scanning it (ScanQRcodeAct) opens the group's join page. */
    private String groupQRcode() {
        // One file per group in the cache dir, overwritten on each call.
        File file = new File(getCacheDir(), "group_qrcode_" + groupId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The code's content is the marker followed by the id; for group "123" it is the
            // marker then "123".
            QRCodeEncoder.syncEncodeQRCode(GROUP_CODE_MARKER + groupId, 508, Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /** The members (owner first), whether I own the group, and whether joining needs a check. */
    @Override
    public void initNetLink() {
        Team team = NimUIKit.getTeamProvider().getTeamById(groupId);
        // With no cached team, isLord is false and the title falls back to the group id.
        isLord = team != null && NimUIKit.getAccount().equals(team.getCreator());
        // Page 1 with a size of 9999 asks for all the members in a single page.
        xpGroupModuleUtil.httpGroupUsers(getSessionId(), groupId, "", 1, 9999, new RequestCallBack() {
            @Override
            public void success(Object data) {
                List<GroupUsersBean> list = GsonUtil.gsonToList(((JSONObject) data).optJSONObject("data").optJSONArray("list"), GroupUsersBean.class);
                members.clear();
                members.addAll(list);
                ((TextView) findViewById(R.id.tv_name)).setText((team == null ? groupId : team.getName()) + "（" + members.size() + "）");
            }
        });
        new XPRongIMUtil(this).httpGroupData(groupId, NimUIKit.getAccount(), new RequestCallBack() {
            @Override
            public void success(Object data) {
                // Only joinMode 1 counts as open.
                isOpen = ((GroupDetailsBean) data).getJoinMode() == 1;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> ids = data.getStringArrayListExtra(SelectUsersAct.RESULT_DATA);
        if (requestCode == REQUEST_ADD) {
            // The ids go as one comma-joined string, so ["a","b"] becomes "a,b".
            xpGroupModuleUtil.httpInvitationJoinGroup(getSessionId(), groupId, null, TextUtils.join(",", ids), new RequestCallBack() {
                @Override
                public void success(Object object) {
                    showToast(((JSONObject) object).optString("desc"));
                    initNetLink();
                }
            });
        } else if (requestCode == REQUEST_REMOVE) {
            // Removal passes the id list as it is and goes through the IM service, not the
            // backend.
            NIMClient.getService(TeamService.class).removeMembers(groupId, ids).setCallback(done("移除成功", "移除失败"));
        }
    }

    /** A new owner (MY_GROUP_LOAD_REMOVE) is set through the IM service; new admins only reload. */
    @Override
    public void onEventCallBack(MessageEvent event) {
        if (event.getId() == MessageEvent.MY_GROUP_LOAD_REMOVE) {
            // The event's first message element is the account of the new owner.
            NIMClient.getService(TeamService.class).transferTeam(groupId, (String) event.getMessage()[0], false).setCallback(done("转让成功", "转让失败"));
        } else if (event.getId() == MessageEvent.MY_GROUP_MANAGEMENT) {
            // Admin changes are made elsewhere; this screen only reloads.
            initNetLink();
        }
    }

    /**
     * Generic so that one factory serves both IM calls whatever their result type. A failure shows
     * the text with the code appended after "：", and an exception shows the text alone.
     */
    private <T> RequestCallback<T> done(final String succeeded, final String failed) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                showToast(succeeded);
                // Reloads so that the title count and the fields match the changed group.
                initNetLink();
            }

            @Override
            public void onFailed(int code) {
                showToast(failed + "：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                showToast(failed);
            }
        };
    }
}
