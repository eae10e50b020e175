/*
 * Shows a centered, dimmed confirmation dialog that displays a nickname and a message formatted
 * with a count, and reports the user's choice to a listener. The nickname and count are stored in
 * the constructor before the dialog is built. The text views are filled once, right after build,
 * and are never updated afterwards. Confirm and cancel each notify the listener and then dismiss.
 * Tapping the parent container dismisses without notifying.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class GroupIsJoinDialog extends XPBaseUtil {

    private MyCustomDialog dialog;
    private TextView tvNick;
    private TextView tvContent;
    private String nick;
    private int count;
    private OnGroupIsJoinListener onGroupIsJoinListener;

    public GroupIsJoinDialog(Context context, OnGroupIsJoinListener onGroupIsJoinListener,String nick,int count) {
        super(context);
        this.onGroupIsJoinListener = onGroupIsJoinListener;
        this.nick = nick;
        this.count = count;
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_group_is_join).gravity(MyCustomDialog.DialogGravity.CENTER).alpha(0.4f).isClickOutSide(true)
                .viewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is notified before dismissal, so it runs while the dialog
                        // is still showing.
                        onGroupIsJoinListener.onConfirm();
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGroupIsJoinListener.onCancel();
                        dialog.dismiss();
                    }
                })
                .viewOnclick(R.id.ll_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).build();
                tvNick = dialog.getRootView().findViewById(R.id.tv_nick);
                tvContent = dialog.getRootView().findViewById(R.id.tv_content);
                // A null nickname is shown as an empty label instead of being passed to setText.
                tvNick.setText(nick!=null?nick:"");
                // The count is put into the placeholder of the string resource, so a count of 5
                // appears as 5 in the shown text.
                tvContent.setText(String.format(getContext().getResources().getString(R.string.text_group_is_join_content), count));
    }

    public Dialog getDialog() {
        return dialog;
    }

    public interface OnGroupIsJoinListener {

        void onCancel();

        void onConfirm();
    }
}
