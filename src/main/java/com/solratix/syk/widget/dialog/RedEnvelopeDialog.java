/*
 * Runs the flow for opening a red packet from a chat message. showDialog stores the session id,
 * session type, wallet flag and order number. It then asks RedUtil for the packet's details, using
 * the new-wallet or the old endpoint. The shared requestCallBack fills in the sender's details and
 * passes the packet to showRedDialog. Depending on the packet's state, showRedDialog shows this
 * dialog, jumps straight to a private or group detail activity, or only toasts. Tapping the open
 * button spins it while a receipt request runs. On success, a tip message is added to the message
 * list, saved locally and sent, and then the detail screen opens.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.syk.DemoCache;
import com.solratix.syk.R;
import com.solratix.syk.anim.AwardRotateAnimation;
import com.solratix.syk.bean.RedDetailBean;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.m_enum.RedModeEnum;
import com.solratix.syk.m_enum.RedStateEnum;
import com.solratix.syk.ui.radPacket.CheckGroupRedEnvelopeAct;
import com.solratix.syk.ui.radPacket.CheckPrivateRedEnvelopeAct;
import com.solratix.syk.ui.radPacket.util.RedUtil;
import com.solratix.syk.ui.session.extension.RedPacketAttachment;
import com.solratix.syk.ui.session.extension.RedPacketTipAttachment;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.VideoUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.velmero.api.widget.MySpecificDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.widget.dialog.LoadingDialog;
import com.velmero.core.common.widget.toast.MyToast;

import org.json.JSONObject;

/**
 * 红包弹窗
 */
