package com.solratix.syk.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.core.common.tools.base.PixelsTools;
import com.velmero.core.common.widget.dialog.MyCustomDialog;

/**
 * Base of the dialogs drawn from their own layout: the layout is inflated and handed to
 * initDialogView while the constructor runs, so a subclass may use its views right after
 * super(context). Width, gravity and dim come from the request* hooks.
 */
public abstract class BaseCustomDialog extends XPBaseUtil implements View.OnClickListener {
    private final MyCustomDialog dialog;

    public BaseCustomDialog(Context context) {
        super(context);
        dialog = new MyCustomDialog.Builder(context)
                .view(requestLayoutId())
                .gravity(requestDialogGravity())
                .alpha(requestDialogBgAlpha())
                .setWidth(requestDialogWidth())
                .build();
        initDialogView(dialog.getRootView());
    }

    public abstract int requestLayoutId();

    public abstract void initDialogView(View view);

    /** Width in pixels: four fifths of the screen unless a subclass says otherwise. */
    public int requestDialogWidth() {
        return PixelsTools.getWidthPixels(getContext()) * 4 / 5;
    }

    public MyCustomDialog.DialogGravity requestDialogGravity() {
        return MyCustomDialog.DialogGravity.CENTER;
    }

    /** Dim amount behind the dialog. */
    public float requestDialogBgAlpha() {
        return 0.5f;
    }

    public MyCustomDialog getDialog() {
        return dialog;
    }

    /** Not shown over a screen that is closing. */
    public void show() {
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
