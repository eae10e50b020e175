/*
 * Builds a LinearLayoutManager or GridLayoutManager from the options held in Builder, installs it
 * on the Builder's RecyclerView and returns it. Both managers are anonymous subclasses that
 * combine the Builder's canScroll flag with the normal scroll check. With the flag false, the list
 * still lays out but does not scroll itself. apply adds a spacing decoration when space is
 * positive.
 */
package com.velmero.core.common.tools.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a RecyclerView's layout manager: new Builder(context, recyclerView).orientation(..)
 * .size(columns).space(dp).canScroll(..).build().linearLayoutMgr() or gridLayoutMgr(); the manager
 * is set on the RecyclerView and returned.
 */
public class LayoutManagerTool {

    private final Builder b;

    private LayoutManagerTool(Builder builder) {
        b = builder;
    }

    public LinearLayoutManager linearLayoutMgr() {
        // Copied into a final local so the subclass keeps the value read at this call, even if the
        // same Builder is changed afterwards.
        final boolean scroll = b.canScroll;
        LinearLayoutManager manager = new LinearLayoutManager(b.context, b.orientation, false) {
            @Override
            public boolean canScrollVertically() {
                // Both must hold, so canScroll false blocks scrolling. The super call keeps the
                // orientation rule, so a vertical manager still refuses horizontal scrolling.
                return scroll && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return scroll && super.canScrollHorizontally();
            }
        };
        apply(manager);
        return manager;
    }

    public GridLayoutManager gridLayoutMgr() {
        final boolean scroll = b.canScroll;
        // size is the span count: columns for a vertical grid, rows for a horizontal one.
        // GridLayoutManager rejects a value below 1.
        GridLayoutManager manager = new GridLayoutManager(b.context, b.size, b.orientation, false) {
            @Override
            public boolean canScrollVertically() {
                return scroll && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return scroll && super.canScrollHorizontally();
            }
        };
        apply(manager);
        return manager;
    }

    private void apply(RecyclerView.LayoutManager manager) {
        b.recyclerView.setLayoutManager(manager);
        // Zero, the default, or a negative space adds no decoration.
        if (b.space > 0) {
            // dp become pixels with the context's density, and the cast truncates: 5 dp at density
            // 2.75 gives 13.75, so 13 px.
            final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b.space,
                    b.context.getResources().getDisplayMetrics());
            b.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Each side gets half the gap, so neighbours end up px apart. Integer halving
                    // drops an odd pixel: 13 px gives 6 per side, 12 between items. The list's
                    // outer edges also get half a gap.
                    outRect.set(px / 2, px / 2, px / 2, px / 2);
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private final RecyclerView recyclerView;
        private int orientation = RecyclerView.VERTICAL;
        private int size = 1;
        private int space;
        private boolean canScroll = true;

        public Builder(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /** Columns (or rows, for horizontal grids) of a grid. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /** Gap between items in dp. */
        public Builder space(int space) {
            this.space = space;
            return this;
        }

        /** false: the list does not scroll by itself (e.g. inside a scrolling page). */
        public Builder canScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }

        public LayoutManagerTool build() {
            return new LayoutManagerTool(this);
        }
    }
}
