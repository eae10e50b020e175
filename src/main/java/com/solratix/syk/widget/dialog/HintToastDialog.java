/*
 * Shows a short message near the bottom center of the screen, with no background dimming, and
 * closes itself like a toast. Showing the dialog fires a show listener that posts a delayed close
 * message to the handler. The handler then dismisses the dialog if it is still visible. Call
 * setContent to change the text.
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

public class HintToastDialog extends XPBaseUtil {

    private static final int CLOSE = 0x207;

    private MyCustomDialog dialog;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLOSE:
                    // The isShowing check skips the dismiss when the dialog was already closed,
                    // for example by a tap outside it.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        handler.removeMessages(CLOSE);
                    }
                    break;
            }
        }
    };

    public HintToastDialog(Context context) {
        super(context);
        initDialog();
    }

    private void initDialog() {
        dialog = new MyCustomDialog.Builder(getContext()).view(R.layout.dialog_hint_toast).gravity(MyCustomDialog.DialogGravity.CENTER_BOTTOM)
                .alpha(0f).isClickOutSide(true).build();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The 1500 ms delay starts each time the dialog appears, so every show closes
                // about 1.5 seconds later unless it is dismissed first.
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
