/*
 * Shows the signed-in user's NetEase IM teams as an indexed, searchable list and shares either an
 * image file or a goods card with the team the user picks. The launch bundle sets the mode (type
 * plus filePath or goods info); initViewAndUtil then queries the team list, fills dataList and
 * builds three adapters over dataList, searchList and selectedList. Those lists hold the same
 * GroupListBean objects, so a tap in either visible list toggles one shared flag and all three
 * adapters are refreshed. The title bar's right button opens a preview dialog, whose confirm sends
 * an optional text message and then the image or custom message, finishing the screen on success.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.GoodsInfoBean;
import com.solratix.syk.bean.GroupListBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.message.util.XPGroupModuleUtil;
import com.solratix.syk.ui.session.extension.CommodityMessageAttachment;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.MySuspensionDecoration;
import com.solratix.syk.widget.dialog.SendGoodsInfoDialog;
import com.solratix.syk.widget.dialog.SendStarDialog;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.click.ClickUtils;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with two modes, chosen by the "type" extra: SEND_GROUP_QRCode sends the image at
 * filePath, SHARE_GOODS_INFO sends a goods card. With any other type the title is not set and no
 * teams are loaded.
 */
public class SelectGroupAct extends MyTitleBarActivity {

    public static final int SEND_GROUP_QRCode = 870;
    public static final int SHARE_GOODS_INFO = 1;

