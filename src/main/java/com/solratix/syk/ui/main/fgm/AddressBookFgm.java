/*
 * Shows the friend list as a lettered, indexed list with a header of shortcut rows, and swaps to a
 * second list that highlights the typed search text. updateFriendBeanList pulls friends from
 * MyRongIMUtil filtered by the search box, and initWidget copies them into mList, the one list
 * shared by both adapters, both section decorations and the index bar. NIM user-info,
 * friend-change and system-message observers feed reloadWhenDataChanged and reload, where
 * ReloadFrequencyControl stops reloads from overlapping and queues one follow-up. onEventCallBack
 * patches rows and the header's new-friend badge. loadList must run before any refresh, because
 * the refresh methods use the adapters and decorations it creates.
 */
package com.solratix.syk.ui.main.fgm;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarFragment;
import com.solratix.syk.bean.FriendBean;
import com.solratix.syk.bean.SelectFriendListBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.common.act.FriendInfoAct;
import com.solratix.syk.ui.contact.act.AddFriendAct;
import com.solratix.syk.ui.contact.act.GroupListAct;
import com.solratix.syk.ui.contact.act.NewFriendAct;
import com.solratix.syk.ui.main.util.AddressBookUtil;
import com.solratix.syk.ui.mine.act.BlackListAct;
import com.solratix.syk.ui.shop.act.CustomerServiceWebViewAct;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.SuspensionDecoration;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.widget.IndexBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.layout.RefreshLoadTool;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.MyAdapter;
import com.velmero.core.common.widget.adapter.viewholder.NewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 通讯录
 */
