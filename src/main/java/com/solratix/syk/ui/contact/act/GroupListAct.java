/*
 * Lists the NIM teams the signed-in user belongs to and opens a team chat on tap. initViewAndUtil
 * builds a linear RecyclerView whose adapter reads dataList; initNetLink then asks the NIM
 * TeamService for the team list and, on success, swaps the list's contents and refreshes the
 * adapter. A failure leaves the list as it was and shows a toast.
 */
package com.solratix.syk.ui.contact.act;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.utils.GlideUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群聊: the groups I am in; a tap opens the group's chat.
 */
public class GroupListAct extends MyTitleBarActivity {
    /**
     * The adapter is built over this very list instance, so updates must clear and refill it
     * rather than assign a new list.
     */
    private final List<Team> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<Team> adapter;

    public static void actionStart(Context context) {
        IntentUtil.intentToActivity(context, GroupListAct.class, new Bundle());
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "我的群聊");
    }

    @Override
    public void initViewAndUtil() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        // Rows reuse the friend item layout: the group icon, its name and the member count, e.g. a
        // team of 12 shows "12人".
        adapter = new BaseRecyclerAdapter<Team>(this, R.layout.item_friend, dataList) {
            @Override
            public void convert(ViewHolder holder, final Team team, int position) {
                GlideUtil.loadImageAppGroupUrl(GroupListAct.this, team.getIcon(), (ImageView) holder.getView(R.id.iv_head));
                holder.setText(R.id.tv_name, team.getName());
                holder.setText(R.id.tv_content, team.getMemberCount() + "人");
                // The click starts a team session by team id, not by name.
                holder.setOnRootClickListener(v -> SessionHelper.startTeamSession(GroupListAct.this, team.getId()));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initNetLink() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> teams) {
                // Clearing first means a repeated query replaces the rows instead of appending
                // duplicates.
                dataList.clear();
                dataList.addAll(teams);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                // onFailed gets the SDK's error code and shows it; onException has no code to
                // show.
                showToast("获取群聊失败：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                showToast("获取群聊失败");
            }
        });
    }
}
