/*
 * Shows the accounts the current user follows and lets the user unfollow one of them.
 * initViewAndUtil asks CircleOfFriendsUtil for the whole list in one request (page 1, size 9999)
 * and copies the result into dataList. Only then does it build the adapter, so the list is empty
 * and adapter is null until that first response arrives. Each row's follow button records its row
 * index in selectPosition and opens the confirm dialog. Confirming sends the unfollow request; on
 * success the class posts a refresh event and removes that row from dataList and from the adapter.
 */
package com.solratix.syk.ui.common.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.MyFansAndMyFollowBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.circle.util.CircleOfFriendsUtil;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.widget.dialog.HintToastSucceedDialog;
import com.solratix.syk.widget.dialog.PublicHintSelectDialog;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的人
 */
public class MyFollowAct extends MyTitleBarActivity {

    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;

    /**
     * Backing list that the adapter reads directly and that the unfollow callback edits in place,
     * so it must stay the same list object the adapter was built with.
     */
    private List<MyFansAndMyFollowBean> dataList;
    private CircleOfFriendsUtil circleOfFriendsUtil;
    private BaseRecyclerAdapter<MyFansAndMyFollowBean> adapter;
    private LinearLayoutManager layoutManager;

    private PublicHintSelectDialog publicHintSelectDialog;//取消关注提示
    private HintToastSucceedDialog hintToastSucceedDialog;//关注成功

    /**
     * Overwritten by changeState on every row bind from that row's mutual flag, so its value only
     * reflects the most recently bound row.
     */
    private int concernState = 0;//关注状态 0：没有关注，1：已关注，2：相互关注
    /**
     * Row index of the last follow button tapped; the dialog's confirm handler reads it to pick
     * the bean to unfollow.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, "关注的人");
    }

    @Override
    public void initViewAndUtil() {
        dataList = new ArrayList<>();
        circleOfFriendsUtil = new CircleOfFriendsUtil(getActivity());
        initDialog();

        circleOfFriendsUtil.httpMyFollow("", 1, 9999, new RequestCallBack() {
            @Override
            public void success(Object result) {
                List<MyFansAndMyFollowBean> temList = (List<MyFansAndMyFollowBean>) result;
                // The cast expects the util to deliver a List of MyFansAndMyFollowBean, and the
                // adapter is only created after these rows are in dataList.
                dataList.addAll(temList);
                initRecyclerView();
            }
        });

    }

    /**
     * 初始化提示框
     *
     */
    private void initDialog() {
        publicHintSelectDialog = new PublicHintSelectDialog(getActivity(), new PublicHintSelectDialog.OnPublicHintSelectListener() {
            @Override
            public void onRight(View view) {
                //右侧刪除
                final MyFansAndMyFollowBean delBean = dataList.get(selectPosition);
                // The bean was captured before the request because selectPosition changes if
                // another row is tapped while this request is in flight.
                circleOfFriendsUtil.httpDelFollow(delBean.getAccountId(), new RequestCallBack() {
                    @Override
                    public void success(Object result) {

                        postEvent(MessageEvent.REFRESH_TOPIC_LIST);

                        // Finds the row again through equals instead of reusing selectPosition,
                        // since the list may have shifted meanwhile; -1 means the bean is gone, so
                        // nothing is removed or notified.
                        int delPosition = dataList.indexOf(delBean);
                        if (delPosition < 0) {
                            return;
                        }
                        dataList.remove(delPosition);
                        // The range change after this rebinds every later row. With five rows and
                        // index 1 deleted, dataList.size() is 4, so rows 1 to 3 are rebound and
                        // their listeners stop holding the old positions 2 to 4.
                        adapter.notifyItemRemoved(delPosition);
                        // 重新绑定后续条目，使其点击位置与列表一致
                        adapter.notifyItemRangeChanged(delPosition, dataList.size() - delPosition);
                    }
                });

            }

            // Cancelling leaves dataList and selectPosition untouched.
            @Override
            public void onLeft(View view) {

            }
        });
        publicHintSelectDialog.setContent("确定不再关注？");
        publicHintSelectDialog.setRightContent("确定");
        publicHintSelectDialog.setLeftContent("取消");

        hintToastSucceedDialog = new HintToastSucceedDialog(getActivity());
        hintToastSucceedDialog.setContent("已关注");
    }


    /**
     * 初始化recyclerview列表
     *
     */
    private void initRecyclerView() {

        layoutManager = new LayoutManagerTool.Builder(this, recyclerViewContent).build().linearLayoutMgr();

        // Rows use the item_msg layout. Because the adapter works on dataList itself, removals
        // made there show up once the adapter is notified.
        adapter = new BaseRecyclerAdapter<MyFansAndMyFollowBean>(this, R.layout.item_msg, dataList) {
            @Override
            public void convert(ViewHolder viewHolder, MyFansAndMyFollowBean bean, final int position) {
                ImageView iv_head = viewHolder.getView(R.id.iv_head);
                TextView tv_name = viewHolder.getView(R.id.tv_name);
                TextView tv_time = viewHolder.getView(R.id.tv_time);
                Button tv_state = viewHolder.getView(R.id.btn_follow);

                GlideUtil.loadImageAppUrl(MyFollowAct.this, bean.getAvatar(), iv_head);
                // Every field is set on each bind, empty text included, because a recycled view
                // holder would otherwise keep another row's values.
                tv_name.setText(bean.getNick() != null ? bean.getNick() : "");
                tv_time.setText(bean.getCreateTime() != null ? bean.getCreateTime() : "");

                //1，已关注  2,相互关注
                changeState(tv_state, bean.isIsmutual());

                viewHolder.setOnClickListener(R.id.btn_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position is the index at bind time. It stays correct only
                        // because a removal rebinds all rows after the removed one.
                        selectPosition = position;
                        publicHintSelectDialog.getDialog().show();
                    }
                });

            }
        };

        recyclerViewContent.setAdapter(adapter);

    }

    /**
     * A true mutual flag gives "相互关注" on the fillet_all_fe5455_5 background, and false gives "已关注"
     * on fillet_all_8b8b8b_5. The "+关注" branch belongs to state 0.
     */
    private void changeState(Button tv_state, boolean ismutual) {
        if (ismutual) {
            concernState = 2;
        } else {
            concernState = 1;
        }

        if (concernState == 0) {
            tv_state.setText("+关注");
            tv_state.setBackgroundResource(R.drawable.fillet_all_fe5455_5);

        } else if (concernState == 1) {
            tv_state.setText("已关注");
            tv_state.setBackgroundResource(R.drawable.fillet_all_8b8b8b_5);

        } else if (concernState == 2) {
            tv_state.setText("相互关注");
            tv_state.setBackgroundResource(R.drawable.fillet_all_fe5455_5);

        }

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_my_follow;
    }

    /**
     * Sends an empty bundle; this screen reads no extras.
     */
    public static void actionStart(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.intentToActivity(context, MyFollowAct.class, bundle);
    }

}
