// Stand-in for the customised chat UI kit's MySpecificDialog (not served): a title, a message and one or two buttons.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solratix.syk.R;

public class MySpecificDialog extends Dialog {
    public interface MyDialogCallBack {
        void onLeftBtnFun(Dialog dialog);

        void onRightBtnFun(Dialog dialog);
    }

    public interface MyDialogCenterCallBack {
        void onCenterBtnFun(Dialog dialog);
    }

    private MySpecificDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title, message, left, right, center;
        private MyDialogCallBack callBack;
        private MyDialogCenterCallBack centerCallBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder strTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder strMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder strLeft(String left) {
            this.left = left;
            return this;
        }

        public Builder strRight(String right) {
            this.right = right;
            return this;
        }

        public Builder strCenter(String center) {
            this.center = center;
            return this;
        }

        public Builder myDialogCallBack(MyDialogCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder myDialogCenterCallBack(MyDialogCenterCallBack centerCallBack) {
            this.centerCallBack = centerCallBack;
            return this;
        }

        /** A button shows only when its text is set; without a callback it just closes the dialog. */
        public MySpecificDialog buildDialog() {
            final MySpecificDialog dialog = new MySpecificDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.nim_specific_dialog);
            show(dialog.findViewById(R.id.nim_dialog_title), title);
            show(dialog.findViewById(R.id.nim_dialog_message), message);
            button(dialog, R.id.nim_dialog_left, left, new Runnable() {
                @Override
                public void run() {
                    callBack.onLeftBtnFun(dialog);
                }
            }, callBack != null);
            button(dialog, R.id.nim_dialog_right, right, new Runnable() {
                @Override
                public void run() {
                    callBack.onRightBtnFun(dialog);
                }
            }, callBack != null);
            button(dialog, R.id.nim_dialog_center, center, new Runnable() {
                @Override
                public void run() {
                    centerCallBack.onCenterBtnFun(dialog);
                }
            }, centerCallBack != null);
            return dialog;
        }

        private static void show(View view, String text) {
            ((TextView) view).setText(text);
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }

        private static void button(final Dialog dialog, int id, String text, final Runnable action, final boolean hasCallback) {
            Button button = dialog.findViewById(id);
            show(button, text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasCallback) {
                        action.run();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
