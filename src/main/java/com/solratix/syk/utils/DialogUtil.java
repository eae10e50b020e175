/*
 * Keeps one shared instance tied to the current screen through a weak reference, and shows the two
 * blocking dialogs used when the session ends. getInstance must be called first. It replaces the
 * instance and drops the cached dialog when the held context is gone, when its Activity is
 * finishing, or when a different context is passed, so the dialog is built on the live screen.
 * showOtherLoginDialog reports the event, clears local login data, logs out and shows a dialog
 * whose button returns to the login class. showSqueezeOutDialog only logs out and shows a notice.
 */
package com.solratix.syk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solratix.syk.R;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.ui.setting.util.XPSettingUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.SharedAccount;
import com.velmero.api.widget.MySpecificDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.velmero.core.common.tools.utils.ActivitiesManager;

import java.lang.ref.WeakReference;

public class DialogUtil {
    /**
     * All state is static, so every caller shares the same instance, context and dialogs.
     */
    private static DialogUtil dialogUtil;
    private static WeakReference<Context> wr;
    /**
     * Cached across calls to showOtherLoginDialog and reset to null each time getInstance builds a
     * new instance.
     */
    private static MySpecificDialog dialog;
    private static MySpecificDialog dialogSqueezeOut;
    /**
     * Target of the login redirect. It is set by each new instance, so the latest rebuilding
     * getInstance call decides it.
     */
    private static Class loginClass;

    private DialogUtil(Context context, Class loginClass) {
        wr = new WeakReference<>(context);
        setLoginClass(loginClass);
    }

    /**
     * 获取Dialog
     */
    public MySpecificDialog getDialog() {
        return dialog;
    }

    /**
     * The held context is cast to Activity, so callers must pass an Activity. For example, if
     * screen A holds the instance and screen B calls this, the check below sees a different
     * context and rebuilds the instance for B.
     */
    public static DialogUtil getInstance(Context context, Class loginClass) {
        if (dialogUtil == null || wr == null || wr.get() == null) {
            dialogUtil = new DialogUtil(context, loginClass);
            dialog = null;
        } else if (wr.get() != null) {
            if (((Activity) wr.get()).isFinishing()) {
                dialogUtil = new DialogUtil(context, loginClass);
                dialog = null;
            }
        }
        // Runs after both branches above, so a different context wins even when the old one is
        // still alive.
        if (wr.get() != context) {
            dialogUtil = new DialogUtil(context, loginClass);
            dialog = null;
        }
        return dialogUtil;
    }

    public static void setLoginClass(Class loginClass) {
        DialogUtil.loginClass = loginClass;
    }

    /**
     * 其他地方登录
     */
    public void showOtherLoginDialog() {
        // Without a live context there is nothing to show a dialog on, so the method returns
        // before reporting or logging out.
        if (wr == null || wr.get() == null) {
            return;
        }
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consumes the first back key event, so back cannot close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        CrashReport.postCatchedException(new Throwable("77登录报错77" + UserData.getInstance()));
        // Local user data and the stored account are wiped before the logout request is sent.
        UserData.getInstance().clear();
        SharedAccount.getInstance(wr.get()).delete();
        XPSettingUtil util = new XPSettingUtil(wr.get());
        util.HttpLogout(null, true, null);
        if (dialog == null) {
            dialog = new MySpecificDialog.Builder(wr.get()).strTitle(wr.get().getString(R.string.dialog_title_warm_prompt)).strMessage(wr.get().getString(R.string.dialog_account_expired)).strCenter(wr.get().getString(R.string.tv_confirm)).myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
                @Override
                public void onCenterBtnFun(Dialog dialog) {
                    dialog.dismiss();
                    // 回到登录页，关闭其他页面
                    IntentUtil.intentToActivity(dialog.getContext(), loginClass, null);
                    // After the login screen opens, every other activity is popped, so back cannot
                    // return to a logged-in page.
                    ActivitiesManager.getInstance().popAllActivityExceptOne(loginClass);
                }
            }).buildDialog();
            dialog.setOnKeyListener(onKeyListener);
            dialog.setCancelable(false);
        }
        // Avoids showing the dialog a second time if this event fires again while it is open.
        if (!dialog.isShowing()) {
            dialog.showDialogOutSildeNoClose();
        }
    }

    /**
     * 其他地方登录
     */
    public void showSqueezeOutDialog() {
        if (wr == null || wr.get() == null) {
            return;
        }
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        XPSettingUtil util = new XPSettingUtil(wr.get());
        util.HttpLogout(null, true, null);
        // Always rebuilt, kept apart from the dialog of showOtherLoginDialog.
        dialogSqueezeOut = new MySpecificDialog.Builder(wr.get()).strTitle(wr.get().getString(R.string.dialog_title_warm_prompt)).strMessage(wr.get().getString(R.string.dialog_account_expired2)).strCenter(wr.get().getString(R.string.tv_confirm)).myDialogCenterCallBack(new MySpecificDialog.MyDialogCenterCallBack() {
            @Override
            public void onCenterBtnFun(Dialog dialog) {
                dialog.dismiss();
            }
        }).buildDialog();
        dialogSqueezeOut.setOnKeyListener(onKeyListener);
        dialogSqueezeOut.setCancelable(false);
        if (!dialogSqueezeOut.isShowing()) {
            dialogSqueezeOut.showDialogOutSildeNoClose();
        }
    }
}
