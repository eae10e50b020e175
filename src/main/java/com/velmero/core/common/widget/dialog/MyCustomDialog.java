/*
 * Dialog around an inflated layout that can only be made through Builder, since the constructor is
 * private. build inflates the layout and sets it as content. It then attaches the collected click
 * listeners by id and applies outside-touch cancelling, dimming, gravity, width and height through
 * the window attributes. getRootView hands back the inflated view for filling in after build.
 */
package com.velmero.core.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velmero.api.R;

/**
 * Dialog around a caller's layout, built by Builder: view(layoutId), gravity, dim amount (alpha),
 * outside-touch closing, click listeners by view id and width. The root view exists as soon as
 * build() returns. Bottom and top dialogs span the screen width unless setWidth is given; centred
 * ones wrap their content.
 */
public class MyCustomDialog extends Dialog {

    public enum DialogGravity {
        CENTER, CENTER_BOTTOM, CENTER_TOP
    }

    /**
     * Assigned in build before the dialog is returned.
     */
    private View rootView;

    private MyCustomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public View getRootView() {
        return rootView;
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private DialogGravity gravity = DialogGravity.CENTER;
        /**
         * Copied into the window's dimAmount in build.
         */
        private float alpha = 0.5f;
        private boolean clickOutSide = true;
        /**
         * Zero, the default, or a negative value means no fixed width, so gravity picks
         * MATCH_PARENT or WRAP_CONTENT.
         */
        private int width;
        /**
         * Listeners are keyed by view id, and registering an id again replaces the earlier
         * listener.
         */
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder gravity(DialogGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Dim amount behind the dialog, 0 (none) to 1 (black). */
        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder isClickOutSide(boolean clickOutSide) {
            this.clickOutSide = clickOutSide;
            return this;
        }

        public Builder viewOnclick(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        /** Width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public MyCustomDialog build() {
            MyCustomDialog dialog = new MyCustomDialog(context);
            // Inflated with no parent, so the root's layout_* attributes are dropped and the
            // window size set below decides the dialog's size.
            dialog.rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
            dialog.setContentView(dialog.rootView);
            // Ids not found in the layout are skipped without error.
            for (int i = 0; i < clicks.size(); i++) {
                View v = dialog.rootView.findViewById(clicks.keyAt(i));
                if (v != null) v.setOnClickListener(clicks.valueAt(i));
            }
            dialog.setCanceledOnTouchOutside(clickOutSide);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // dimAmount only takes effect with FLAG_DIM_BEHIND set. An alpha of 0 keeps the flag
            // but shows no dimming.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = alpha;
            switch (gravity) {
                case CENTER_BOTTOM:
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // Bottom and top dialogs span the width unless a positive width was given,
                    // e.g. 600 gives a 600 px dialog centred horizontally.
                    lp.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
                    break;
                case CENTER_TOP:
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    lp.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
                    break;
                default:
                    lp.gravity = Gravity.CENTER;
                    lp.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
                    break;
            }
            // Height always wraps the content, whatever the gravity.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The changed attributes reach the window only through setAttributes.
            window.setAttributes(lp);
            return dialog;
        }
    }
}
