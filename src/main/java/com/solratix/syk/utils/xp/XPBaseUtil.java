package com.solratix.syk.utils.xp;

import android.app.Activity;
import android.content.Context;

import com.velmero.core.common.widget.toast.MyToast;

import org.json.JSONObject;

/**
 * Base of the model utils and the small dialogs: the screen they work for and its toasts.
 */
public class XPBaseUtil {
    private final Context context;

    public XPBaseUtil(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The screen this util works for; it must have been made with an Activity. */
    public Activity getActivity() {
        return (Activity) context;
    }

    /** Like MyTitleBarActivity.getSessionId: HttpTool attaches the session itself. */
    public String getSessionId() {
        return null;
    }

    public void showToast(String msg) {
        MyToast.showToast(context, msg);
    }

    /**
     * Shows the reply's desc, except for the codes 9 and 10 that the screens turn into dialogs.
     */
    public void showObjectToast(JSONObject json) {
        int errorCode = json.optInt("errorCode");
        if (errorCode != 9 && errorCode != 10) {
            showToast(json.optString("desc"));
        }
    }

    public void showDesc(JSONObject json) {
        showToast(json.optString("desc"));
    }

    public void finish() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
