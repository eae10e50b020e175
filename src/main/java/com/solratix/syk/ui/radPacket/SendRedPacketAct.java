/*
 * Collects an amount, a count, a greeting and, for an exclusive packet, the receivers, then sends
 * a red packet to the chat named by sessionId after the user enters a pay password.
 * initViewAndUtil shows the count field only for a group packet that is not DIRECTIONAL, and the
 * receivers row only for DIRECTIONAL. selectReceivers loads page 1 of the group members with page
 * size 500 into SelectUsersAct. The choice comes back through onEventCallBack as a comma-separated
 * accid string, and that also opens the greeting dialog. submit validates the input and works out
 * the count, userIsSetPsw's success opens PayWindow, and send posts the packet and closes the
 * screen on success.
 */
package com.solratix.syk.ui.radPacket;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.GroupUsersBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.m_enum.RedModeEnum;
import com.solratix.syk.ui.message.act.SelectUsersAct;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.radPacket.util.RedUtil;
import com.solratix.syk.utils.UserIsSetPswUtil;
import com.solratix.syk.widget.dialog.ExclusiveRedPackgeDialog;
import com.solratix.syk.widget.paywindow.OnPasswordFinishedListener;
import com.solratix.syk.widget.paywindow.PayWindow;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * @describe 发红包 into a one-to-one or group chat (old wallet: pay password). A group packet has a count;
 * an exclusive one goes to the members picked with SelectUsersAct, its greeting from ExclusiveRedPackgeDialog.
 * The server puts the packet into the chat.
 */
public class SendRedPacketAct extends MyTitleBarActivity {
    private String sessionId;
    private boolean isGroup;
    private int mode;
    /**
     * Holds the chosen receivers' accids, separated by commas. It is empty until the selection
     * event arrives; submit rejects DIRECTIONAL mode while it is empty, and other modes send it
     * empty.
     */
    private String accids = "";
    private EditText etAmount, etNum, editMsg;
    /**
     * Kept in a field so the password listener can dismiss the window it belongs to.
     */
    private PayWindow payWindow;

    public static void actionStart(Context context, String sessionId, boolean isGroup, int mode) {
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putBoolean("isGroup", isGroup);
        bundle.putInt("mode", mode);
        IntentUtil.intentToActivity(context, SendRedPacketAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        sessionId = bundle.getString("sessionId");
        isGroup = bundle.getBoolean("isGroup");
        mode = bundle.getInt("mode");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_send_red_packet;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "发红包");
    }

    @Override
    public void initViewAndUtil() {
        etAmount = findViewById(R.id.et_amount);
        etNum = findViewById(R.id.et_num);
        editMsg = findViewById(R.id.edit_msg);
        EditUtil.setMoneyEditType(etAmount);
        // submit later reads this visibility, so it also decides whether a count must be entered
        // and where the count comes from.
        etNum.setVisibility(isGroup && mode != RedModeEnum.DIRECTIONAL.getValue() ? View.VISIBLE : View.GONE);
        if (mode == RedModeEnum.DIRECTIONAL.getValue()) {
            View tvReceivers = findViewById(R.id.tv_receivers);
            tvReceivers.setVisibility(View.VISIBLE);
            // The receivers row exists only in DIRECTIONAL mode, so only that mode can set accids.
            tvReceivers.setOnClickListener(v -> selectReceivers());
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initNetLink() {
    }

    private void selectReceivers() {
        // Two session values are used here: getSessionId() comes from the base class, and
        // sessionId is the chat passed to actionStart and used as the group.
        new XPGroupModuleUtil(getActivity()).httpGroupUsers(getSessionId(), sessionId, "", 1, 500, new RequestCallBack() {
            @Override
            public void success(Object object) {
                List<GroupUsersBean> members = GsonUtil.gsonToList(((JSONObject) object).optJSONObject("data").optJSONArray("list").toString(), GroupUsersBean.class);
                SelectUsersAct.actionStartGroup(getActivity(), SelectUsersAct.SEND_GROUP_EXCLUSIVE_REDPACK, sessionId, members, false);
            }
        });
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        // Only the exclusive-receiver selection event is handled. Its first payload item is the
        // accid string.
        if (event.getId() == MessageEvent.MY_SELECT_GTOUP_RED_ENVELOPE) {
            accids = (String) event.getMessage()[0];
            ((TextView) findViewById(R.id.tv_receivers)).setText("领取人：" + accids.split(",").length + "人");
            // The greeting dialog opens after every selection. Confirm replaces editMsg's text,
            // and cancel leaves it unchanged.
            new ExclusiveRedPackgeDialog(getActivity(), new ExclusiveRedPackgeDialog.OnExclusiveRedPackgeListener() {
                @Override
                public void onConfirm(String content) {
                    editMsg.setText(content);
                }

                @Override
                public void onCancel() {
                }
            }).getDialog().show();
        }
    }

    private void submit() {
        final String amount = EditUtil.getEditString(etAmount);
        // The checks run in order (amount, then receivers, then count), and each failure shows one
        // toast and stops.
        if (TextUtils.isEmpty(amount)) {
            showToast(getString(R.string.toast_input_money));
            return;
        }
        if (mode == RedModeEnum.DIRECTIONAL.getValue() && TextUtils.isEmpty(accids)) {
            showToast("请选择领取人");
            return;
        }
        String numText = EditUtil.getEditString(etNum);
        if (etNum.getVisibility() == View.VISIBLE && TextUtils.isEmpty(numText)) {
            showToast("请输入红包个数");
            return;
        }
        // The count is parsed from etNum when that field is visible. Otherwise it is the receiver
        // count for DIRECTIONAL, or 1 in any other case. For example, a one-to-one packet sends 1,
        // and three exclusive receivers send 3.
        final int num = etNum.getVisibility() == View.VISIBLE ? Integer.parseInt(numText)
                : mode == RedModeEnum.DIRECTIONAL.getValue() ? accids.split(",").length : 1;
        // The pay window opens only from this success callback.
        new UserIsSetPswUtil(getActivity()).userIsSetPsw(new RequestCallBack() {
            @Override
            public void success(Object o) {
                payWindow = new PayWindow(getActivity());
                payWindow.setOnPasswordFinishedListener(new OnPasswordFinishedListener() {
                    @Override
                    public void onFinish(String payPwd) {
                        // The window is dismissed before sending, so it does not stay on screen
                        // during the request.
                        payWindow.dismiss();
                        send(amount, num, payPwd);
                    }
                });
                payWindow.setTip("发红包").setMoney(amount).setName("元").setType("红包")
                        .showAtLocation((LinearLayout) findViewById(R.id.ll_root), Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void send(String amount, int num, String payPwd) {
        String remark = EditUtil.getEditString(editMsg);
        // sendRed is called with false as its first argument. An empty greeting falls back to the
        // default message string, and accids stays empty unless receivers were chosen.
        new RedUtil(getActivity()).sendRed(false, sessionId, isGroup, mode, amount, num,
                TextUtils.isEmpty(remark) ? getString(R.string.text_red_packet_default_message) : remark, accids, payPwd, new RequestCallBack() {
                    @Override
                    public void success(Object object) {
                        // The screen closes only on success. An error shows a toast and leaves the
                        // form filled, so the user can submit again.
                        finish();
                    }

                    @Override
                    public void error(Object object) {
                        showObjectToast(object);
                    }
                });
    }
}
