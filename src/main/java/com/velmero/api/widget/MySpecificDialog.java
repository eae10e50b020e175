/*
 * A dialog whose Builder collects a title, a message, button texts and two kinds of callback.
 * buildDialog then creates the dialog and lets init inflate the layout, size the window and wire
 * the buttons from the Builder's values. A non-empty strCenter switches to the one-button form and
 * hides the left and right buttons and the divider. In that form only the center callback is used;
 * otherwise only the left and right callback is used. show() is overridden to do nothing while the
 * owning activity is finishing, and showDialogOutSildeNoClose goes through it.
 */
package com.velmero.api.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmero.api.R;
import com.velmero.core.common.tools.base.PixelsTools;

/**
 * Prompt dialog with a title, a message and either one centre button (when strCenter is set) or a
 * left and a right button. Built only through Builder; buttons do nothing but call their callback,
 * so the callback decides whether to dismiss.
 */
public class MySpecificDialog extends Dialog {

    /**
     * The context passed to the Builder, used for inflation, for the width and for the finishing
     * check in show().
     */
    private final Context context;
    /**
     * Kept so callers can change the message after the dialog is built, through getTvMessage.
     */
    private TextView tvMessage;

    public interface MyDialogCallBack {
        void onLeftBtnFun(Dialog dialog);

        void onRightBtnFun(Dialog dialog);
    }

    public interface MyDialogCenterCallBack {
        void onCenterBtnFun(Dialog dialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Every text starts empty, so an unset title is hidden and an unset strCenter selects the
         * two-button form.
         */
        private String strTitle = "", strMessage = "", strLeft = "", strRight = "", strCenter = "";
        private MyDialogCallBack myDialogCallBack;
        private MyDialogCenterCallBack myDialogCenterCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder strTitle(String str) {
            strTitle = str;
            return this;
        }

        public Builder strMessage(String str) {
            strMessage = str;
            return this;
        }

        public Builder strLeft(String str) {
            strLeft = str;
            return this;
        }

        public Builder strRight(String str) {
            strRight = str;
            return this;
        }

        public Builder strCenter(String str) {
            strCenter = str;
            return this;
        }

        public Builder myDialogCallBack(MyDialogCallBack callBack) {
            myDialogCallBack = callBack;
            return this;
        }

        public Builder myDialogCenterCallBack(MyDialogCenterCallBack callBack) {
            myDialogCenterCallBack = callBack;
            return this;
        }

        public MySpecificDialog buildDialog() {
            // Texts are copied into the views once, in init. The button listeners, however, read
            // the callbacks from this Builder at click time, so a callback set on the same Builder
            // after building still takes effect.
            MySpecificDialog dialog = new MySpecificDialog(context);
            dialog.init(this);
            return dialog;
        }
    }

    private MySpecificDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    private void init(final Builder b) {
        View v = LayoutInflater.from(context).inflate(R.layout.api_dialog_specific, null, false);
        setContentView(v);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 80% of the screen width, truncated to int: 1080 pixels gives 864.
        lp.width = (int) (PixelsTools.getWidthPixels(context) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // A touch outside never closes it, but the back key still cancels it unless
        // showDialogOutSildeNoClose is used.
        setCanceledOnTouchOutside(false);

        TextView tvTitle = v.findViewById(R.id.api_dialog_title);
        tvMessage = v.findViewById(R.id.api_dialog_message);
        TextView tvLeft = v.findViewById(R.id.api_dialog_left);
        TextView tvRight = v.findViewById(R.id.api_dialog_right);
        TextView tvCenter = v.findViewById(R.id.api_dialog_center);
        tvTitle.setText(b.strTitle);
        // An empty or null title sets the view to GONE, so it takes no space.
        tvTitle.setVisibility(TextUtils.isEmpty(b.strTitle) ? View.GONE : View.VISIBLE);
        tvMessage.setText(b.strMessage);
        // Any non-empty strCenter wins, even if left and right texts or myDialogCallBack were also
        // set; those are then unused.
        if (!TextUtils.isEmpty(b.strCenter)) {
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            v.findViewById(R.id.api_dialog_divider).setVisibility(View.GONE);
            tvCenter.setVisibility(View.VISIBLE);
            tvCenter.setText(b.strCenter);
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a callback the center button does nothing, and the dialog stays open
                    // because nothing here dismisses it.
                    if (b.myDialogCenterCallBack != null) b.myDialogCenterCallBack.onCenterBtnFun(MySpecificDialog.this);
                }
            });
        } else {
            tvLeft.setText(b.strLeft);
            tvRight.setText(b.strRight);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both side buttons share myDialogCallBack and receive the dialog itself, so
                    // the callback can dismiss it.
                    if (b.myDialogCallBack != null) b.myDialogCallBack.onLeftBtnFun(MySpecificDialog.this);
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (b.myDialogCallBack != null) b.myDialogCallBack.onRightBtnFun(MySpecificDialog.this);
                }
            });
        }
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    /** Shows the dialog so that neither the back key nor a touch outside closes it. */
    public void showDialogOutSildeNoClose() {
        // Nothing resets setCancelable(false), so the back key stays blocked for later showings of
        // the same dialog too.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void show() {
        // For an activity context, show() returns silently while that activity is finishing, so
        // the dialog is not shown. Any other context always reaches super.show().
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
