/*
 * Lists the user's saved entries from the server, filters them by the search box, and lets entries
 * be selected and deleted in edit mode. all holds the full list, shown the filtered one that backs
 * the adapter, and selected the ids of chosen entries. filter rebuilds shown from all and trims
 * selected to match; showSelection redraws the rows and the select-all mark. Loading, typing and
 * each successful delete all end in filter, which keeps the three collections consistent.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.http.HttpCenter;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.velmero.core.common.widget.edittext.MyClearEditText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的收藏: the saved messages, searchable; "编辑" lets the user select entries and delete them.
 */
public class StarAct extends MyTitleBarActivity {
    /**
     * load fetches page 1 only, so at most this many entries are listed.
     */
    private static final int PAGE_SIZE = 100;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.smartRefresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_edit_menu)
    LinearLayout llEditMenu;
    @BindView(R.id.tv_not_result)
    TextView tvNotResult;
    @BindView(R.id.ll_not_result)
    RelativeLayout llNotResult;
    @BindView(R.id.edit_search)
    MyClearEditText editSearch;
    @BindView(R.id.tv_not_result_end)
    TextView tvNotResultEnd;
    @BindView(R.id.tv_not_result_start)
    TextView tvNotResultStart;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Every entry from the last successful load, minus those deleted since.
     */
    private final List<JSONObject> all = new ArrayList<>();
    /**
     * The same list object the adapter was built on, so it is cleared and refilled in place rather
     * than replaced.
     */
    private final List<JSONObject> shown = new ArrayList<>();
    /**
     * Stores ids, not positions, so a selection survives refiltering as long as its entry stays
     * shown.
     */
    private final Set<Long> selected = new HashSet<>();
    private BaseRecyclerAdapter<JSONObject> adapter;
    private boolean editing;
    private int type;

    public static void actionStart(Activity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(activity, StarAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_star;
    }

    @Override
    protected void initTitle() {
        setTitle(true, "我的收藏", "编辑");
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering and leaving edit mode both clear the selection; the menu and the row
                // marks follow the new mode.
                editing = !editing;
                selected.clear();
                getRightTextView().setText(editing ? "完成" : "编辑");
                llEditMenu.setVisibility(editing ? View.VISIBLE : View.GONE);
                showSelection();
            }
        });
    }

    @Override
    public void initViewAndUtil() {
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        type = bundle.getInt("type");
        new LayoutManagerTool.Builder(this, recyclerViewContent).canScroll(true).build().linearLayoutMgr();
        adapter = new BaseRecyclerAdapter<JSONObject>(this, R.layout.item_star, shown) {
            @Override
            public void convert(ViewHolder holder, final JSONObject star, int position) {
                // Rows show text(star), so what is displayed is also what the search matches.
                holder.setText(R.id.tv_content, text(star));
                holder.setText(R.id.tv_time, star.optString("createTime"));
                ImageView ivSelect = holder.getView(R.id.iv_select);
                // Marks show only in edit mode; outside it, a row tap only redraws.
                ivSelect.setVisibility(editing ? View.VISIBLE : View.GONE);
                ivSelect.setImageResource(selected.contains(star.optLong("id")) ? R.drawable.xx_sel : R.drawable.xx_unsel);
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the entry: remove returns true when the id was selected, which
                        // deselects it; otherwise the id is added. Tapping entry 7 twice adds 7,
                        // then removes it.
                        if (editing && !selected.remove(star.optLong("id"))) {
                            selected.add(star.optLong("id"));
                        }
                        showSelection();
                    }
                });
            }
        };
        recyclerViewContent.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load();
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        load();
    }

    /** The entry's title, else the text of its messages (a placeholder for media). */
    private static String text(JSONObject star) {
        // Example: with no title and messages of type "1" with content "hi" then type "2", the
        // result is "hi\n[图片]". Unparsable JSON gives "", which no search key except the empty one
        // matches.
        if (!TextUtils.isEmpty(star.optString("title"))) {
            return star.optString("title");
        }
        StringBuilder text = new StringBuilder();
        try {
            JSONArray messages = new JSONArray(star.optString("collectDataJson", "[]"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                String kind = message.optString("type");
                // Any type other than 1, 2 or 3 is shown as video.
                text.append(i > 0 ? "\n" : "").append("1".equals(kind) ? message.optString("content")
                        : "2".equals(kind) ? "[图片]" : "3".equals(kind) ? "[语音]" : "[视频]");
            }
        } catch (org.json.JSONException e) {
            return "";
        }
        return text.toString();
    }

    private void load() {
        HttpCenter.getInstance(this).getUserHttpTool().httpStarList(getSessionId(), 1, PAGE_SIZE, new SimpleErrorResultListener(this) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                // The refresh indicator is ended on success and on error.
                smartRefreshLayout.finishRefresh();
                JSONArray list = response.optJSONObject("data").optJSONArray("list");
                all.clear();
                // A missing list leaves all empty instead of failing.
                for (int i = 0; list != null && i < list.length(); i++) {
                    all.add(list.optJSONObject(i));
                }
                filter();
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                super.error(what, response, tag);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void filter() {
        // An empty key keeps every entry, since any string contains "".
        String key = editSearch.getText() == null ? "" : editSearch.getText().toString().trim();
        shown.clear();
        for (JSONObject star : all) {
            if (text(star).contains(key)) {
                shown.add(star);
            }
        }
        tvNotResult.setText(key);
        // The no-result panel shows only for a non-empty search with no match; an empty list with
        // no search shows nothing.
        llNotResult.setVisibility(shown.isEmpty() && !key.isEmpty() ? View.VISIBLE : View.GONE);
        // Drops selections the filter has hidden, so delete and select-all act only on visible
        // entries.
        selected.retainAll(ids(shown));
        showSelection();
    }

    private static Set<Long> ids(List<JSONObject> stars) {
        Set<Long> ids = new HashSet<>();
        for (JSONObject star : stars) {
            ids.add(star.optLong("id"));
        }
        return ids;
    }

    private void showSelection() {
        // Checked only when something is shown and every shown entry is selected. After filter,
        // selected is a subset of the shown ids, so equal sizes mean all are selected.
        ivAllSelect.setImageResource(!shown.isEmpty() && selected.size() == shown.size() ? R.drawable.xx_sel : R.drawable.xx_unsel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initNetLink() {
    }

    @OnClick({R.id.ll_all_select, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_select:
                // With equal sizes, including both empty, the tap clears the selection; otherwise
                // every shown id is added.
                if (selected.size() == shown.size()) {
                    selected.clear();
                } else {
                    selected.addAll(ids(shown));
                }
                showSelection();
                break;
            case R.id.tv_del:
                if (selected.isEmpty()) {
                    showToast("请选择要删除的收藏");
                    return;
                }
                // The remove endpoint takes one id per request.
                for (final Long id : new ArrayList<>(selected)) {
                    // Iterates a copy because each success callback removes its id from selected.
                    // Each delete succeeds or fails on its own, and a failed id stays selected.
                    HttpCenter.getInstance(this).getUserHttpTool().httpDelStar(getSessionId(), Collections.singletonList(id), new SimpleErrorResultListener(this) {
                        @Override
                        public void normal(int what, JSONObject response, Object... tag) {
                            selected.remove(id);
                            for (int i = all.size() - 1; i >= 0; i--) {
                                // Walks backward so a removal doesn't skip the next entry; id is
                                // unboxed for the comparison.
                                if (all.get(i).optLong("id") == id) {
                                    all.remove(i);
                                }
                            }
                            // Refilters so shown, selected and the marks reflect the removal.
                            filter();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
