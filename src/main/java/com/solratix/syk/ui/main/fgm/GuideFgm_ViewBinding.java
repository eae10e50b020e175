package com.solratix.syk.ui.main.fgm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.syk.R;

/**
 * Only wires the tv_setting click to GuideFgm and assigns no fragment fields.
 */
public class GuideFgm_ViewBinding implements Unbinder {
    private GuideFgm target;

    private View tvSettingView;

    @UiThread
    public GuideFgm_ViewBinding(final GuideFgm target, View source) {
        this.target = target;

        View view;
        // Throws if tv_setting is missing from source.
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
        tvSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() throws. Removing the listener releases the captured fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvSettingView.setOnClickListener(null);
        tvSettingView = null;
    }
}
