/*
 * Shows a top-anchored popup menu with release and report actions. Each action forwards the tapped
 * view to OnWorldMoreClickListener and then dismisses. The dialog is built in the constructor, and
 * show and close wrap it for callers.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class WorldMoreDialog extends XPBaseUtil {
    private MyCustomDialog dialog;
    private OnWorldMoreClickListener onWorldMoreClickListener;

    public WorldMoreDialog(Context context, OnWorldMoreClickListener onWorldMoreClickListener) {
        super(context);
        this.onWorldMoreClickListener = onWorldMoreClickListener;
        initDialog();
    }

    private void initDialog() {
        // The handlers call the listener without a null check, so it must be non-null.
        dialog = new MyCustomDialog.Builder(getContext())
                .view(R.layout.dialog_world_more)
                .gravity(MyCustomDialog.DialogGravity.CENTER_TOP)
                .viewOnclick(R.id.tv_release, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onWorldMoreClickListener.onRelease(view);
                        dialog.dismiss();
                    }
                })
                //举报
                .viewOnclick(R.id.tv_report, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onWorldMoreClickListener.onReport(view);
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on ll_parent only closes the menu, and no callback runs.
                        dialog.dismiss();
                    }
                })
                .isClickOutSide(true)
                .alpha(0f)
                .build();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * show and close act on the single dialog built in the constructor, so the menu can be shown
     * again after close.
     */
    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    public interface OnWorldMoreClickListener {
        void onRelease(View view);

        void onReport(View view);
    }
}
