/*
 * Lets a group chat poke chosen members. onClick loads the group's members and opens
 * SelectUsersAct in poke mode with them. onActivityResult then turns the picked users into a
 * custom team message. The request code from makeRequestCode(REQUEST_POKE) ties the picker's
 * result back to this action.
 */
package com.solratix.syk.ui.session.action;

import android.content.Intent;
import android.text.TextUtils;

import com.solratix.syk.R;
import com.solratix.syk.bean.GroupUsersBean;
import com.solratix.syk.bean.SelectUserListBean;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.session.extension.PokeMsgAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 戳一戳: a group chat picks members (SelectUsersAct SEND_GROUP_POKE) and pokes them with a message
 * naming them.
 */
public class PokeAction extends BaseAction {
    private static final int REQUEST_POKE = 1;

    public PokeAction() {
        super(R.drawable.chat_icon_cyc, R.string.input_panel_poke);
    }

    @Override
    public void onClick() {
        new XPGroupModuleUtil(getActivity()).httpGroupUsers(UserData.getInstance().getSessionId(), getAccount(), "", 1, 500, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The reply's data.list is read as the member list and handed to the picker
                // together with an empty SelectUserListBean list.
                List<GroupUsersBean> members = GsonUtil.gsonToList(((JSONObject) object).optJSONObject("data").optJSONArray("list").toString(), GroupUsersBean.class);
                SelectUsersAct.actionStart(getActivity(), SelectUsersAct.SEND_GROUP_POKE, getAccount(),
                        new ArrayList<SelectUserListBean>(), members, makeRequestCode(REQUEST_POKE));
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked users come back as a serialized list under EXTRA_DATALIST, and their ids come
        // back as one string under EXTRA_IDS. Each nick gets an @ and the nicks are joined by
        // spaces, so picks Ann and Bo give the content "@Ann @Bo".
        List<SelectUserListBean> picked = (List<SelectUserListBean>) data.getSerializableExtra(SelectUsersAct.EXTRA_DATALIST);
        List<String> names = new ArrayList<>();
        for (SelectUserListBean bean : picked) {
            names.add("@" + bean.getNick());
        }
        PokeMsgAttachment attachment = new PokeMsgAttachment();
        attachment.setSendUserId(NimUIKit.getAccount());
        attachment.setIds(data.getStringExtra(SelectUsersAct.EXTRA_IDS));
        attachment.setContent(TextUtils.join(" ", names));
        // Goes to the group (getAccount() with SessionTypeEnum.Team) with "[戳一戳]" as its text, and
        // the sender is the logged-in account from NimUIKit.
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), SessionTypeEnum.Team, "[戳一戳]", attachment));
    }
}
