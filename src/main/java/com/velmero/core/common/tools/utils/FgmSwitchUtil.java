package com.velmero.core.common.tools.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one child fragment at a time in a container of a host fragment: the shown one is hidden,
 * the new one is added the first time and shown after that.
 */
public class FgmSwitchUtil {

    private final Fragment host;
    private final int containerId;
    private Fragment current;

    public FgmSwitchUtil(Fragment host, int containerId) {
        this.host = host;
        this.containerId = containerId;
    }

    public void showFragment(Fragment fragment) {
        if (fragment == current) {
            return;
        }
        FragmentManager fm = host.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment);
        }
        ft.commitAllowingStateLoss();
        current = fragment;
    }
}