public class AddressBookFgm extends MyTitleBarFragment {
    /**
     * ButterKnife fills these views in onCreateView and the unbinder releases them in
     * onDestroyView, so they are only usable between those two calls. fl_content holds the full
     * list and fl_search_content the search list; both refresh methods show exactly one of the
     * two, chosen by isSearch.
     */
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_iv_right)
    LinearLayout llIvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.ll_not_result)
    RelativeLayout llNotResult;
    @BindView(R.id.tv_not_result)
    TextView tvNotResult;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_search_content)
    FrameLayout flSearchContent;
    @BindView(R.id.search_refreshLayout)
    SmartRefreshLayout searchRefreshLayout;
    @BindView(R.id.search_recyclerView)
    RecyclerView searchRecyclerView;

    Unbinder unbinder;
    private AddressBookUtil addressBookUtil;
    private static final String INDEX_STRING_TOP = "↑";

    /**
     * Single backing list for mAdapter, mSearchAdapter, mDecoration, mSearchDecoration and the
     * index bar. refreshFriendList clears and refills it in place, so every consumer sees the same
     * rows without being handed a new list; row clicks also index into it by position.
     */
    private List<FriendBean> mList = new ArrayList<>();
    /**
     * Reused buffer that updateFriendBeanList clears and fills for the current query before
     * passing it to initWidget; its elements are copied into mList by addAll, so removing rows
     * from mList does not change this list.
     */
    List<FriendBean> friendBeanList = new ArrayList<>();

    private MyAdapter<FriendBean> mSearchAdapter;
    private MyAdapter<FriendBean> mAdapter;
    private SuspensionDecoration mDecoration;
    private SuspensionDecoration mSearchDecoration;
    /**
     * Badge on the header's new-friend row, looked up in getHeaderView, so it stays null until
     * loadList has built the header.
     */
    TextView tvUnread;
    /**
     * Guards reload so that a data-change notification arriving while a reload is in progress
     * becomes one queued follow-up instead of a second reload running alongside it.
     */
    private ReloadFrequencyControl reloadControl = new ReloadFrequencyControl();
    /**
     * Last new-friend count received through MY_UNREAD_NEW_FRIEND_COUNT;
     * MY_CLEAR_UNREAD_NEW_FRIEND_COUNT sets it back to zero.
     */
    private int num = 0;
    /**
     * True only until the first initWidget call ends, which keeps the empty-result panel hidden on
     * that first pass.
     */
    private boolean isFirst = true;

    /**
     * Set only by the search listener, from whether the box is empty; it picks which container is
     * visible and which branch the row binders take. Pressing the keyboard's search action
     * rebuilds the list without changing it.
     */
    private boolean isSearch = false;


    /**
     * Left empty because initViewAndUtil hides the base title bar and fills the fragment's own
     * title views instead.
     */
    @Override
    protected void initTitle() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.fragment_address_book;
    }

    @Override
    public void initViewAndUtil(View view) {
        addressBookUtil = new AddressBookUtil(getActivity());
        hideTitleBar();
        initEdit();
        // Builds both adapters and decorations. This must precede registerObserver and
        // updateFriendBeanList, because any reload calls refreshFriendList and
        // refreshSearchFriendList, which dereference mAdapter, mDecoration and mSearchAdapter.
        loadList();

        // 注册数据监听相关
        registerObserver(true);
        initRefreshLayout();
        llIvRight.setVisibility(View.VISIBLE);
        ivMore.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.nav_join_ic));
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.addressbook_fgm_title));

        // First real load, using whatever the search box holds at this point.
        updateFriendBeanList();
    }

    @Override
    public void onResume() {
        // On every resume the new-friend count is fetched again and republished as
        // MY_UNREAD_NEW_FRIEND_COUNT, the event id that onEventCallBack turns into the header
        // badge. The callback casts the result to int, so it expects an Integer.
        super.onResume();
        //获取新的朋友数量
        addressBookUtil.getNewFansNum(new RequestCallBack() {
            @Override
            public void success(Object obj) {
                int count = (int) obj;
                EventBus.getDefault().post(new MessageEvent(MessageEvent.MY_UNREAD_NEW_FRIEND_COUNT, count));
            }
        });
    }

    private void updateFriendBeanList() {
        String edit = EditUtil.getEditString(editSearch);

        // An empty box is passed on as null rather than as an empty string, so the helper receives
        // null when there is no query.
        if (TextUtils.isEmpty(edit)) {
            edit = null;
        }
        // Clearing first means each call reflects only the latest query; a query with no matches
        // leaves the buffer empty and lets initWidget decide whether to show the no-result panel.
        friendBeanList.clear();
        List<SelectFriendListBean> list = MyRongIMUtil.getInstance(getActivity()).getFriendListBySearch(edit);
        for (SelectFriendListBean friendListBean : list) {
            friendBeanList.add(friendListBean.getFriendBean());
        }
        initWidget(friendBeanList);
    }


    /**
     * Two paths start a search: the keyboard's search action, which also hides the soft keyboard,
     * and EditUtil's listener, which also updates isSearch before rebuilding.
     */
    private void initEdit() {
        //输入法搜索事件
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                if (actionID == EditorInfo.IME_ACTION_SEARCH) {
                    updateFriendBeanList();
                    addressBookUtil.hideSoftKeyboard();
                }
                // Returning false lets the EditText go on with its default handling of the editor
                // action.
                return false;
            }
        });
        EditUtil.setSearchAndNullListener(editSearch, new EditUtil.SearchListener() {
            @Override
            public void search(String string) {
                // isSearch becomes true as soon as the box holds any text and false when it is
                // cleared; it is set before the rebuild so the binders and container switch see
                // the new mode.
                if (StringUtil.isEmpty(string)) {
                    isSearch = false;
                } else {
                    isSearch = true;
                }
                updateFriendBeanList();

            }
        });
    }

    /**
     * Both pull-to-refresh layouts rebuild the list from the local friend source synchronously and
     * finish the refresh animation straight after; load-more is disabled on each.
     */
    private void initRefreshLayout() {

        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        RefreshLoadTool.initRefreshLoad(refreshLayout, new RefreshLoadTool.RefreshLoadListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("zxd","initRefreshLayout1");
                updateFriendBeanList();
                RefreshLoadTool.finish(AddressBookFgm.this.refreshLayout);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


            }
        });

        searchRefreshLayout.setEnableLoadmore(false);
        searchRefreshLayout.setEnableRefresh(true);
        RefreshLoadTool.initRefreshLoad(searchRefreshLayout, new RefreshLoadTool.RefreshLoadListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.e("zxd","initRefreshLayout1");
                updateFriendBeanList();
                RefreshLoadTool.finish(searchRefreshLayout);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

    }


    /**
     * Chooses panel visibility, then pushes the rows into both lists. Any rows: content shown. No
     * rows and an empty box: content still shown, as the header plus an empty list. No rows with
     * text: after the first call, the no-result panel shows the query and content is hidden. The
     * refresh calls that follow reset fl_content from isSearch, so final content visibility
     * follows isSearch while the no-result panel keeps the state set here.
     */
    private void initWidget(List<FriendBean> friendBeanList) {
        try {
            if (friendBeanList != null && friendBeanList.size() > 0) {
                llNotResult.setVisibility(View.GONE);
                flContent.setVisibility(View.VISIBLE);
            } else if (StringUtil.isEmpty(EditUtil.getEditString(editSearch))) {
                llNotResult.setVisibility(View.GONE);
                flContent.setVisibility(View.VISIBLE);
            } else {
                if (!isFirst) {
                    tvNotResult.setText(EditUtil.getEditString(editSearch));
                    llNotResult.setVisibility(View.VISIBLE);
                    flContent.setVisibility(View.GONE);
                }
            }
            // refreshFriendList has to come first: it refills mList, and refreshSearchFriendList
            // only notifies mSearchAdapter, which reads that same list.
            refreshFriendList(friendBeanList);
            refreshSearchFriendList(friendBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when an exception was caught above, so only the very first call skips the
        // empty-result panel.
        isFirst = false;
    }

    /**
     * Caps the name width at screen width minus 200dp; on a 1080px screen at density 3 that is
     * 1080 − 600 = 480px. When the result is zero or negative, as on a 540px screen at density 3,
     * no cap is set and the view keeps whatever max width it already had.
     */
    private void updateNickLabel(TextView tvNick) {
        int expectWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(200);
        if (expectWidth > 0) {
            tvNick.setMaxWidth(expectWidth);
        }
    }

    private void loadList() {
        // The layout manager built for recyclerView is kept so the index bar can be given the same
        // one below.
        LinearLayoutManager manager = new LayoutManagerTool.Builder(getActivity(), recyclerView).build().linearLayoutMgr();

        mAdapter = new MyAdapter<FriendBean>(getActivity(), R.layout.item_friend, mList) {
            @Override
            public void convert(NewViewHolder holder, FriendBean friendBean, int position) {
                TextView tvUnread = holder.getView(R.id.tv_unread);
                ImageView ivHead = holder.getView(R.id.iv_head);
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                ImageView ivLiang = holder.getView(R.id.iv_liang);
                ImageView ivBorder = holder.getView(R.id.iv_border);

                TextView tvName = holder.getView(R.id.tv_name);

                // A bound row first resets everything a recycled holder may still show from
                // another friend: unread badge, nice-number icon and border, and the default name
                // colour.
                tvUnread.setVisibility(View.GONE);
                updateNickLabel(tvName);
                ivLiang.setVisibility(View.GONE);
                ivBorder.setVisibility(View.GONE);
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_black_333333));
                try {
                    // Nice-number styling comes from the user's NIM extension JSON: isNiceNumbers
                    // turns on the icon and border, niceNumbersLevel picks their look and the name
                    // colour. optBoolean and optInt fall back to false and 0 for missing keys, and
                    // any exception, such as an unparsable extension, is caught so the row keeps
                    // the reset defaults.
                    NimUserInfo nimUserInfo = (NimUserInfo) NIMClient.getService(UserService.class).getUserInfo(friendBean.getUserAccid());
                    Log.e("RecentViewHolder", "userInfo.getExtension()=" + nimUserInfo.getExtension());
                    if (!TextUtils.isEmpty(nimUserInfo.getExtension())) {
                        JSONObject jsonObject = new JSONObject(nimUserInfo.getExtension());
                        boolean isSpare = jsonObject.optBoolean("isNiceNumbers");
                        final int conLevel = jsonObject.optInt("niceNumbersLevel");
                        if (isSpare) {
                            ivLiang.setVisibility(View.VISIBLE);
                            ivBorder.setVisibility(View.VISIBLE);

                            CommonUtil.setLabelVIPColor(tvName, conLevel);
                            CommonUtil.setLiangImageViewVIP(ivLiang, conLevel);
                            CommonUtil.setLiangBorderVIP(ivBorder, conLevel);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both modes bind the avatar the same way: avatar view shown, icon hidden, image
                // URL loaded with Glide.
                if (!isSearch) {
                    ivHead.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    GlideUtil.loadImageAppUrl(getActivity(), friendBean.getAvatar(), ivHead);
                } else {
                    ivHead.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    GlideUtil.loadImageAppUrl(getActivity(), friendBean.getAvatar(), ivHead);
                }


                // The display name from MyRongIMUtil wins; when it is empty the friend's nick is
                // shown. Setting the text does not undo the VIP colour applied above.
                String name = MyRongIMUtil.getInstance(getContext()).getUserShowName(friendBean.getUserAccid());
                Log.e("zxd", friendBean.getUserAccid() + "=namename=" + name);
                if (TextUtils.isEmpty(name)) {
                    holder.setText(R.id.tv_name, friendBean.getNick());
                } else {
                    holder.setText(R.id.tv_name, name);
                }
                // The listener captures this position and, on click, opens FriendInfoAct for the
                // mList entry at that position.
                holder.setOnRootClickListener(new OnCommunicationClickListener(position));
            }


        };

        View headerView = getHeaderView();
        mAdapter.setmHeaderView(headerView);
        //Item分组栏 右边字母栏
        mDecoration = new SuspensionDecoration(getActivity(), mList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics()));
        // Group-title height and font size are converted from 26dp and 14sp to pixels with the
        // current display metrics; at density 3 the title height becomes 78px.
        mDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mDecoration.setColorTitleBg(getResources().getColor(R.color.colorF9F9F9));
        mDecoration.setColorTitleFont(getResources().getColor(R.color.color0A0A0A));
        // The main adapter carries one header view, so the decoration is told to offset its group
        // titles by one row.
        mDecoration.setHeaderViewCount(1);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(mDecoration);

        //IndexBar
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(manager);//设置RecyclerView的LayoutManager

        // An initial empty refresh hands mList to the index bar and decoration before any data
        // arrives.
        refreshFriendList(new ArrayList<FriendBean>());

        // The search list is set up afterwards and shares mList with the main list.
        loadSearchList();
    }

    private void loadSearchList() {
        new LayoutManagerTool.Builder(getActivity(), searchRecyclerView).build().linearLayoutMgr();

        // Same row layout and same mList as the main adapter, so both lists hold identical rows;
        // only the binding differs, adding search-text highlighting and a secondary nickname line.
        mSearchAdapter = new MyAdapter<FriendBean>(getActivity(), R.layout.item_friend, mList) {
            @Override
            public void convert(NewViewHolder holder, FriendBean friendBean, int position) {
                TextView tvUnread = holder.getView(R.id.tv_unread);
                ImageView ivHead = holder.getView(R.id.iv_head);
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvContent = holder.getView(R.id.tv_content);
                ImageView ivLiang = holder.getView(R.id.iv_liang);
                ImageView ivBorder = holder.getView(R.id.iv_border);
                TextView tvName = holder.getView(R.id.tv_name);

                tvUnread.setVisibility(View.GONE);
                updateNickLabel(tvName);
                ivLiang.setVisibility(View.GONE);
                ivBorder.setVisibility(View.GONE);
                tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_black_333333));
                if (!isSearch) {
                    ivHead.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    GlideUtil.loadImageAppUrl(getActivity(), friendBean.getAvatar(), ivHead);
                } else {
                    ivHead.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                    GlideUtil.loadImageAppUrl(getActivity(), friendBean.getAvatar(), ivHead);
                }

                String name = MyRongIMUtil.getInstance(getContext()).getUserShowName(friendBean.getUserAccid());
                Log.e("zxd", friendBean.getUserAccid() + "=namename=" + name);
                // Declared outside the try so the no-match branch below can still apply the
                // level's name colour.
                int conLevel = 0;

                // name falls back to the nick here, and the chosen string is also the one searched
                // for the key below.
                if (TextUtils.isEmpty(name)) {
                    holder.setText(R.id.tv_name, friendBean.getNick());
                    name = friendBean.getNick();
                } else {
                    holder.setText(R.id.tv_name, name);
                }

                try {
                    NimUserInfo nimUserInfo = (NimUserInfo) NIMClient.getService(UserService.class).getUserInfo(friendBean.getUserAccid());
                    if (!TextUtils.isEmpty(nimUserInfo.getExtension())) {
                        JSONObject jsonObject = new JSONObject(nimUserInfo.getExtension());
                        boolean isSpare = jsonObject.optBoolean("isNiceNumbers");
                        conLevel = jsonObject.optInt("niceNumbersLevel");
                        if (isSpare) {
                            ivLiang.setVisibility(View.VISIBLE);
                            ivBorder.setVisibility(View.VISIBLE);

                            CommonUtil.setLiangImageViewVIP(ivLiang, conLevel);
                            CommonUtil.setLiangBorderVIP(ivBorder, conLevel);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NimUIKit.getContactProvider().getAlias(friendBean.getUserAccid());


                //高亮搜索关键字
                final String key = editSearch.getText().toString();
                // The key is searched in the shown name; on a match the characters from nameStart
                // to nameStart + key length are coloured. For name "Alice" and key "li", nameStart
                // is 1 and the span covers [1,3). An empty key matches at 0 with a zero-length
                // span, so the plain name shows in the default colour.
                int nameStart = name.indexOf(key);
                if (nameStart >= 0) {
                    tvContent.setVisibility(View.GONE);
                    tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.color_black_333333));
                    SpannableString spannable = new SpannableString(name);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorFFA018)), nameStart, nameStart + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvName.setText(spannable);
                } else {
                    // When the name lacks the key, the name keeps the level colour and a second
                    // line shows "昵称：" plus the NIM user name, with the key highlighted there. The
                    // prefix is part of the searched string, so in "昵称：Bob" the key "Bo" is found
                    // at 3 and spans [3,5).
                    CommonUtil.setLabelVIPColor(tvName, conLevel);

                    tvContent.setVisibility(View.VISIBLE);
                    String conent = "昵称：" + UserInfoHelper.getUserName(friendBean.getUserAccid());
                    int conStart = conent.indexOf(key);
                    if (conStart >= 0) {
                        SpannableString spannable = new SpannableString(conent);
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorFFA018)), conStart, conStart + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(spannable);

                    } else {
                        tvContent.setText(conent);
                    }
                }

                // Same position-based click handling as the main list, resolved against the shared
                // mList.
                holder.setOnRootClickListener(new OnCommunicationClickListener(position));
            }
        };
        //Item分组栏 右边字母栏
        mSearchDecoration = new SuspensionDecoration(getActivity(), mList);
        //如果add两个，那么按照先后顺序，依次渲染。
        mSearchDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics()));
        mSearchDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mSearchDecoration.setColorTitleBg(getResources().getColor(R.color.colorF9F9F9));
        mSearchDecoration.setColorTitleFont(getResources().getColor(R.color.color0A0A0A));
        // No header-count offset is set for this decoration, matching an adapter that has no
        // header view.
        searchRecyclerView.setAdapter(mSearchAdapter);
        searchRecyclerView.addItemDecoration(mSearchDecoration);


        // The initial empty refresh only notifies the search adapter and hands mList to its
        // decoration.
        refreshSearchFriendList(new ArrayList<FriendBean>());
    }


    /**
     * Inflates the header with four shortcut rows, each opening its own screen, and stores the
     * header's unread badge in tvUnread for onEventCallBack. With a null parent, layout params
     * from the header's root are not applied by a parent.
     */
    private View getHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_address_book, null);
        RelativeLayout mRlNewFriend = (RelativeLayout) view.findViewById(R.id.rl_newfriend);
        mRlNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //新的朋友
                NewFriendAct.actionStart(getActivity());
            }
        });

        RelativeLayout mRlGroup = (RelativeLayout) view.findViewById(R.id.rl_group);
        mRlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //群聊
                GroupListAct.actionStart(getActivity());
            }
        });

        RelativeLayout mRlBlack = (RelativeLayout) view.findViewById(R.id.rl_black);
        mRlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //黑名单
                BlackListAct.actionStart(getActivity());
            }
        });


        RelativeLayout mRlCustomer = (RelativeLayout) view.findViewById(R.id.rl_customer);
        mRlCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //客服
                CustomerServiceWebViewAct.actionStart(getActivity());
            }
        });

        tvUnread = (TextView) view.findViewById(R.id.tv_unread);

        return view;
    }

    /**
     * 刷新列表
     */
    private void refreshFriendList(List<FriendBean> contactList) {
        // Steps run in this order: clear, switch containers by isSearch, refill, notify, then give
        // the same list to the index bar and decoration. An exception from the index bar is caught
        // and logged, so the decoration still receives the data.
        mList.clear();
        if (isSearch) {
            flSearchContent.setVisibility(View.VISIBLE);
            flContent.setVisibility(View.GONE);
        } else {
            flSearchContent.setVisibility(View.GONE);
            flContent.setVisibility(View.VISIBLE);
        }
        mList.addAll(contactList);
        Log.e("zxd", "mList=" + mList.size());
        mAdapter.notifyDataSetChanged();
        try {
            //indexBar初始化
            indexBar.setmSourceDatas(mList)
                    .invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Item分组栏 右边字母栏
        mDecoration.setmDatas(mList);
    }

    /**
     * 刷新搜索列表
     */
    private void refreshSearchFriendList(List<FriendBean> contactList) {

        // Leaves mList untouched and relies on refreshFriendList having refilled it; it only
        // repeats the container switch and notifies the search adapter.
        if (isSearch) {
            flSearchContent.setVisibility(View.VISIBLE);
            flContent.setVisibility(View.GONE);
        } else {
            flSearchContent.setVisibility(View.GONE);
            flContent.setVisibility(View.VISIBLE);
        }

        mSearchAdapter.notifyDataSetChanged();
        //Item分组栏 右边字母栏
        mSearchDecoration.setmDatas(mList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the annotated fields to the view the base class inflated; the unbinder
        // is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers are removed before unbinding, because their callbacks rebuild the lists
        // through the bound views.
        registerObserver(false);
        unbinder.unbind();
    }

    @Override
    public void onEventCallBack(MessageEvent messageEvent) {
        super.onEventCallBack(messageEvent);
        // message[0] is the account and message[1] the new remark; only the first matching row is
        // updated, after which the method returns and skips every later check.
        if (messageEvent.getId() == MessageEvent.UPDATE_REMARK) {
            //更新备注
            final String account = (String) messageEvent.getMessage()[0];
            final String remark = (String) messageEvent.getMessage()[1];
            for (FriendBean bean : mList) {
                if (account.equals(bean.getUserAccid())) {
                    bean.setRemark(remark);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        //删除了在自己的好友列表里面删除好友
        if (messageEvent.getId() == MessageEvent.DEL_FRIEND) {
            final String account = (String) messageEvent.getMessage()[0];
            for (FriendBean bean : mList) {
                if (account.equals(bean.getUserAccid())) {
                    // The return right after removing means the for-each iterator is never
                    // advanced past the structural change, which would otherwise throw
                    // ConcurrentModificationException.
                    mList.remove(bean);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        //更改黑名单
        if (messageEvent.getId() == MessageEvent.ALTER_IS_BLACK) {
            final String account = (String) messageEvent.getMessage()[0];
            for (FriendBean bean : mList) {
                if (account.equals(bean.getUserAccid())) {
                    // Toggles the flag: 1 becomes 0 and any other value, such as 0, becomes 1. No
                    // adapter refresh follows, so the change shows on the next bind.
                    bean.setIsBlack(bean.getIsBlack() == 1 ? 0 : 1);
                    return;
                }
            }
        }
        //更改昵称
        if (messageEvent.getId() == MessageEvent.ALTER_NICK) {
            final String nickName = (String) messageEvent.getMessage()[0];
            // This and the avatar branch below write into the row at index 2, only when at least
            // three rows exist; neither triggers a refresh, so the change appears on the next
            // bind.
            if (mList.size() >= 3) {
                mList.get(2).setNick(nickName);
            }
        }
        //更改头像
        if (messageEvent.getId() == MessageEvent.ALTER_AVATAR) {
            final String avatar = (String) messageEvent.getMessage()[0];
            if (mList.size() >= 3) {
                mList.get(2).setAvatar(avatar);
            }
        }
        if (messageEvent.getId() == MessageEvent.REFRESH_FRIEND_LIST) {
            Log.e("zxd","initRefreshLayout2");
        }
        if (messageEvent.getId() == MessageEvent.NEW_REFRESH_FRIEND_LIST) {
            //新的好友列表
            updateFriendBeanList();
        }
        if (messageEvent.getId() == MessageEvent.MY_UNREAD_NEW_FRIEND_COUNT) {
            try {
                // The count is read from message[0]: 0 clears and hides the badge, any other value
                // such as 5 shows "5". A failing cast is caught and logged.
                num = (int) messageEvent.getMessage()[0];
                if (num == 0) {
                    tvUnread.setText("");
                    tvUnread.setVisibility(View.GONE);
                } else {
                    tvUnread.setText(String.valueOf(num));
                    tvUnread.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (messageEvent.getId() == MessageEvent.MY_CLEAR_UNREAD_NEW_FRIEND_COUNT) {
            // Clearing needs no payload: num goes to zero and the badge is emptied and hidden.
            num = 0;
            tvUnread.setText("");
            tvUnread.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onVisibleToUser() {
        // Rebinding each time the fragment becomes visible refreshes names and nice-number
        // styling, which convert reads from the SDK and MyRongIMUtil, without reloading the list.
        super.onVisibleToUser();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * User-info changes pass skipNecessaryCheck as false, so a reload happens only when at least
     * one changed account is a friend.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            reloadWhenDataChanged(accounts, "onUserInfoChanged", true, false);
        }
    };

    private Observer<Void> loginSyncCompletedObserver = new Observer<Void>() {
        @Override
        public void onEvent(Void aVoid) {
            // Reacts 50 ms after login sync completes, passing null accounts and a non-forced
            // reload.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadWhenDataChanged(null, "onLoginSyncCompleted", false);
                }
            }, 50);
        }
    };

    /**
     * Each received system message re-fetches the new-friend count and republishes it, the same as
     * onResume.
     */
    Observer<SystemMessage> systemMessageObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            //新的朋友统计
            addressBookUtil.getNewFansNum(new RequestCallBack() {
                @Override
                public void success(Object obj) {
                    int count = (int) obj;
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.MY_UNREAD_NEW_FRIEND_COUNT, count));
                }
            });
        }
    };

    /**
     * 好友数据变化监听
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        // All four friend callbacks use the three-argument overload, which skips the friend check,
        // so any non-empty account list leads to a reload.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            reloadWhenDataChanged(accounts, "onAddedOrUpdatedFriends", true);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            reloadWhenDataChanged(accounts, "onDeletedFriends", true);
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            for (String accid : accounts) {
                Log.e("zxd", "onAddUserToBlackListaccounts=" + accid);
            }
            reloadWhenDataChanged(accounts, "onAddUserToBlackList", true);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            for (String accid : accounts) {
                Log.e("zxd", "onRemoveUserFromBlackListaccounts=" + accid);
            }
            reloadWhenDataChanged(accounts, "onRemoveUserFromBlackList", true);
        }
    };

    @OnClick(R.id.ll_iv_right)
    public void onViewClicked(View view) {
        // Only ll_iv_right is bound to this handler; it opens the add-friend screen.
        switch (view.getId()) {
            case R.id.ll_iv_right:
                //添加好友
                AddFriendAct.actionStart(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 注册/注销通讯录联系人数据变化监听
     */
    private void registerObserver(boolean register) {
        // One flag registers or unregisters the user-info, contact-change and system-message
        // observers; it is passed as true in initViewAndUtil and false in onDestroyView.
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(loginSyncCompletedObserver);
        registerSystemObserver(register);
    }

    private void reloadWhenDataChanged(List<String> accounts, String reason, boolean forceReload) {
        // Without the fourth argument the friend check is skipped.
        reloadWhenDataChanged(accounts, reason, forceReload, true);
    }

    private void reloadWhenDataChanged(List<String> accounts, String reason, boolean forceReload, boolean skipNecessaryCheck) {
        // A null or empty account list returns at once without reloading.
        if (accounts == null || accounts.isEmpty()) {

            return;
        }

        boolean necessary = false;
        // With accounts [a, b] where only b is a friend, the loop reaches b, sets necessary and
        // stops.
        if (!skipNecessaryCheck) {
            for (String account : accounts) {
                if (NimUIKit.getContactProvider().isMyFriend(account)) {
                    necessary = true;
                    break;
                }
            }
        } else {
            necessary = true;
        }

        if (!necessary) {
            Log.d("CONTACT", "no need to reload contact");

            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("ContactFragment received data changed as [" + reason + "] : ");

        if (accounts != null && !accounts.isEmpty()) {
            for (String account : accounts) {
                sb.append(account);
                sb.append(" ");
            }
            sb.append(", changed size=" + accounts.size());
        }

        // The log lists every account and the count, e.g. "ContactFragment received data changed
        // as [onDeletedFriends] : a b , changed size=2".
        Log.i("CONTACT", sb.toString());

        // 直接重新加载整个列表数据
        reload(forceReload);
    }

    /**
     * 注册/注销系统消息接收监听
     */
    private void registerSystemObserver(boolean register) {
        // Passes the same register flag to NIM's SystemMessageObserver service for
        // systemMessageObserver.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, register);
    }

    /**
     * Three flags: isReloading while a reload runs, needReload once another request arrives
     * meanwhile, and reloadParam as the OR of those requests' force flags. resetStatus clears all
     * three, so it must only be called after the pending force flag has been read.
     */
    class ReloadFrequencyControl {
        boolean isReloading = false;
        boolean needReload = false;
        boolean reloadParam = false;

        /**
         * Returns true and marks a reload as running only when none is; otherwise records a
         * pending request and returns false. Two calls during one reload, first with force false
         * then true, leave needReload and reloadParam both true.
         */
        boolean canDoReload(boolean forceReload) {
            if (isReloading) {
                needReload = true;

                if (forceReload) {
                    reloadParam = true;
                }

                LogUtil.i("CONTACT", "pending reload task");

                return false;
            } else {
                isReloading = true;

                return true;
            }
        }

        boolean continueDoReloadWhenCompleted() {
            return needReload;
        }

        void resetStatus() {
            isReloading = false;
            needReload = false;
            reloadParam = false;
        }

        boolean getReloadParam() {
            return reloadParam;
        }
    }

    private void reload(boolean forceReload) {
        if (!reloadControl.canDoReload(forceReload)) {
            return;
        }
        // updateFriendBeanList finishes synchronously, so onReloadCompleted runs directly after it
        // in the same call.
        updateFriendBeanList();
        onReloadCompleted();
    }

    /**
     * With a request queued, it waits 50 ms, reads the saved force flag, resets the status and
     * reloads with that flag; with none queued it resets at once so the next request is allowed to
     * run.
     */
    private void onReloadCompleted() {
        if (reloadControl.continueDoReloadWhenCompleted()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is read before resetStatus, which would set it back to false.
                    boolean reloadParam = reloadControl.getReloadParam();
                    Log.i("CONTACT", "continue reload " + reloadParam);
                    reloadControl.resetStatus();
                    reload(reloadParam);
                }
            }, 50);
        } else {
            reloadControl.resetStatus();
        }

        LogUtil.i("CONTACT", "contact load completed");
    }


    /**
     * Holds the adapter position it was bound with; the bounds check makes a click do nothing when
     * mList has shrunk below that position since binding, for example after a DEL_FRIEND removal.
     */
    class OnCommunicationClickListener implements View.OnClickListener {
        private int position;

        public OnCommunicationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (position < mList.size()) {
                FriendInfoAct.actionStart(getActivity(), mList.get(position), true);
            }
        }
    }
}
