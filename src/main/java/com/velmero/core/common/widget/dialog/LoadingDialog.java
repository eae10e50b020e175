/*
 * Dialog whose content is a centred vertical LinearLayout built in code: a ProgressBar, then a
 * TextView for the title and one for the message when each is non-empty. It keeps the activity so
 * that show can skip a finishing activity, and dismiss acts only while the dialog is showing.
 */
package com.velmero.core.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmero.api.R;

/**
 * Progress dialog: a spinner with an optional title and message under it.
 */
public class LoadingDialog extends Dialog {

    private final Activity activity;

    public LoadingDialog(Activity activity, String title, String message) {
        super(activity, R.style.MyDialogStyle);
        this.activity = activity;
        // 20 dp of padding in pixels, e.g. 55 px at density 2.75.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundResource(R.drawable.api_dialog_bg);
        layout.addView(new ProgressBar(activity));
        // Title first, then message, each skipped when null or empty. With both empty, only the
        // spinner shows.
        for (String text : new String[]{title, message}) {
            if (!TextUtils.isEmpty(text)) {
                TextView tv = new TextView(activity);
                tv.setText(text);
                tv.setTextColor(activity.getResources().getColor(R.color.api_text_dark));
                tv.setGravity(Gravity.CENTER);
                layout.addView(tv);
            }
        }
        setContentView(layout);
    }

    /** Shows the dialog so that neither the back key nor a touch outside closes it. */
    public void showDialogOutSildeNoClose() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void show() {
        // A finishing activity's window can no longer host the dialog, so showing is skipped then.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Checking isShowing lets callers call dismiss repeatedly.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