public class RedEnvelopeDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * View references are bound once in initDialogView and are reused by every later call, so
     * showDialog must not run before the layout is bound.
     */
    private ImageView ivClose, ivHead, ivOpen, ivBorder;
    private TextView tvName, tvName2, tvContent, tvTip, tvTip2, tvRecord;
    private String sessionId;
    /**
     * Set by setUserInfo from the detail response; the P2P receipt success path reads its sender
     * and order number from here.
     */
    private RedDetailBean redDetailBean;
    private SessionTypeEnum conversationType;
    private RedUtil redUtil;
    /**
     * First taken from the message attachment, then replaced by the order number in the detail
     * response; it is used for every receipt request and detail-screen launch.
     */
    private String redOrderNo;
    /**
     * Chooses between the new-wallet and the old endpoint in every RedUtil call, and is forwarded
     * to the detail activities.
     */
    private boolean isNewWallet;
    /**
     * A fresh loading dialog is created for each detail request and is dismissed on every outcome
     * of it.
     */
    private LoadingDialog myDialog;

    public RedEnvelopeDialog(Context context) {
        super(context);
        // A single RedUtil serves the detail request and the receipt request for the dialog's
        // whole life.
        this.redUtil = new RedUtil(getContext());
    }

    @Override
    public int requestDialogWidth() {
        // Makes the dialog as wide as the screen.
        return PixelsTools.getWidthPixels(getContext());
    }

    @Override
    public void initDialogView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        // Only the close button, the open button and the record link react to taps; the other
        // views only display data.
        ivClose.setOnClickListener(this);
        ivHead = view.findViewById(R.id.iv_head);
        ivBorder = view.findViewById(R.id.iv_border);
        tvName = view.findViewById(R.id.tv_name);
        tvName2 = view.findViewById(R.id.tv_name2);
        tvTip = view.findViewById(R.id.tv_tip);
        tvTip2 = view.findViewById(R.id.tv_tip2);
        tvContent = view.findViewById(R.id.tv_content);
        ivOpen = view.findViewById(R.id.iv_open);
        tvRecord = view.findViewById(R.id.tv_record);
        ivOpen.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_open:
                // A repeat count of -1 makes the rotation loop until a response callback calls
                // clearAnimation, so the button keeps spinning for as long as the request is
                // pending.
                AwardRotateAnimation animation = new AwardRotateAnimation();
                animation.setRepeatCount(-1);
                ivOpen.startAnimation(animation);
                if (conversationType == SessionTypeEnum.P2P) {
                    RequestCallBack requestCallBack = new RequestCallBack() {
                        @Override
                        public void success(Object data) {
                            ivOpen.clearAnimation();
                            IMMessage message;
                            // In a private chat the first argument is always false, whereas the
                            // group path passes whether the packet's surplus reached zero.
                            RedPacketTipAttachment attachment = RedPacketTipAttachment.obtain(
                                    false, NimUIKit.getAccount(),
                                    MyRongIMUtil.getInstance(getActivity()).getUserShowName(NimUIKit.getAccount()),
                                    redDetailBean.getSendAccid(),
                                    MyRongIMUtil.getInstance(getActivity()).getUserShowName(redDetailBean.getSendAccid()),
                                    redDetailBean.getRedOrderNo(), isNewWallet);
                            message = MessageBuilder.createCustomMessage(sessionId, conversationType, attachment);
                            // The message is shown in the open list first, then stored locally,
                            // then sent, so the tip appears at once without waiting for the send.
                            MessageListPanelHelper.getInstance().notifyAddMessage(message);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
                            NIMClient.getService(MsgService.class).sendMessage(message, true);
                            // The receive sound plays only when the current user's profile has it
                            // enabled.
                            if (MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableRedSound()){
                                VideoUtil.playSound(getContext());
                            }
                            CheckPrivateRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
                            dismiss();
                        }

                        // The error payload is cast to JSONObject and its desc is toasted; the
                        // open button is hidden so the same packet cannot be tapped again from
                        // this dialog.
                        @Override
                        public void error(Object data) {
                            JSONObject object = (JSONObject) data;
                            ivOpen.clearAnimation();
                            ivOpen.setVisibility(View.GONE);
                            showToast(object.optString("desc"));
                        }
                    };
                    if (isNewWallet) {
                        redUtil.requestNewWalletRedReceiptOne(redOrderNo, requestCallBack);
                    } else {
                        redUtil.requestRedReceiptOne(redOrderNo, requestCallBack);
                    }
                } else if (conversationType == SessionTypeEnum.Team) {
                    RequestCallBack requestCallBack = new RequestCallBack() {
                        @Override
                        public void success(Object data) {
                            // The whole response is kept as a string for the group detail activity
                            // before the object is narrowed to its data member and mapped to a
                            // RedDetailBean.
                            JSONObject jsonObject = (JSONObject) data;
                            String jsonStr = jsonObject.toString();
                            jsonObject = jsonObject.optJSONObject("data");
                            RedDetailBean bean = GsonUtil.gsonToBean(jsonObject, RedDetailBean.class);
                            IMMessage message;
                            RedPacketTipAttachment attachment = RedPacketTipAttachment.obtain(
                                    bean.getSurplus() == 0, NimUIKit.getAccount(),
                                    MyRongIMUtil.getInstance(getActivity()).getUserShowName(NimUIKit.getAccount()),
                                    bean.getSendAccid(),
                                    MyRongIMUtil.getInstance(getActivity()).getUserShowName(bean.getSendAccid()),
                                    bean.getRedOrderNo(), isNewWallet);
                            message = MessageBuilder.createCustomMessage(sessionId, conversationType, attachment);
                            MessageListPanelHelper.getInstance().notifyAddMessage(message);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
                            NIMClient.getService(MsgService.class).sendMessage(message, true);
                            Long surplusTimestamp = bean.getSurplusTimestamp();
                            ivOpen.clearAnimation();

                            // If the grab reports the packet as fully claimed, the dialog
                            // re-renders in place through showRedDialog, which shows the finished
                            // text; the tip message has already been sent either way.
                            if (bean.getState() == RedStateEnum.RECEIVE_END.getValue()) {//已领完
                                ivOpen.setVisibility(View.GONE);
                                showRedDialog(bean, conversationType);
                            } else {
                                if (MyRongIMUtil.getInstance(getActivity()).getMineInfoBean().isEnableRedSound()){
                                    VideoUtil.playSound(getContext());
                                }
                                CheckGroupRedEnvelopeAct.actionStart(getContext(), redOrderNo, jsonStr, surplusTimestamp, isNewWallet);
                                dismiss();
                            }
                        }

                        @Override
                        public void error(Object data) {
                            JSONObject object = (JSONObject) data;
                            ivOpen.clearAnimation();
                            ivOpen.setVisibility(View.GONE);
                            showToast(object.optString("desc"));
                        }
                    };
                    if (isNewWallet) {
                        // The second argument is passed as null on both the new-wallet and the old
                        // group endpoint.
                        redUtil.requestNewWalletReceiptFromGroup(redOrderNo,null, requestCallBack);
                    } else {
                        redUtil.requestReceiptFromGroup(redOrderNo,null, requestCallBack);
                    }
                }
                break;
            case R.id.tv_record:
                // Only P2P and Team sessions open a detail screen, but the dialog closes for any
                // session type.
                if (conversationType == SessionTypeEnum.P2P) {
                    CheckPrivateRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
                } else if (conversationType == SessionTypeEnum.Team) {
                    CheckGroupRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
                }
                dismiss();
                break;
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_red_envelope;
    }

    /**
     * Despite its name, this only records the session context and starts the detail request;
     * whether the dialog appears is decided later in showRedDialog. The fields must be set before
     * the request because the callbacks read them.
     */
    public void showDialog(RedPacketAttachment attachment, String sessionId, SessionTypeEnum conversationType, boolean isNewWallet) {
        tvTip.setVisibility(View.INVISIBLE);
        String redOrderNo = attachment.getRedOrderNo();
        this.conversationType = conversationType;
        this.sessionId = sessionId;
        this.isNewWallet = isNewWallet;
        this.redOrderNo = redOrderNo;
        requestPrivateRedDetailByRedNo(redOrderNo);
    }

    private void requestPrivateRedDetailByRedNo(String redNo) {
        myDialog = new LoadingDialog(getActivity(), "", "loading");
        myDialog.showDialogOutSildeNoClose();
        // New-wallet packets need a stored wallet id. When it is empty, the user gets a prompt,
        // the loading dialog closes and no request is made, so nothing else appears.
        if (isNewWallet) {
            if (TextUtils.isEmpty(Preferences.getWalletId())) {
                showToast("请开通零钱钱包");
                myDialog.dismiss();
                return;
            }
            redUtil.requestNewWalletRedPrereadRedByRedNo(redNo, requestCallBack);
        } else {
            redUtil.requestRedPrereadRedByRedNo(redNo, requestCallBack);
        }

    }

    /**
     * Shared by both detail endpoints. On success the payload is already a RedDetailBean, unlike
     * the receipt callbacks, which receive raw JSON.
     */
    private RequestCallBack requestCallBack = new RequestCallBack() {
        @Override
        public void success(Object object) {
            myDialog.dismiss();
            RedDetailBean bean = (RedDetailBean) object;
            redOrderNo = bean.getRedOrderNo();
            // setUserInfo runs before showRedDialog so that redDetailBean and the sender views are
            // filled before the dialog can be shown.
            setUserInfo(bean, conversationType);
            showRedDialog(bean, conversationType);
        }

        @Override
        public void error(Object data) {
            super.error(data);
            myDialog.dismiss();
            JSONObject object = (JSONObject) data;
            // optInt yields 0 when errorCode is absent, which falls through to a plain toast. Code
            // 9 opens the two-button dialog with a shop action, and code 10 opens the
            // single-button notice.
            int code = object.optInt("errorCode");
            if (code == 9) { //福利购
                showCommonDialog(object.optString("desc"));
            } else if (code == 10) { //不调起商城
                showSingleBtnDialog(object.optString("desc"));
            } else {
                MyToast.showToast(DemoCache.getContext(), object.optString("desc"));
            }
            // This dialog is dismissed on every error, whichever message was shown.
            dismiss();
        }
    };

    private void showRedDialog(RedDetailBean bean, SessionTypeEnum conversationType) {
        // For lucky-mode packets the sender name goes into tvName2 instead of tvName, and tvTip,
        // hidden in showDialog, becomes visible. Group sessions append a name suffix string.
        if (bean.getMode() == RedModeEnum.LUCKY.getValue()) { //拼手气红包
            if (conversationType == SessionTypeEnum.P2P) {
                MyRongIMUtil.getInstance(getActivity()).getUserShowNameAsync(bean.getSendAccid(), tvName2);
            } else {
                MyRongIMUtil.getInstance(getActivity()).getUserShowNameAsync(bean.getSendAccid(),
                        tvName2, tvName2.getResources().getString(R.string.red_package_name_suffix));
            }
            tvTip.setVisibility(View.VISIBLE);
            tvName2.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);

        }
        //默认文案
        String showMessage = bean.getDesc() == null ? "" : bean.getDesc();
        int state = bean.getState();
        //可领取
        if (RedStateEnum.CAN_RECEIVE.getValue() == state) {
            ivOpen.setVisibility(View.VISIBLE);
            if (bean.getSendAccid().equals(NimUIKit.getAccount())) {
                tvRecord.setVisibility(View.VISIBLE);
            }
            show();
            //已领取
        } else if (RedStateEnum.HAD_RECEIVE.getValue() == state) {
            if (conversationType == SessionTypeEnum.P2P) {
                CheckPrivateRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
            } else {
                CheckGroupRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
            }
        } else if (RedStateEnum.MY_SELF_RED.getValue() == state) {
            //自己的红包
            if (conversationType == SessionTypeEnum.P2P) {
                CheckPrivateRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
            } else if (conversationType == SessionTypeEnum.Team) {
                CheckGroupRedEnvelopeAct.actionStart(getContext(), redOrderNo, isNewWallet);
            }
            //已领完
        } else if (RedStateEnum.RECEIVE_END.getValue() == state) {
            //显示文案
            tvContent.setVisibility(View.GONE);
            tvTip2.setVisibility(View.VISIBLE);
            tvTip2.setTextSize(15);
            showMessage = TextUtils.isEmpty(showMessage) ? tvTip2.getContext().getString(R.string.text_red_package_end) : showMessage;
            tvTip2.setText(showMessage);
            tvRecord.setVisibility(View.VISIBLE);
            show();
        } else if (RedStateEnum.OUT_24HOUR.getValue() == state) {
            tvContent.setVisibility(View.GONE);
            tvTip2.setVisibility(View.VISIBLE);
            tvTip2.setTextSize(15);
            String text = String.format(tvTip2.getResources().getString(R.string.red_package_system_expired2));
            tvTip2.setText(text);
            // Writes a true flag under "timeOut" plus the order number into the RedEnvelopeId
            // preference file, so order R1 is stored as key timeOutR1.
            SharedPreferencesTool sharedPreferencesTool = new SharedPreferencesTool(getContext(), "RedEnvelopeId");
            sharedPreferencesTool.setParam("timeOut" + redOrderNo, true);
            tvRecord.setVisibility(View.VISIBLE);
            show();
        } else if (RedStateEnum.UN_KNOW.getValue() == state) {
            showToast(showMessage);
        }
    }

    /**
     * Fills the remark (or a default), the avatar and the sender name. It also turns on a border
     * when the sender's NIM extension JSON has isNiceNumbers true, using niceNumbersLevel as the
     * level.
     */
    private void setUserInfo(RedDetailBean redDetailBean, SessionTypeEnum conversationType) {
        this.redDetailBean = redDetailBean;

        //设置备注
        if (!TextUtils.isEmpty(redDetailBean.getRemark())) {
            tvContent.setText(redDetailBean.getRemark());
        } else {
            tvContent.setText(getContext().getString(R.string.text_red_packet_default_message));
        }
        //设置头像
        MyRongIMUtil.getInstance(getContext()).setUserIcon(getActivity(), redDetailBean.getSendAccid(), ivHead);
        //消息头像状态
        ivBorder.setVisibility(View.GONE);
        // Any failure here, such as missing user info or invalid extension JSON, is caught, so the
        // border simply stays hidden.
        try {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(redDetailBean.getSendAccid());
            Log.e("RecentViewHolder", "userInfo.getExtension()=" + info.getExtension());
            if (!TextUtils.isEmpty(info.getExtension())) {
                JSONObject jsonObject = new JSONObject(info.getExtension());
                boolean isNiceNumbers = jsonObject.optBoolean("isNiceNumbers");
                int level = jsonObject.optInt("niceNumbersLevel");
                if(isNiceNumbers){
                    ivBorder.setVisibility(View.VISIBLE);
                    CommonUtil.setLiangBorderVIP(ivBorder,level);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置发送者昵称
        if (conversationType == SessionTypeEnum.P2P) {
            MyRongIMUtil.getInstance(getActivity()).getUserShowNameAsync(redDetailBean.getSendAccid(), tvName);
        } else {
            MyRongIMUtil.getInstance(getActivity()).getUserShowNameAsync(redDetailBean.getSendAccid(),
                    tvName, tvName.getResources().getString(R.string.red_package_name_suffix));
        }
    }

    /**
     * 红包面板 点击购物
     */
    private void showCommonDialog(String str_message) {
        // The left button opens the shop web screen and then closes; the right button only closes.
        new MySpecificDialog.Builder(getContext())
                .strTitle("温馨提示")
                .strMessage(str_message)
                .strLeft("购物")
                .strRight("取消")
                .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                      @Override
                      public void onLeftBtnFun(Dialog dialog) {
                          ShopWebViewAct.actionStart(getContext());
                          dialog.dismiss();
                      }

                      @Override
                      public void onRightBtnFun(Dialog dialog) {
                          dialog.dismiss();
                      }
                  }
                ).buildDialog().show();
    }

    /**
     * 红包面板 单按钮提示
     */
    protected void showSingleBtnDialog(String str_message) {
        // Shows the server message with one close button and no further action.
        new MySpecificDialog.Builder(getContext())
                .strTitle("温馨提示")
                .strMessage(str_message)
                .strCenter("关闭")
                .myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                    @Override
                    public void onCenterBtnFun(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).buildDialog().show();
    }

}
