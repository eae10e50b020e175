/*
 * Finds the activity's RecyclerView by id and stores it in its field, then releases it on unbind.
 */
package com.solratix.syk.ui.mine.act;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.solratix.syk.R;

/**
 * Binds the annotated field of MyCardListAct.
 */
public class MyCardListAct_ViewBinding implements Unbinder {
    private MyCardListAct target;


    @UiThread
    public MyCardListAct_ViewBinding(MyCardListAct target) {
        // The lookup searches from the window's decor view, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCardListAct_ViewBinding(final MyCardListAct target, View source) {
        this.target = target;


        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCardListAct target = this.target;
        // Unbinding twice throws, since the first call already nulled the target; unbinding also
        // clears the activity's field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
