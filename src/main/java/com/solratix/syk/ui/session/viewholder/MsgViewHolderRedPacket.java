/*
 * Draws a red-packet chat message as a right-side card when sent and a left-side card when
 * received, and handles taps on it. bindContentView fills the label, icon and type text from the
 * RedPacketAttachment, then hands off to showRightLayoutView or showLeftLayoutView. Those methods
 * layer claim state, expiry, directional styling and last an abnormal-order style, and each later
 * step overwrites views set by an earlier one. Claim and expiry flags are read from the
 * "RedEnvelopeId" SharedPreferences file keyed by order number. onItemClick opens either the
 * packet details screen or RedEnvelopeDialog, gated by isOrientation for directional packets.
 */
package com.solratix.syk.ui.session.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solratix.syk.R;
import com.solratix.syk.m_enum.RedModeEnum;
import com.solratix.syk.ui.radPacket.CheckGroupRedEnvelopeAct;
import com.solratix.syk.ui.session.extension.RedPacketAttachment;
import com.solratix.syk.utils.MoreClickUtils;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.widget.dialog.RedEnvelopeDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.velmero.core.common.tools.base.ColorUtil;
import com.velmero.core.common.tools.base.SharedPreferencesTool;

public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    /**
     * Left-side views, used for received messages and all bound once in inflateContentView.
     */
    LinearLayout rlLeft;
    ImageView ivLeft;
    TextView tvLeft;
    TextView tvStatusLeft;
    LinearLayout llBgLeft;

    TextView tvRedTypeLeft;
    TextView tvRedUserNameLeft;
    TextView tvRedUserNameTipsLeft;
    ImageView ivRedTypeLeft;
    RelativeLayout rlLeftBottom;
    TextView tvLeftException;

    /**
     * Right-side views, used for sent messages, mirroring the left set.
     */
    LinearLayout rlRight;
    ImageView ivRight;
    TextView tvRight;
    TextView tvStatusRight;
    LinearLayout llBgRight;

    TextView tvRedTypeRight;
    TextView tvRedUserNameRight;
    TextView tvRedUserNameTipsRight;
    ImageView ivRedTypeRight;
    RelativeLayout rlRightBottom;
    TextView tvRightException;

    /**
     * Largest allowed gap in milliseconds between the message time and the time decoded from the
     * order number before the card is drawn in the abnormal style.
     */
    private static final int mTimeOut = 5000;


    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        rlLeft = (LinearLayout) findViewById(R.id.rl_left);
        rlRight = (LinearLayout) findViewById(R.id.rl_right);
        tvLeft = (TextView) findViewById(R.id.tv_name_left);
        tvRight = (TextView) findViewById(R.id.tv_name_right);
        tvStatusLeft = (TextView) findViewById(R.id.tv_status_left);
        tvStatusRight = (TextView) findViewById(R.id.tv_status_right);
        llBgLeft = (LinearLayout) findViewById(R.id.ll_bg_left);
        llBgRight = (LinearLayout) findViewById(R.id.ll_bg_right);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        tvRedTypeLeft = (TextView) findViewById(R.id.tv_red_type_left);
        tvRedTypeRight = (TextView) findViewById(R.id.tv_red_type_right);

        tvRedUserNameLeft = (TextView) findViewById(R.id.tv_red_user_name_left);
        tvRedUserNameTipsLeft = (TextView) findViewById(R.id.tv_red_user_name_tips_left);
        tvRedUserNameRight = (TextView) findViewById(R.id.tv_red_user_name_right);
        tvRedUserNameTipsRight = (TextView) findViewById(R.id.tv_red_user_name_tips_right);

        ivRedTypeLeft = (ImageView) findViewById(R.id.iv_red_type_left);
        ivRedTypeRight = (ImageView) findViewById(R.id.iv_red_type_right);

        rlLeftBottom = (RelativeLayout) findViewById(R.id.rl_left_bottom);
        tvLeftException = (TextView) findViewById(R.id.tv_left_exception);

        rlRightBottom = (RelativeLayout) findViewById(R.id.rl_right_bottom);
        tvRightException = (TextView) findViewById(R.id.tv_right_exception);


    }

    @Override
    public void bindContentView() {
        // The cast assumes this holder only receives messages carrying a RedPacketAttachment; any
        // other attachment throws ClassCastException.
        final RedPacketAttachment redPacketAttachment = (RedPacketAttachment) message.getAttachment();
        SharedPreferencesTool sharedPreferences = new SharedPreferencesTool(view.getContext(), "RedEnvelopeId");
        boolean orderNo = (boolean) sharedPreferences.getParam(redPacketAttachment.getRedOrderNo(), false);

        // Holders are recycled, so the recipient-name rows on both sides are hidden first and only
        // shown again for a directional packet with exactly one recipient.
        tvRedUserNameRight.setVisibility(View.GONE);
        tvRedUserNameTipsRight.setVisibility(View.GONE);

        tvRedUserNameLeft.setVisibility(View.GONE);
        tvRedUserNameTipsLeft.setVisibility(View.GONE);

        boolean isException = false;
        // Computed once and passed to the side-specific layout method, which applies it after
        // every other style so it always wins.
        if (isOrderTimeAbnormal(redPacketAttachment.getRedOrderNo(), message.getTime())) {
            isException = true;
        }
        if (!isReceivedMessage()) {//发送方，右侧
            rlRight.setVisibility(View.VISIBLE);
            rlLeft.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(redPacketAttachment.getName())) {
                tvRight.setText(redPacketAttachment.getName());
            } else {
                tvRight.setText(view.getContext().getString(R.string.text_red_packet_default_message));
            }

            // The pay flag selects both the icon and whether the type label uses the "零钱" wording.
            if (redPacketAttachment.isU5pay()) {
                ivRedTypeRight.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.liao_icon_newmoney));
            } else {
                ivRedTypeRight.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.liao_mon_ico_r));
            }

            // Any mode that is neither NORMAL nor LUCKY falls into the last branch, so it gets the
            // directional label and the recipient lookup.
            if (redPacketAttachment.getMode() == RedModeEnum.NORMAL.getValue()) {
                if (redPacketAttachment.isU5pay()) {
                    tvRedTypeRight.setText("普通零钱红包");
                } else {
                    tvRedTypeRight.setText("普通红包");
                }
            } else if (redPacketAttachment.getMode() == RedModeEnum.LUCKY.getValue()) {
                if (redPacketAttachment.isU5pay()) {
                    tvRedTypeRight.setText("手气零钱红包");
                } else {
                    tvRedTypeRight.setText("手气红包");
                }
            } else {
                if (redPacketAttachment.isU5pay()) {
                    tvRedTypeRight.setText("定向零钱红包");
                } else {
                    tvRedTypeRight.setText("定向红包");
                }
                // accids is a comma-separated account list, and null gives an empty array. For
                // example "a1" yields one entry and shows the name row, while "a1,a2" yields two
                // and leaves it hidden.
                String[] accids = redPacketAttachment.getAccids() != null ? redPacketAttachment.getAccids().split(",") : new String[0];
                if (accids.length == 1) {
                    tvRedUserNameRight.setVisibility(View.VISIBLE);
                    tvRedUserNameTipsRight.setVisibility(View.VISIBLE);

                    try {
                        String somebody = accids[0];
                        // The current account is shown as "你"; any other account's display name is
                        // written into the TextView asynchronously by MyRongIMUtil, so the text
                        // can change after this method returns.
                        if (somebody.equals(NimUIKit.getAccount())) {
                            tvRedUserNameRight.setText("你");
                        } else {
                            MyRongIMUtil.getInstance(view.getContext()).getUserShowNameAsync(somebody, tvRedUserNameRight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The right side skips the recipient check that the left side makes, so the sender
            // always sees claim, expiry and directional styling.
            showRightLayoutView(sharedPreferences, redPacketAttachment, isException);
        } else {//接收方，左侧
            rlRight.setVisibility(View.GONE);
            rlLeft.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(redPacketAttachment.getName())) {
                tvLeft.setText(redPacketAttachment.getName());
            } else {
                tvLeft.setText(view.getContext().getString(R.string.text_red_packet_default_message));
            }

            if (redPacketAttachment.isU5pay()) {
                ivRedTypeLeft.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.liao_icon_newmoney));
            } else {
                ivRedTypeLeft.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.liao_mon_ico_r));
            }

            if (redPacketAttachment.getMode() == RedModeEnum.NORMAL.getValue()) {
                if (redPacketAttachment.isU5pay()) {
                    tvRedTypeLeft.setText("普通零钱红包");
                } else {
                    tvRedTypeLeft.setText("普通红包");
                }
            } else if (redPacketAttachment.getMode() == RedModeEnum.LUCKY.getValue()) {
                if (redPacketAttachment.isU5pay()) {
                    tvRedTypeLeft.setText("手气零钱红包");
                } else {
                    tvRedTypeLeft.setText("手气红包");
                }
            } else {
                if (redPacketAttachment.isU5pay()) {
                    tvRedTypeLeft.setText("定向零钱红包");
                } else {
                    tvRedTypeLeft.setText("定向红包");
                }
                // Same single-recipient rule as the sent branch, applied to the left-side views.
                String[] accids = redPacketAttachment.getAccids() != null ? redPacketAttachment.getAccids().split(",") : new String[0];
                if (accids.length == 1) {
                    tvRedUserNameLeft.setVisibility(View.VISIBLE);
                    tvRedUserNameTipsLeft.setVisibility(View.VISIBLE);

                    try {
                        String somebody = accids[0];
                        if (somebody.equals(NimUIKit.getAccount())) {
                            tvRedUserNameLeft.setText("你");
                        } else {
                            MyRongIMUtil.getInstance(view.getContext()).getUserShowNameAsync(somebody, tvRedUserNameLeft);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The left side also checks whether the current user may claim a directional packet.
            showLeftLayoutView(sharedPreferences, redPacketAttachment, isException);
        }
    }


    /**
     * Returns true only when the current NimUIKit account matches one comma-separated entry
     * exactly; a null list gives false. Entries are not trimmed, so with account "a2" the list
     * "a1,a2" matches but "a1, a2" does not.
     */
    private boolean isOrientation(RedPacketAttachment redPacketAttachment) {
        if (redPacketAttachment.getAccids() != null) {
            String[] accids = redPacketAttachment.getAccids().split(",");
            for (String item : accids) {
                if (item.equals(NimUIKit.getAccount())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    private void showLeftLayoutView(SharedPreferencesTool sharedPreferences, final RedPacketAttachment redPacketAttachment, boolean isException) {
        // Reset on every bind, because a recycled holder may still show the exception layout from
        // another message.
        rlLeftBottom.setVisibility(View.VISIBLE);
        tvLeftException.setVisibility(View.GONE);

        //定向 是否可以领取
        if (redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue() && !isOrientation(redPacketAttachment)) {
            // A directional packet not addressed to the current user gets a fixed grey "cannot
            // claim" style and skips the claim and expiry lookups.
            ivLeft.setImageResource(R.drawable.redenvelope_s_zs);
            ColorUtil.setTextColor(tvLeft, R.color.color333333);

            rlLeft.setBackgroundResource(R.drawable.redenvelope_used_none);
            tvStatusLeft.setText("无法领取定向红包");
            ColorUtil.setTextColor(tvStatusLeft, R.color.color333333);
        } else {
            String orderNo = redPacketAttachment.getRedOrderNo();
            // The claim flag is stored under the bare order number, and a missing entry reads as
            // not claimed.
            boolean isReceived = (boolean) sharedPreferences.getParam(orderNo, false);
            if (isReceived) {
                ivLeft.setImageResource(R.drawable.redenvelope_ic);
                ColorUtil.setTextColor(tvLeft, R.color.colorEEEEEE);

                rlLeft.setBackgroundResource(R.drawable.hb_l_used);
                ColorUtil.setTextColor(tvStatusLeft, R.color.colorEEEEEE);
                tvStatusLeft.setText("已领取");
            } else {
                ivLeft.setImageResource(R.drawable.redenvelope_s);
                ColorUtil.setTextColor(tvLeft, R.color.white);

                rlLeft.setBackgroundResource(R.drawable.hb_l_bg);
                ColorUtil.setTextColor(tvStatusLeft, R.color.white);
                tvStatusLeft.setText("领取红包");
            }
            // The expiry flag under "timeOut" plus the order number only replaces the unclaimed
            // state. A claimed packet keeps "已领取" even if it is also marked expired, and the
            // status text colour stays as the unclaimed branch set it.
            boolean isTimeout = (boolean) sharedPreferences.getParam("timeOut" + orderNo, false);
            if (isTimeout && !isReceived) {
                ivLeft.setImageResource(R.drawable.redenvelope_ic);
                ColorUtil.setTextColor(tvLeft, R.color.white);
                rlLeft.setBackgroundResource(R.drawable.hb_l_used);
                tvStatusLeft.setText("红包已过期");
            }
            // Runs after the expiry step, so an expired directional packet keeps the "红包已过期" text
            // but gets the exclusive unclaimed icon and background.
            if (redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue()) {
                ColorUtil.setTextColor(tvLeft, R.color.white);
                ColorUtil.setTextColor(tvStatusLeft, R.color.white);
                if (isReceived) {
                    ivLeft.setImageResource(R.drawable.exclusive_icon_s);
                    rlLeft.setBackgroundResource(R.drawable.exclusive_s_l);
                } else {
                    ivLeft.setImageResource(R.drawable.exclusive_icon_n);
                    rlLeft.setBackgroundResource(R.drawable.exclusive_n_l);
                }
            }
        }


        // Applied last and overrides all earlier styling: the bottom row is hidden, the exception
        // text is shown, and directional packets get their own abnormal icon and background.
        if (isException) {
            rlLeftBottom.setVisibility(View.GONE);
            tvLeftException.setVisibility(View.VISIBLE);

            ColorUtil.setTextColor(tvLeft, R.color.colorWhite);
            ColorUtil.setTextColor(tvStatusLeft, R.color.colorWhite);
            if (redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue()) {
                ColorUtil.setTextColor(tvLeft, R.color.colorFFD87A);
                ivLeft.setImageResource(R.drawable.hb_exc_dir_icon);
                rlLeft.setBackgroundResource(R.drawable.hb_exc_dir_left);
            } else {
                ivLeft.setImageResource(R.drawable.hb_exc_icon);
                rlLeft.setBackgroundResource(R.drawable.hb_exc_left);
            }
        }
    }

    private void showRightLayoutView(SharedPreferencesTool sharedPreferences, final RedPacketAttachment redPacketAttachment, boolean isException) {
        rlRightBottom.setVisibility(View.VISIBLE);
        tvRightException.setVisibility(View.GONE);

        String orderNo = redPacketAttachment.getRedOrderNo();
        // Reads the same preference keys as the left side, so claim and expiry shown to the sender
        // depend only on flags stored on this device.
        boolean isReceived = (boolean) sharedPreferences.getParam(orderNo, false);
        if (isReceived) {
            ivRight.setImageResource(R.drawable.redenvelope_ic);
            ColorUtil.setTextColor(tvRight, R.color.colorEEEEEE);

            rlRight.setBackgroundResource(R.drawable.hb_r_used);
            ColorUtil.setTextColor(tvStatusRight, R.color.colorEEEEEE);
            tvStatusRight.setText("已领取");
        } else {
            ivRight.setImageResource(R.drawable.redenvelope_s);
            // Unlike the left side, an unclaimed sent card keeps the EEEEEE text colour rather
            // than white.
            ColorUtil.setTextColor(tvRight, R.color.colorEEEEEE);

            rlRight.setBackgroundResource(R.drawable.hb_r_bg);
            ColorUtil.setTextColor(tvStatusRight, R.color.colorEEEEEE);
            tvStatusRight.setText("领取红包");
        }
        boolean isTimeout = (boolean) sharedPreferences.getParam("timeOut" + orderNo, false);
        if (isTimeout && !isReceived) {
            ivRight.setImageResource(R.drawable.redenvelope_ic);
            ColorUtil.setTextColor(tvRight, R.color.white);
            rlRight.setBackgroundResource(R.drawable.hb_r_used);
            tvStatusRight.setText("红包已过期");
        }

        // As on the left, directional styling overrides the expiry background and icon but not the
        // status text.
        if (redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue()) {
            ColorUtil.setTextColor(tvRight, R.color.white);
            ColorUtil.setTextColor(tvStatusRight, R.color.white);
            if (isReceived) {
                ivRight.setImageResource(R.drawable.exclusive_icon_s);
                rlRight.setBackgroundResource(R.drawable.exclusive_s_r);
            } else {
                ivRight.setImageResource(R.drawable.exclusive_icon_n);
                rlRight.setBackgroundResource(R.drawable.exclusive_n_r);
            }
        }

        // The same abnormal-order override as the left side, using the right-side backgrounds.
        if (isException) {
            rlRightBottom.setVisibility(View.GONE);
            tvRightException.setVisibility(View.VISIBLE);

            ColorUtil.setTextColor(tvRight, R.color.colorWhite);
            ColorUtil.setTextColor(tvStatusRight, R.color.colorWhite);
            if (redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue()) {
                ColorUtil.setTextColor(tvRight, R.color.colorFFD87A);
                ivRight.setImageResource(R.drawable.hb_exc_dir_icon);
                rlRight.setBackgroundResource(R.drawable.hb_exc_dir_right);
            } else {
                ivRight.setImageResource(R.drawable.hb_exc_icon);
                rlRight.setBackgroundResource(R.drawable.hb_exc_right);
            }
        }
    }


    @Override
    public void onItemClick() {
        final RedPacketAttachment redPacketAttachment = (RedPacketAttachment) message.getAttachment();
        // Taps that MoreClickUtils reports as a fast double click are dropped, so one tap cannot
        // open two dialogs or screens.
        if (!MoreClickUtils.isFastDoubleClick()) {
            Log.e("zxd", "onItemClickRedPacket");

            if (!isReceivedMessage()) {//发送方
                // A sender tapping a directional packet gets the details screen for the order
                // number instead of the claim dialog.
                if (redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue()) {//定向
                    String orderNo = ((RedPacketAttachment) message.getAttachment()).getRedOrderNo();
                    CheckGroupRedEnvelopeAct.actionStart(view.getContext(), orderNo, redPacketAttachment.isU5pay());
                } else {
                    showRedDialog(view, redPacketAttachment);
                }
            } else {//接收方
                showRedDialog(view, redPacketAttachment);
            }
        }
    }

    private void showRedDialog(View view, RedPacketAttachment redPacketAttachment) {
        // The dialog opens for any non-directional packet, or for a directional one whose
        // recipient list contains the current account; otherwise the tap does nothing.
        if ((redPacketAttachment.getMode() == RedModeEnum.DIRECTIONAL.getValue() && isOrientation(redPacketAttachment)) ||
                (redPacketAttachment.getMode() != RedModeEnum.DIRECTIONAL.getValue())) {
            Log.e("zxd", "showRedDialog2");
            RedEnvelopeDialog redEnvelopeDialog = new RedEnvelopeDialog(view.getContext());
            // The session id and type are passed along with the attachment so the dialog acts
            // within the conversation the message belongs to.
            redEnvelopeDialog.showDialog(redPacketAttachment, message.getSessionId(), message.getSessionType(), redPacketAttachment.isU5pay());
        }


    }

    /**
     * Transparent because the card backgrounds are set on rlLeft and rlRight in the layout
     * methods.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public int getContentResId() {
        return R.layout.red_packet_item;
    }


    /**
     * Returns true when the order number cannot be decoded or its embedded time differs from the
     * message time by more than mTimeOut.
     */
    private boolean isOrderTimeAbnormal(String redOrderNo, long messageTime) {
        // The numeric part starts after a two-character prefix, so null or anything of two
        // characters or fewer has nothing to decode and counts as abnormal.
        if (redOrderNo == null || redOrderNo.length() <= 2) {
            return true;
        }
        try {
            // A non-numeric or too-long remainder throws NumberFormatException, which is treated
            // as abnormal.
            long redOrderId = Long.parseLong(redOrderNo.substring(2));
            // For example, a message time of 1,000,010,000 against a decoded 1,000,000,000 differs
            // by 10,000, which is over 5000 and counts as abnormal; a 3000 difference does not.
            return Math.abs(messageTime - analysisId(redOrderId)) > mTimeOut;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    //从订单号中解析出毫秒时间戳
    private long analysisId(long redOrderId) {
        // The shift binds before the mask, so the low 22 bits are dropped and the next 41 bits are
        // kept. For example, an id of (1000 << 22) plus any value below 2^22 yields 1000.
        long timeStamp = redOrderId >> 22 & 0x01ffffffffffL;
        // Adding this fixed offset gives the millisecond value that isOrderTimeAbnormal compares
        // with message.getTime().
        return timeStamp + 1288834974657L;
    }

}
