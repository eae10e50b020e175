package com.solratix.syk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the screen's no-network view in place of a view while the network is down.
 */
public class MonitorNetworkUtils {
    private final Activity activity;
    private View notNetView;
    private View replacedView;

    public MonitorNetworkUtils(Activity activity) {
        this.activity = activity;
    }

    public void setNotNetView(View view) {
        notNetView = view;
    }

    /**
     * Shows the no-network view where the given view stands; the view itself is hidden.
     */
    public void showView(View view) {
        if (notNetView == null || replacedView != null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (notNetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) notNetView.getParent()).removeView(notNetView);
        }
        parent.addView(notNetView, parent.indexOfChild(view), view.getLayoutParams());
        view.setVisibility(View.GONE);
        replacedView = view;
    }

    public void dismissView() {
        if (replacedView == null) {
            return;
        }
        if (notNetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) notNetView.getParent()).removeView(notNetView);
        }
        replacedView.setVisibility(View.VISIBLE);
        replacedView = null;
    }
}
