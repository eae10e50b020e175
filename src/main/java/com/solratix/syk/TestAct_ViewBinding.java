/*
 * Connects TestAct to its layout with Butterknife: the constructor finds the required btn_add view
 * under the given root and gives it a debounced click listener that calls onViewClicked, and
 * unbind releases these references.
 */
package com.solratix.syk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestAct_ViewBinding implements Unbinder {
    private TestAct target;

    private View btnAddView;

    @UiThread
    public TestAct_ViewBinding(TestAct testAct) {
        // Uses the window's decor view as the root, so the layout containing btn_add must already
        // be set when this runs.
        this(testAct, testAct.getWindow().getDecorView());
    }

    @UiThread
    public TestAct_ViewBinding(final TestAct testAct, View view) {
        this.target = testAct;

        // Required view reference
        View addView = Utils.findRequiredView(view, R.id.btn_add, "method 'onViewClicked'");
        btnAddView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                testAct.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks an earlier unbind, so a second call throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clear attribute references

        this.target = null;

        // Clear method references

        this.btnAddView.setOnClickListener(null);
        this.btnAddView = null;
    }
}
