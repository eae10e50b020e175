/*
 * Keeps two colour resource ids in static fields that stay 0 until init runs, so they are shared
 * by every layout set up afterwards. initRefreshLoad bridges the layout's refresh and load-more
 * callbacks to the listener's two methods, passing the same RefreshLayout on. Layouts set up
 * before init keep whatever colours they already had.
 */
package com.velmero.core.common.tools.layout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more on a SmartRefreshLayout. init sets the app-wide header colours
 * (background and accent colour resources) that initRefreshLoad gives every layout.
 */
public class RefreshLoadTool {

    private static int primaryColorRes;
    private static int accentColorRes;

    public abstract static class RefreshLoadListener {
        public abstract void onRefresh(RefreshLayout refreshLayout);

        public abstract void onLoadMore(RefreshLayout refreshLayout);
    }

    public static void init(int primaryColor, int accentColor) {
        primaryColorRes = primaryColor;
        accentColorRes = accentColor;
    }

    public static void initRefreshLoad(SmartRefreshLayout layout, final RefreshLoadListener listener) {
        // A zero id means unset, and both must be set: after init(0, x) no layout gets its colours
        // changed here.
        if (primaryColorRes != 0 && accentColorRes != 0) {
            layout.setPrimaryColorsId(primaryColorRes, accentColorRes);
        }
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                listener.onRefresh(refreshLayout);
            }
        });
        layout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                listener.onLoadMore(refreshLayout);
            }
        });
    }

    /** Ends a running refresh and a running load-more. */
    public static void finish(SmartRefreshLayout layout) {
        layout.finishRefresh();
        layout.finishLoadmore();
    }
}
