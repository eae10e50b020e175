package com.solratix.syk.ui.main.fgm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.syk.R;

/**
 * Binds five views of the DiscoverFgm layout and sets no listeners, so unbind() only clears
 * fields. A second unbind() throws.
 */
public class DiscoverFgm_ViewBinding implements Unbinder {
    private DiscoverFgm target;

    @UiThread
    public DiscoverFgm_ViewBinding(DiscoverFgm target, View source) {
        this.target = target;

        // Each id must be present in source with the given class, otherwise the constructor
        // throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llIvRight = Utils.findRequiredViewAsType(source, R.id.ll_iv_right, "field 'llIvRight'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFgm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivMore = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.llIvRight = null;
    }
}
