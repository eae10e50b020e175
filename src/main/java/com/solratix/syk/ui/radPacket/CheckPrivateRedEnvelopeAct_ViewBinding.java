/*
 * Connects CheckPrivateRedEnvelopeAct's annotated fields to the views of its layout and wires the
 * go-to-wallet click. The constructor finds each view by id under the source view, casts it to the
 * field's type, and keeps the wallet link. unbind later clears every field, detaches the link's
 * listener, and may run only once per binding.
 */
package com.solratix.syk.ui.radPacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;
import com.velmero.core.common.widget.imageview.CircleImageView;

public class CheckPrivateRedEnvelopeAct_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null here marks the bindings as already released.
     */
    private CheckPrivateRedEnvelopeAct target;

    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View goWalletView;

    @UiThread
    public CheckPrivateRedEnvelopeAct_ViewBinding(CheckPrivateRedEnvelopeAct target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckPrivateRedEnvelopeAct_ViewBinding(final CheckPrivateRedEnvelopeAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so a layout mismatch shows at bind time.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
        target.ivSendBorder = Utils.findRequiredViewAsType(source, R.id.iv_send_border, "field 'ivSendBorder'", ImageView.class);
        target.ivBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'ivBorder'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvNumRight = Utils.findRequiredViewAsType(source, R.id.tv_num_right, "field 'tvNumRight'", TextView.class);
        target.ivMax = Utils.findRequiredViewAsType(source, R.id.iv_max, "field 'ivMax'", ImageView.class);
        // The divider field is a plain View, so no cast is needed.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.llItemCheckRedEnvelope = Utils.findRequiredViewAsType(source, R.id.ll_item_check_red_envelope, "field 'llItemCheckRedEnvelope'", LinearLayout.class);
        target.tvReceiverMoney = Utils.findRequiredViewAsType(source, R.id.tv_receiver_money, "field 'tvReceiverMoney'", TextView.class);
        View view;
        // This view backs both a field and a click method, so it is found once and then cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_receiver_go_wallet, "field 'tvReceiverGoWallet' and method 'onViewClicked'");
        target.tvReceiverGoWallet = Utils.castView(view, R.id.tv_receiver_go_wallet, "field 'tvReceiverGoWallet'", TextView.class);
        goWalletView=view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
        // wallet only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });

        target.llReceiverParent = Utils.findRequiredViewAsType(source, R.id.ll_receiver_parent, "field 'llReceiverParent'", LinearLayout.class);
        target.llUserInfoParent = Utils.findRequiredViewAsType(source, R.id.ll_user_info_parent, "field 'llUserInfoParent'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CheckPrivateRedEnvelopeAct target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.imgHead = null;
        target.ivSendBorder = null;
        target.ivBorder = null;
        target.tvName = null;
        target.tvUserName = null;
        target.tvContent = null;
        target.tvMoney = null;
        target.tvMsg = null;
        target.ivHead = null;
        target.tvTime = null;
        target.tvNum = null;
        target.tvNumRight = null;
        target.ivMax = null;
        target.viewDivider = null;
        target.llItemCheckRedEnvelope = null;
        target.tvReceiverMoney = null;
        target.tvReceiverGoWallet = null;
        target.llReceiverParent = null;
        target.llUserInfoParent = null;

        // The listener captures the target activity, so it is detached before the view reference
        // is dropped.
        goWalletView.setOnClickListener(null);
        goWalletView = null;


    }
}