    private LinearLayoutManager layoutManager;
    private LinearLayoutManager searchLayoutManager;
    private LinearLayoutManager selectedLayoutManager;

    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.recyclerView_selected)
    RecyclerView recyclerViewSelected;
    @BindView(R.id.fl_parent_recyclerContent)
    FrameLayout flParentRecyclerContent;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.fl_search_bar_parent)
    FrameLayout flSearchBarParent;

    /**
     * Full team list, bound to dataList and shown under the index bar.
     */
    private BaseRecyclerAdapter<GroupListBean> adapter;
    /**
     * Filtered list, bound to searchList, shown instead of the full list while the search box has
     * text.
     */
    private BaseRecyclerAdapter<GroupListBean> searchAdapter;
    /**
     * Horizontal strip of avatars for the teams in selectedList.
     */
    private BaseRecyclerAdapter<GroupListBean> selectAdapter;
    private SendStarDialog sendStarDialog;
    private SendGoodsInfoDialog sendGoodsInfoDialog;


    /**
     * Every team returned by the team query, refilled on each successful query.
     */
    private List<GroupListBean> dataList;
    /**
     * Teams whose name contains the search text, rebuilt on each edit.
     */
    private List<GroupListBean> searchList;
    /**
     * Current picks in tap order; in both modes it holds at most one team, because a new pick
     * clears the rest first.
     */
    private List<GroupListBean> selectedList;

    private static final String INDEX_STRING_TOP = "↑";
    private SuspensionDecoration mDecoration;
    private XPGroupModuleUtil xpGroupModuleUtil;
    private MySuspensionDecoration mySuspensionDecoration;

    /**
     * Mode read from the bundle; it gates the team query, the title, single selection and which
     * dialog the confirm button opens.
     */
    private int type;

    /**
     * Local path of the image to send in SEND_GROUP_QRCode mode.
     */
    private String filePath;
    /**
     * Goods whose name, price, picture and detail link fill the custom message in SHARE_GOODS_INFO
     * mode.
     */
    private GoodsInfoBean mGoodsInfoBean;
    /**
     * Id of the chosen team, set when the confirm button opens a dialog; the optional text message
     * is addressed to it.
     */
    private String mTargetId;
    /**
     * Comma-joined ids of selectedList, rebuilt on each confirm tap.
     */
    private String ids = "";
    private List<Team> mTeams = new ArrayList<>();
    private List<GroupListBean> groupList;

    @Override
    protected int layoutResID() {
        return R.layout.activity_select_group;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields, which must happen before any view is touched.
        ButterKnife.bind(this);
    }


    @Override
    public void initNetLink() {

    }

    @Override
    public void initViewAndUtil() {
        // The right-button listener is wired before the lists exist; it only reads selectedList
        // when tapped.
        xpGroupModuleUtil = new XPGroupModuleUtil(this);
        initRightListener();
        dataList = new ArrayList<>();
        searchList = new ArrayList<>();
        selectedList = new ArrayList<>();

        initDialog();

        initSearchListener();
        // Confirm stays disabled until a team is picked; setChangeRightText and the dialogs enable
        // it again later.
        getRightTextView().setEnabled(false);
        // Starts the async team query; the adapters and index bar are built only in its success
        // callback, so until then adapter and searchAdapter are null.
        initData();


    }

    /**
     * Builds both preview dialogs once. Each confirm sends the typed note (if any) as a plain text
     * message, then the real payload to the first selected team; success shows a toast and closes
     * the screen, while failure, exception or cancel re-enable the confirm button so the user can
     * retry.
     */
    private void initDialog() {
        sendStarDialog = new SendStarDialog(this, new SendStarDialog.OnSendImageListener() {
            @Override
            public void onConfirm(String text) {
                // An empty note sends no text message; the image is still sent below.
                if (!StringUtil.isEmpty(text)) {
                    IMMessage message = MessageBuilder.createTextMessage(mTargetId, SessionTypeEnum.Team, text);
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {

                        }

                        @Override
                        public void onFailed(int code) {


                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
                }


                // The image comes from filePath, supplied by actionStart; the file's own name is
                // passed as the display name.
                File file = new File(filePath);
                Uri uri = Uri.fromFile(file);
                // Both messages are added to the open message panel at once through
                // notifyAddMessage, before the server answers.
                IMMessage message = MessageBuilder.createImageMessage(selectedList.get(0).getId(), SessionTypeEnum.Team, file, file.getName());
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        showToast("分享成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Error code 812 gets its own toast; every other code shares the generic
                        // failure text.
                        if (code == 812) {
                            showToast("您在当前群被禁言");
                        } else {
                            showToast("分享失败");
                        }
                        // Re-enabling lets the user press confirm and reopen the dialog after a
                        // failed send.
                        getRightTextView().setEnabled(true);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        showToast("分享失败");
                        getRightTextView().setEnabled(true);
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancel closes without sending, so the button disabled when the dialog opened is
                // turned back on.
                getRightTextView().setEnabled(true);
            }
        });


        // Same flow as the image dialog, but the payload is a custom message built from
        // mGoodsInfoBean.
        sendGoodsInfoDialog = new SendGoodsInfoDialog(this, new SendGoodsInfoDialog.OnSendImageListener() {

            @Override
            public void onConfirm(String text) {
                // This text message is sent without a callback, so its outcome does not affect the
                // toast or the button.
                if (!StringUtil.isEmpty(text)) {
                    IMMessage message = MessageBuilder.createTextMessage(mTargetId, SessionTypeEnum.Team, text);
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                }

                // The custom attachment carries the goods name as content plus price, picture and
                // detail link.
                CommodityMessageAttachment attachment = new CommodityMessageAttachment();
                attachment.setContent(mGoodsInfoBean.getName());
                // The retail price is stored as a string and parsed here, for example "19.90"
                // becomes 19.9; a null or non-numeric value throws before anything is sent.
                attachment.setPrice(Double.parseDouble(mGoodsInfoBean.getRetailPrice()));
                attachment.setImage(mGoodsInfoBean.getPicUrl());
                attachment.setDetailUrl(mGoodsInfoBean.getDetailUrl());
                IMMessage message = MessageBuilder.createCustomMessage(selectedList.get(0).getId(), SessionTypeEnum.Team, attachment);
                MessageListPanelHelper.getInstance().notifyAddMessage(message);
                NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        showToast("分享成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 812) {
                            showToast("您在当前群被禁言");
                        } else {
                            showToast("分享失败");
                        }
                        getRightTextView().setEnabled(true);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        showToast("分享失败");
                        getRightTextView().setEnabled(true);
                    }
                });
            }


            @Override
            public void onCancel() {
                getRightTextView().setEnabled(true);
            }
        });
    }

    /**
     * Filters teams by name while the user types, switching between the indexed list and the
     * search list.
     */
    private void initSearchListener() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before the team query returns are ignored because the adapters do not
                // exist yet.
                if (adapter == null || searchAdapter == null) {
                    return;
                }
                // Clearing the text brings back the indexed list; refreshing it shows picks made
                // while searching.
                if (TextUtils.isEmpty(edtSearch.getText())) {
                    adapter.notifyDataSetChanged();
                    flParentRecyclerContent.setVisibility(View.VISIBLE);
                    recyclerViewSearch.setVisibility(View.GONE);
                } else {
                    // Rebuilt from dataList on every change, so the filter always runs on the full
                    // list and not on the last result.
                    searchList.clear();
                    for (GroupListBean fId : dataList) {
                        // Case-sensitive substring match: "ab" matches "Lab team" but not "AB
                        // team"; teams with a null name never match.
                        if (fId.getName() != null && fId.getName().indexOf(edtSearch.getText().toString()) != -1) {
                            searchList.add(fId);
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                    flParentRecyclerContent.setVisibility(View.GONE);
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Loads teams only in the two share modes, so type must already be read from the bundle.
     */
    private void initData() {
        if (type == SelectGroupAct.SHARE_GOODS_INFO || type == SelectGroupAct.SEND_GROUP_QRCode) {
            NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
                @Override
                public void onSuccess(List<Team> param) {
                    // Logs how many teams came back.
                    Log.e("zxd", "teamssize=" + param.size());
                    mTeams.clear();
                    mTeams.addAll(param);
                    // Each Team becomes an unselected GroupListBean holding its icon, name and
                    // team id, in the order the service returned them.
                    groupList = new ArrayList<>();
                    for (Team team : mTeams) {
                        GroupListBean groupListBean = new GroupListBean();
                        groupListBean.setImage(team.getIcon());
                        groupListBean.setName(team.getName());
                        groupListBean.setId(team.getId());
                        groupListBean.setSelect(false);
                        groupList.add(groupListBean);
                    }
                    // dataList is cleared and refilled, not replaced, because the adapter and
                    // index bar built next keep a reference to it.
                    dataList.clear();
                    dataList.addAll(groupList);

                    // Adapters are created here, only after data arrives; the index bar must come
                    // after because it needs layoutManager and adapter.
                    initRecyclerView();
                    // Failure and exception are ignored, leaving an empty list and a disabled
                    // confirm button.
                    initIndexBar();
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }


    }

    /**
     * Builds the three lists. Both vertical lists use item_select_users and route taps to
     * setClickSelectItem; the horizontal strip shows only the avatars of selected teams.
     */
    private void initRecyclerView() {
        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent)
                .orientation(RecyclerView.VERTICAL).build().linearLayoutMgr();
        // Each row shows name, avatar and a selected or unselected check image taken from the
        // bean's select flag.
        adapter = new BaseRecyclerAdapter<GroupListBean>(this, R.layout.item_select_users, dataList) {

            @Override
            public void convert(final ViewHolder holder, final GroupListBean dataBean, final int position) {
                LinearLayout llContentParent = (LinearLayout) holder.getView(R.id.ll_content_parent);
                final ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                View viewDivider = holder.getView(R.id.view_divider_bottom);

                if (dataBean != null) {
                    tvName.setText(dataBean.getName() != null ? dataBean.getName() : "");
                }
                GlideUtil.loadImageAppGroupUrl(SelectGroupAct.this, (String) dataBean.getImage(), ivHead);
                if (dataBean.isSelect()) {
                    GlideUtil.loadImage(SelectGroupAct.this, R.drawable.xx_sel, ivSelect);
                } else {
                    GlideUtil.loadImage(SelectGroupAct.this, R.drawable.xx_unsel, ivSelect);
                }
                // The click handler passes the bean itself, so toggling it changes the same object
                // that the other lists show.
                llContentParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickSelectItem(position, dataBean, ivSelect);
                    }
                });
            }

        };
        recyclerViewContent.setAdapter(adapter);

        //搜索列表
        searchLayoutManager = new LayoutManagerTool.Builder(this, recyclerViewSearch)
                .orientation(RecyclerView.VERTICAL).build().linearLayoutMgr();
        // Same row binding as the full list, over searchList, except that a null name is set
        // directly with no empty-string fallback.
        searchAdapter = new BaseRecyclerAdapter<GroupListBean>(this, R.layout.item_select_users, searchList) {

            @Override
            public void convert(final ViewHolder holder, final GroupListBean dataBean, final int position) {
                LinearLayout llContentParent = (LinearLayout) holder.getView(R.id.ll_content_parent);
                final ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                View viewDivider = holder.getView(R.id.view_divider_bottom);

                if (dataBean != null) {
                    tvName.setText(dataBean.getName());
                }

                GlideUtil.loadImageAppGroupUrl(SelectGroupAct.this, (String) dataBean.getImage(), ivHead);
                if (dataBean.isSelect()) {
                    GlideUtil.loadImage(SelectGroupAct.this, R.drawable.xx_sel, ivSelect);
                } else {
                    GlideUtil.loadImage(SelectGroupAct.this, R.drawable.xx_unsel, ivSelect);
                }
                llContentParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickSelectItem(position, dataBean, ivSelect);
                    }
                });
            }

        };
        recyclerViewSearch.setAdapter(searchAdapter);

        //已选群组列表
        selectedLayoutManager = new LayoutManagerTool.Builder(this, recyclerViewSelected)
                .orientation(RecyclerView.HORIZONTAL).build().linearLayoutMgr();
        // Avatar-only items for selectedList, laid out horizontally above the lists.
        selectAdapter = new BaseRecyclerAdapter<GroupListBean>(this, R.layout.item_select_users_head, selectedList) {
            @Override
            public void convert(final ViewHolder holder, GroupListBean dataBean, int position) {
                ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
                GlideUtil.loadImageAppGroupUrl(SelectGroupAct.this, (String) dataBean.getImage(), ivHead);
            }
        };
        recyclerViewSelected.setAdapter(selectAdapter);

    }

    /**
     * 点击item事件
     *
     * @param position
     * @param uSign
     * @param ivSelect
     */
    private void setClickSelectItem(final int position, final GroupListBean uSign, final ImageView ivSelect) {
        // A second tap on a selected team deselects it and drops it from selectedList;
        // setChangeRightText then disables confirm when nothing is left.
        if (uSign.isSelect()) {
            uSign.setSelect(false);
            selectedList.remove(uSign);
            GlideUtil.loadImage(SelectGroupAct.this, R.drawable.xx_unsel, ivSelect);
            setChangeRightText();
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            selectAdapter.notifyDataSetChanged();
        } else {
            // In both share modes selection is single: all flags are cleared and selectedList
            // emptied before the new pick, so tapping B after A leaves only B selected.
            if (type == SEND_GROUP_QRCode || type == SHARE_GOODS_INFO) {
                // Clears flags across dataList, which also covers every bean shown in the search
                // list, since those are the same objects.
                for (GroupListBean groupListBean : dataList) {
                    groupListBean.setSelect(false);
                }
                selectedList.clear();
            }
            uSign.setSelect(true);
            selectedList.add(uSign);
            GlideUtil.loadImage(SelectGroupAct.this, R.drawable.xx_sel, ivSelect);
            setChangeRightText();
            // Enabled here as well as in setChangeRightText.
            getRightTextView().setEnabled(true);
            // All three adapters refresh so both lists show the new check state and the strip
            // shows the new avatar.
            adapter.notifyDataSetChanged();
            searchAdapter.notifyDataSetChanged();
            selectAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置确认按钮上的选中数量
     */
    private void setChangeRightText() {
        // With zero picks the plain confirm label is shown and the button disabled; otherwise the
        // count is formatted into tv_confirm_count, for example 1 for a single pick.
        if (selectedList.size() == 0) {
            getRightTextView().setText(R.string.tv_confirm);
            getRightTextView().setEnabled(false);
        } else {
            getRightTextView().setText(String.format(getResources().getString(R.string.tv_confirm_count), selectedList.size()));
            getRightTextView().setEnabled(true);
        }
    }


    /**
     * Sets up the letter index bar and sticky section headers over dataList; any exception thrown
     * here is only printed, leaving the list without an index.
     */
    private void initIndexBar() {
        // Called right after initRecyclerView, so adapter and layoutManager already exist.
        recyclerViewContent.setAdapter(adapter);
        try {
            mySuspensionDecoration = new MySuspensionDecoration(this, dataList);
            recyclerViewContent.addItemDecoration(mySuspensionDecoration);

            // Pressing a letter shows it in tvSideBarHint and scrolls through layoutManager;
            // setNeedRealIndex(false) is passed to the index bar.
            indexBar.setmPressedShowTextView(tvSideBarHint)
                    .setNeedRealIndex(false)
                    .setmLayoutManager(layoutManager);
            // The index bar and the decoration are both given dataList as their source.
            indexBar.setmSourceDatas(dataList).invalidate();

            mySuspensionDecoration.setColorTitleBg(Color.parseColor("#FFF9F9F9"));
            mySuspensionDecoration.setColorTitleFont(Color.parseColor("#FF0A0A0A"));
            // 14sp is converted to pixels for the header font; with a scaled density of 3 this
            // gives 42 px.
            mySuspensionDecoration.setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            // 28dp header height in pixels; at density 2.0 this gives 56 px.
            mySuspensionDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics()));
            mySuspensionDecoration.setmDatas(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initData(Bundle objBundle) {
        super.initData(objBundle);
        // Reads the mode first; the extra that matters for it is read next and any other extra is
        // ignored.
        type = objBundle.getInt("type");
        if (SelectGroupAct.SEND_GROUP_QRCode == type) {
            filePath = objBundle.getString("filePath");
        }
        if (type == SHARE_GOODS_INFO) {
            mGoodsInfoBean = (GoodsInfoBean) objBundle.getSerializable("goodsinfo");
        }
    }

    @Override
    protected void initTitle() {
        // The title and right-button label are set only in the two share modes.
        if (SelectGroupAct.SEND_GROUP_QRCode == type || type == SHARE_GOODS_INFO) {
            setTitle(true, "选择群组", getString(R.string.selectusers_act_title_right));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent messageEvent) {
    }


    /**
     * Handles the confirm tap: checks that a team is picked, applies ClickUtils.isFastClick, joins
     * the selected ids and opens the dialog for the current mode.
     */
    private void initRightListener() {
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected a toast asks the user to pick first and no dialog opens.
                if (selectedList == null || selectedList.isEmpty() || !(selectedList.size() > 0)) {
                    showToast(R.string.toast_select_user);
                    return;
                }
                // Continues only when ClickUtils.isFastClick returns true; otherwise the tap is
                // dropped.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                ids = "";

                // Joins ids with commas and none after the last, for example ids "t1" and "t2"
                // give "t1,t2"; with single selection this is one id.
                for (int index = 0; index < selectedList.size(); index++) {
                    if (index == selectedList.size() - 1) {
                        ids = ids + selectedList.get(index).getId();
                    } else {
                        ids = ids + selectedList.get(index).getId() + ",";
                    }

                }
                // Only the first selected team is used, which with single selection is the one
                // pick.
                if (SelectGroupAct.SEND_GROUP_QRCode == type) {
                    GroupListBean groupListBean = selectedList.get(0);
                    mTargetId = groupListBean.getId();

                    // The preview shows the team name, its avatar and the image file before
                    // anything is sent.
                    sendStarDialog.setShowImage(SessionTypeEnum.Team.getValue(),
                            groupListBean.getName(), (String) groupListBean.getImage(), new File(filePath));
                    sendStarDialog.getDialog().show();
                    // The button stays disabled while the dialog is open. A failed send, a cancel
                    // or an exception enables it again.
                    getRightTextView().setEnabled(false);
                } else if (SHARE_GOODS_INFO == type) {
                    // Same as the image branch, but the preview shows the goods card built from
                    // mGoodsInfoBean.
                    GroupListBean groupListBean = selectedList.get(0);
                    mTargetId = groupListBean.getId();
                    sendGoodsInfoDialog.setShowImage(SessionTypeEnum.Team.getValue(),
                            groupListBean.getName(), (String) groupListBean.getImage(), mGoodsInfoBean);
                    sendGoodsInfoDialog.getDialog().show();
                    getRightTextView().setEnabled(false);
                }

            }
        });
    }

    /**
     * Opens the screen in the mode given by type with an image path; use this with
     * SEND_GROUP_QRCode so filePath is set.
     */
    public static void actionStart(Context context, int type, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("filePath", filePath);
        IntentUtil.intentToActivity(context, SelectGroupAct.class, bundle);
    }

    /**
     * Opens the screen with goods info; use this with SHARE_GOODS_INFO so mGoodsInfoBean is read
     * from the bundle.
     */
    public static void shareGoodsActionStart(Context context, int type, GoodsInfoBean goodsInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("goodsinfo", goodsInfoBean);
        IntentUtil.intentToActivity(context, SelectGroupAct.class, bundle);
    }

}
