/*
 * Shows a transfer confirmation dialog with the payee's name and id and an amount in yuan. The
 * text is set in the constructor, and the left and right buttons report onConfirm and onCancel.
 * Each button closes the dialog.
 */
package com.solratix.syk.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solratix.syk.R;

public class TransferTipDialog extends BaseCustomDialog {
    private OnClickListener onClickListener;
    private TextView tv_name_val, tv_number_val;

    public TransferTipDialog(Context context, String name, String number, String color, OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        // The views are used straight after super(context), so initDialogView must already have
        // bound them by then. Example: name "A" and number "7" show as "A（id：7）".
        tv_name_val.setText(name + "（id：" + number + "）");
        // The color argument is shown after a yuan sign; for example "10" shows as "¥10".
        tv_number_val.setText("¥" + color);
    }

    @Override
    public void initDialogView(View view) {
        tv_name_val = view.findViewById(R.id.tv_name_val);
        tv_number_val = view.findViewById(R.id.tv_number_val);
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id matches no case, so nothing happens.
        switch (view.getId()) {
            case R.id.tv_left:
                // tv_left confirms and tv_right cancels. Each listener call is skipped when the
                // listener is null, and the dialog is dismissed either way.
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.tv_right:
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.dialog_tranfer_tip;
    }

    public interface OnClickListener {

        void onConfirm();

        void onCancel();
    }
}
