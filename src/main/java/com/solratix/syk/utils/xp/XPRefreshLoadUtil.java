package com.solratix.syk.utils.xp;

import android.app.Activity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velmero.core.common.tools.layout.RefreshLoadTool;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Paged list over a SmartRefreshLayout: pulling down asks for page 1 again, pulling up for the
 * next page. The screen fetches a page in RefreshLoadCallBack.httpListRecord and hands the reply to
 * refreshListData (the whole reply or its data), then calls stopRefreshLoad. A page is
 * {@code data: {list: [...], total, pageNo, pageSize}} (or data being the list itself); load-more
 * turns off once a page comes back short or the list reaches total.
 */
public class XPRefreshLoadUtil<T> extends XPBaseUtil {
    public static final int PAGE_SIZE = 20;

    private final SmartRefreshLayout refreshLayout;
    private List<T> dataList;
    private BaseRecyclerAdapter<T> adapter;
    private RefreshLoadCallBack callBack;
    /** The last page shown, and the page asked for last. */
    private int page = 1;
    private int requestedPage = 1;

    public XPRefreshLoadUtil(Activity activity, SmartRefreshLayout refreshLayout) {
        super(activity);
        this.refreshLayout = refreshLayout;
    }

    /** Binds the list and its adapter and loads the first page at once. */
    public void startRefresh(List<T> dataList, BaseRecyclerAdapter<T> adapter, RefreshLoadCallBack callBack) {
        this.dataList = dataList;
        this.adapter = adapter;
        this.callBack = callBack;
        RefreshLoadTool.initRefreshLoad(refreshLayout, new RefreshLoadTool.RefreshLoadListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                request(1);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                request(page + 1);
            }
        });
        if (!refreshLayout.autoRefresh()) {
            request(1);
        }
    }

    private void request(int pageNo) {
        requestedPage = pageNo;
        callBack.httpListRecord(pageNo, PAGE_SIZE);
    }

    /** Shows the page last asked for: page 1 replaces the list, a later page is appended. */
    public void refreshListData(JSONObject reply, Class<T> cls) {
        if (reply == null || dataList == null) {
            return;
        }
        Object data = reply.has("code") || reply.has("errorCode") ? reply.opt("data") : reply;
        JSONArray array = data instanceof JSONArray ? (JSONArray) data
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null;
        List<T> items = GsonUtil.gsonToList(array, cls);
        if (requestedPage <= 1) {
            dataList.clear();
        }
        dataList.addAll(items);
        page = requestedPage;
        int total = data instanceof JSONObject ? ((JSONObject) data).optInt("total", -1) : -1;
        refreshLayout.setLoadmoreFinished(items.size() < PAGE_SIZE || (total >= 0 && dataList.size() >= total));
        adapter.notifyDataSetChanged();
    }

    /** Ends the running refresh or load-more. */
    public void stopRefreshLoad() {
        RefreshLoadTool.finish(refreshLayout);
    }

    public interface RefreshLoadCallBack {
        void httpListRecord(int page, int pageSize);
    }
}
