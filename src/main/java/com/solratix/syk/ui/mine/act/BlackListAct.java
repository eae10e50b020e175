/*
 * Lists the blocked users and lets each one be unblocked. initNetLink loads the list into
 * dataList, which the adapter reads directly. Every change to that list goes through showList,
 * which redraws it and toggles the empty text. A row is removed only after the server accepts the
 * unblock.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.ui.contact.util.FriendRequestUtil;
import com.solratix.syk.ui.mine.util.BlackListUtil;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the users I blocked; "移出" takes one off the list.
 */
public class BlackListAct extends MyTitleBarActivity {
    /**
     * The adapter's backing list. It is changed in place and never replaced, so the adapter keeps
     * seeing the current entries.
     */
    private final List<FriendBean> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<FriendBean> adapter;
    private BlackListUtil blackListUtil;
    private FriendRequestUtil friendRequestUtil;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, BlackListAct.class, new Bundle());
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "黑名单");
    }

    @Override
    public void initViewAndUtil() {
        blackListUtil = new BlackListUtil(this);
        friendRequestUtil = new FriendRequestUtil(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        // Reuses the new-friend row layout, with its action button relabelled for removal.
        adapter = new BaseRecyclerAdapter<FriendBean>(this, R.layout.item_new_friend, dataList) {
            @Override
            public void convert(ViewHolder holder, final FriendBean bean, int position) {
                GlideUtil.loadImageAppUrl(BlackListAct.this, bean.getAvatar(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, bean.getNick());
                holder.setText(R.id.tv_content, "账号：" + bean.getSyNumber());
                holder.setText(R.id.btn_action, "移出");
                // Captures the row's own bean, so removal targets that entry whatever its position
                // is by then.
                holder.setOnClickListener(R.id.btn_action, v -> remove(bean));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void remove(final FriendBean bean) {
        // Called with false to undo the block for this accid; on failure the row stays.
        friendRequestUtil.httpSetBlack(bean.getUserAccid(), false, new RequestCallBack() {
            @Override
            public void success(Object object) {
                showToast(((JSONObject) object).optString("desc"));
                // List.remove matches with FriendBean's equals. The same instance that the row was
                // drawn from is passed here, and the whole list is then redrawn rather than one
                // row.
                dataList.remove(bean);
                showList();
            }
        });
    }

    private void showList() {
        // The empty text is set only after a load or a removal. Before the first reply, its
        // visibility is whatever the layout gives it.
        findViewById(R.id.tv_empty).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initNetLink() {
        blackListUtil.requestBlackList("", new RequestCallBack() {
            @Override
            public void success(Object object) {
                dataList.clear();
                // Clears before adding, so a repeated load does not duplicate rows.
                dataList.addAll(GsonUtil.gsonToList(((JSONObject) object).optJSONArray("data"), FriendBean.class));
                showList();
            }
        });
    }
}
