/*
 * Assigns BankListAct's refresh layout and list from the activity's layout and clears them again
 * in unbind, which throws on a second call.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solratix.syk.R;

/**
 * Binds the annotated fields of BankListAct.
 */
public class BankListAct_ViewBinding implements Unbinder {
    private BankListAct target;


    @UiThread
    public BankListAct_ViewBinding(BankListAct target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankListAct_ViewBinding(final BankListAct target, View source) {
        this.target = target;


        // Throws when the id is missing or the view is of another class, and names the field in
        // the message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BankListAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
