/*
 * Shows the friend requests sent to the signed-in user and lets a waiting one be accepted.
 * initNetLink fetches the requests through FriendRequestUtil and copies each JSON object into
 * dataList, which the adapter renders; the accept button calls agree, which shows the server's
 * desc and marks that same row accepted in memory before refreshing. Rows stay raw JSONObjects, so
 * the names avatar, nick, reason, state and userAccid must match the server reply.
 */
package com.solratix.syk.ui.contact.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.contact.util.FriendRequestUtil;
import com.solratix.syk.utils.GlideUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友: the friend requests to me, newest first, each with its message; a waiting one can be accepted.
 */
public class NewFriendAct extends MyTitleBarActivity {
    /**
     * Shared with the adapter, so it is only cleared and refilled in place.
     */
    private final List<JSONObject> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<JSONObject> adapter;
    private FriendRequestUtil friendRequestUtil;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, NewFriendAct.class, new Bundle());
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "新的朋友");
    }

    @Override
    public void initViewAndUtil() {
        friendRequestUtil = new FriendRequestUtil(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<JSONObject>(this, R.layout.item_new_friend, dataList) {
            @Override
            public void convert(ViewHolder holder, final JSONObject item, int position) {
                GlideUtil.loadImageAppUrl(NewFriendAct.this, item.optString("avatar"), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, item.optString("nick"));
                holder.setText(R.id.tv_content, item.optString("reason"));
                Button btnAction = holder.getView(R.id.btn_action);
                // state 0 is a waiting request; any other value, e.g. 1 after agree, shows 已添加 and
                // disables the button, so the click listener below only acts on waiting rows.
                boolean waiting = item.optInt("state") == 0;
                btnAction.setText(waiting ? "接受" : "已添加");
                btnAction.setEnabled(waiting);
                holder.setOnClickListener(R.id.btn_action, v -> agree(item));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void agree(final JSONObject item) {
        friendRequestUtil.httpAgreeFriend(item.optString("userAccid"), new RequestCallBack() {
            @Override
            public void success(Object object) {
                showToast(((JSONObject) object).optString("desc"));
                try {
                    // The row's own object is changed so its button flips to 已添加 without reloading
                    // the list; put declares JSONException, hence the catch.
                    item.put("state", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initNetLink() {
        friendRequestUtil.httpNewFriendList(new RequestCallBack() {
            @Override
            public void success(Object object) {
                JSONArray array = ((JSONObject) object).optJSONArray("data");
                dataList.clear();
                // A reply without a data array leaves the list empty, which then shows tv_empty.
                for (int i = 0; array != null && i < array.length(); i++) {
                    dataList.add(array.optJSONObject(i));
                }
                // The empty view is set on every load, so it hides again once requests arrive.
                findViewById(R.id.tv_empty).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
