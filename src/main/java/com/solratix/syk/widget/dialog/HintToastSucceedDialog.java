/*
 * Displays a short success message in a bottom-center dialog without background dimming and
 * dismisses it on its own, using the success layout. Each show fires the show listener, which
 * schedules a close message on the handler. When that message arrives, the handler dismisses the
 * dialog only if it is still visible and clears any pending close messages.
 */
package com.solratix.syk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

public class HintToastSucceedDialog extends XPBaseUtil {
    private static final int CLOSE = 0x207;
    private MyCustomDialog dialog;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLOSE:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        handler.removeMessages(CLOSE);
                    }
                    break;
            }
        }
    };

    public HintToastSucceedDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_hint_toast_succeed).gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .alpha(0f).isClickOutSide(true).build();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The 1500 ms delay counts from the moment the dialog appears, not from
                // construction or from setContent.
                handler.sendEmptyMessageDelayed(CLOSE, 1500);
            }
        });
    }

    public void setContent(String content) {
        TextView tvContent = dialog.getRootView().findViewById(R.id.tv_content);
        tvContent.setText(content);
    }

    public Dialog getDialog() {
        return dialog;
    }
}
