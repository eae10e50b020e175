/*
 * Lists moments from CircleOfFriendsUtil in a RecyclerView backed by dataList, with a box for
 * posting a new moment and a follow button on each one. Every change (a load, a post, a follow, or
 * a REFRESH_TOPIC_LIST event) ends in initNetLink, which fetches the first page again and replaces
 * the whole list. initViewAndUtil creates the util and the adapter, and initNetLink depends on
 * both. The right button in the title opens MyFollowAct.
 */
package com.solratix.syk.ui.circle.act;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.circle.util.CircleOfFriendsUtil;
import com.solratix.syk.ui.common.act.MyFollowAct;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态圈: the moments of the user, the friends and the people followed, newest first. Opening it
 * marks them seen (the Discover badge goes); a moment can be posted, and its author followed.
 */
public class CircleOfFriendsAct extends MyTitleBarActivity {
    /**
     * Only page 1 is ever requested, so at most 100 moments are shown.
     */
    private static final int PAGE_SIZE = 100;

    private EditText editContent;
    private TextView tvNotResult;
    /**
     * The adapter holds this same list; it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private final List<JSONObject> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<JSONObject> adapter;
    private CircleOfFriendsUtil circleOfFriendsUtil;

    public static void actionStart(Activity activity) {
        IntentUtil.intentToActivity(activity, CircleOfFriendsAct.class, null);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_circle_of_friends;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "动态圈", "关注的人");
        setRightLayoutClickListener(v -> MyFollowAct.actionStart(getActivity()));
    }

    @Override
    public void initViewAndUtil() {
        circleOfFriendsUtil = new CircleOfFriendsUtil(getActivity());
        editContent = findViewById(R.id.edit_content);
        tvNotResult = findViewById(R.id.tv_not_result);
        RecyclerView recyclerView = findViewById(R.id.recyclerView_content);
        new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<JSONObject>(this, R.layout.item_circle_topic, dataList) {
            @Override
            public void convert(ViewHolder holder, final JSONObject topic, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(topic.optString("nick"));
                ((TextView) holder.getView(R.id.tv_content)).setText(topic.optString("content"));
                ((TextView) holder.getView(R.id.tv_time)).setText(topic.optString("createTime"));
                TextView tvFollow = holder.getView(R.id.tv_follow);
                // Both states are set because rows are recycled; without the GONE case, a row
                // could keep a follow button left over from an earlier moment.
                tvFollow.setVisibility(topic.optBoolean("canFollow") ? View.VISIBLE : View.GONE);
                // The listener is set again on each bind so it uses this row's userAccid.
                tvFollow.setOnClickListener(v -> follow(topic.optString("userAccid")));
            }
        };
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_publish).setOnClickListener(v -> publish());
    }

    @Override
    public void initNetLink() {
        circleOfFriendsUtil.httpTopicList(1, PAGE_SIZE, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // A reply without a data array gives null here, the loop then adds nothing, and
                // the empty view appears.
                JSONArray array = (JSONArray) object;
                // Clearing first keeps each refresh from duplicating moments.
                dataList.clear();
                for (int i = 0; array != null && i < array.length(); i++) {
                    dataList.add(array.optJSONObject(i));
                }
                adapter.notifyDataSetChanged();
                tvNotResult.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                // Posted after every successful load, refreshes included.
                postEvent(MessageEvent.UNREAD_GONE);
            }
        });
    }

    private void publish() {
        String content = EditUtil.getEditString(editContent);
        // Empty text stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        circleOfFriendsUtil.httpPublishTopic(content, new RequestCallBack() {
            @Override
            public void success(Object object) {
                // The box is cleared only on success, so a failed post keeps the text for another
                // try.
                editContent.setText("");
                showToast("发布成功");
                initNetLink();
            }
        });
    }

    private void follow(String accountId) {
        circleOfFriendsUtil.httpFollow(accountId, new RequestCallBack() {
            @Override
            public void success(Object object) {
                showToast("已关注");
                // The reload brings each row's canFollow from the server again, and the row's
                // button follows it.
                initNetLink();
            }
        });
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        // The base handling runs first; this override only adds the reload.
        super.onEventCallBack(event);
        if (event.getId() == MessageEvent.REFRESH_TOPIC_LIST) {
            initNetLink();
        }
    }
}
