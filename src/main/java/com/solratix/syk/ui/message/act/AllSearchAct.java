/*
 * Searches as the user types. Every text change calls search, which rebuilds dataList from the
 * friend matches of MyRongIMUtil and from the group list held locally, then refreshes the adapter
 * and the no-result line. The group list is loaded once in initNetLink. Its callback calls search
 * whether the load succeeds or fails, so a keyword passed to actionStart is searched at least
 * once. A tapped row opens a team or p2p session using the id in the row's second slot.
 */
package com.solratix.syk.ui.message.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.ui.session.SessionHelper;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: friends (by remark, nick or number) and group chats (by name) matching the typed text;
 * a tap opens the chat.
 */
public class AllSearchAct extends MyTitleBarActivity {
    private EditText editSearch;
    private TextView tvNotResult;
    /**
     * Filled once by initNetLink and reused on every keystroke, so typing does not query the IM
     * service again.
     */
    private final List<Team> teams = new ArrayList<>();
    /** Each row: {p2p|team, account or team id, name, second line}. */
    private final List<String[]> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<String[]> adapter;

    /**
     * @param type    0: friends and groups
     * @param keyword the text to search at once, or null
     */
    public static void actionStart(Activity activity, int type, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("keyword", keyword);
        IntentUtil.intentToActivity(activity, AllSearchAct.class, bundle);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_all_search;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "搜索");
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        editSearch = findViewById(R.id.edit_search);
        // An empty or missing keyword leaves the field blank.
        if (!TextUtils.isEmpty(bundle.getString("keyword"))) {
            editSearch.setText(bundle.getString("keyword"));
        }
    }

    @Override
    public void initViewAndUtil() {
        tvNotResult = findViewById(R.id.tv_not_result);
        RecyclerView recyclerView = findViewById(R.id.recyclerView_content);
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        // The adapter holds dataList itself, so search can clear and refill the list and then just
        // notify.
        adapter = new BaseRecyclerAdapter<String[]>(this, R.layout.item_all_search, dataList) {
            @Override
            public void convert(ViewHolder holder, final String[] row, int position) {
                holder.setText(R.id.tv_name, row[2]);
                holder.setText(R.id.tv_desc, row[3]);
                holder.setOnRootClickListener(v -> {
                    // Any row not tagged "team" opens a one-to-one chat.
                    if ("team".equals(row[0])) {
                        SessionHelper.startTeamSession(getActivity(), row[1]);
                    } else {
                        SessionHelper.startP2PSession(getActivity(), row[1]);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
    }

    @Override
    public void initNetLink() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> param) {
                teams.clear();
                teams.addAll(param);
                search();
            }

            @Override
            public void onFailed(int code) {
                // On failure the search still runs, using whatever groups teams already holds,
                // which is none on the first load.
                search();
            }

            @Override
            public void onException(Throwable exception) {
                search();
            }
        });
    }

    /** Empty text shows nothing; text without a match says so. */
    private void search() {
        String keyword = EditUtil.getEditString(editSearch);
        dataList.clear();
        if (!TextUtils.isEmpty(keyword)) {
            // Friend matching is left to MyRongIMUtil; each row shows the remark, or the nick when
            // the remark is empty.
            for (SelectFriendListBean friend : MyRongIMUtil.getInstance(this).getFriendListBySearch(keyword)) {
                String name = TextUtils.isEmpty(friend.getRemark()) ? friend.getNick() : friend.getRemark();
                dataList.add(new String[]{"p2p", friend.getUserAccid(), name, "好友 " + friend.getSyNumber()});
            }
            for (Team team : teams) {
                // Groups match by case-sensitive substring, so "ab" finds "Lab" but not "LAB";
                // groups without a name are skipped.
                if (team.getName() != null && team.getName().contains(keyword)) {
                    dataList.add(new String[]{"team", team.getId(), team.getName(), "群聊"});
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The text is set every time but shown only when the keyword is not empty and no rows
        // matched.
        tvNotResult.setText("没有找到“" + keyword + "”相关结果");
        tvNotResult.setVisibility(!TextUtils.isEmpty(keyword) && dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
