package com.solratix.syk.ui.main.fgm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarFragment;
import com.solratix.syk.bean.MineUIBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.circle.act.CircleOfFriendsAct;
import com.solratix.syk.ui.shop.act.LianghaoWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.solratix.syk.utils.xp.XPVersionUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * desc：发现主fgm
 */

public class DiscoverFgm extends MyTitleBarFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_iv_right)
    LinearLayout llIvRight;
    Unbinder unbinder;



    private GridLayoutManager layoutManager;
    private BaseRecyclerAdapter<MineUIBean> adapter;

    private List<MineUIBean> dataList;

    private XPVersionUtil xpVersionUtil;
    private int num;  //动态圈未读数

    /**
     * Layout inflated by the base fragment for this screen.
     */
    @Override
    protected int layoutResID() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initTitle() {
        setTitle(false,getString(R.string.discover_fgm_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView because it needs the inflated root. The Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second call on the same Unbinder throws, so this runs
        // exactly once per created view.
        unbinder.unbind();
    }

    @OnClick({})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.rl_circle_of_friends) {
            CircleOfFriendsAct.actionStart(getActivity());
        }
    }


    /**
     * Runs on the main thread because every branch ends in adapter or view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent messageEvent) {
        if (messageEvent.getId() == MessageEvent.UNREAD_VISIBLE) {
            // For UNREAD_VISIBLE the first message element must be an Integer, otherwise the cast
            // throws.
            Object[] obj = messageEvent.getMessage();
            num = (int) obj[0];
            // The badge is drawn in convert() for the type 1 item, so a full refresh is what makes
            // the new count show.
            adapter.notifyDataSetChanged();
        }
        if (messageEvent.getId() == MessageEvent.UNREAD_GONE) {
            num = 0;
            adapter.notifyDataSetChanged();
        }
        // Asks the server again instead of taking a count from the event.
        if (messageEvent.getId() == MessageEvent.REFRESH__UNREAD) {
            checkTopicReadNum();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the type 3 entry follows the current shop-open flag.
        initDataList();
    }


    @Override
    public void initViewAndUtil(View view) {
        // The base title bar is hidden and the layout's own title views (iv_back, tv_title) are
        // used instead.
        hideTitleBar();
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.discover_fgm_title));
        tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.color333333));
        checkTopicReadNum();

        // Must exist before initRecyclerView(), which hands this list to the adapter.
        // initDataList() later refills this same instance in place.
        dataList=new ArrayList<>();
        initRecyclerView();
        initDataList();
    }

    /**
     * Builds the grid entries in fixed order: 1, 2, optional 3, then 4. The type number alone
     * decides the picture, button and click target in convert().
     */
    private void initDataList() {
        dataList.clear();
        MineUIBean mineUIBean;
        mineUIBean = new MineUIBean();
        mineUIBean.setName("动态圈");
        mineUIBean.setType(1);
        dataList.add(mineUIBean);

        mineUIBean = new MineUIBean();
        mineUIBean.setName("商城");
        mineUIBean.setType(2);
        dataList.add(mineUIBean);

        // Any exception while reading the cached user info just leaves out entry 3. Entry 4 is
        // still added.
        try {
            if(MyRongIMUtil.getInstance(getContext()).getMineInfoBean().isNiceNumbersShopIsOpen()){
                mineUIBean = new MineUIBean();
                mineUIBean.setName("靓号专区");
                mineUIBean.setType(3);
                dataList.add(mineUIBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mineUIBean = new MineUIBean();
        mineUIBean.setName("反诈模块");
        mineUIBean.setType(4);
        dataList.add(mineUIBean);

        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // Two-column vertical grid, so the four entries form two rows.
        layoutManager = new LayoutManagerTool.Builder(getContext(), recyclerView)
                .size(2)
                .orientation(LinearLayoutManager.VERTICAL)
                .build().gridLayoutMgr();
        adapter = new BaseRecyclerAdapter<MineUIBean>(getContext(), R.layout.item_discover, dataList) {
            @Override
            public void convert(ViewHolder holder, MineUIBean dataBean, int position) {
                ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
                RelativeLayout rl_enter = (RelativeLayout) holder.getView(R.id.rl_enter);
                TextView tv_enter = (TextView) holder.getView(R.id.tv_enter);
                TextView tv_msg_num = (TextView) holder.getView(R.id.tv_msg_num);
                // Holders are reused, so the button and badge are reset on every bind. Otherwise a
                // badge could linger on the wrong item.
                rl_enter.setVisibility(View.GONE);
                tv_msg_num.setVisibility(View.GONE);
                tv_enter.setText("立即进入");
                if(dataBean.getType()==1){
                    iv_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fx_pyq_ic));
                    rl_enter.setVisibility(View.VISIBLE);

                    tv_enter.setTextColor(getContext().getResources().getColor(R.color.colorF99004));
                    // Zero or a negative count keeps the badge hidden. For example, num = 3 shows
                    // "3".
                    if(num>0){
                        tv_msg_num.setVisibility(View.VISIBLE);
                        tv_msg_num.setText(String.valueOf(num));
                    }
                }else if(dataBean.getType()==2){
                    iv_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.fx_sj_icon));
                    rl_enter.setVisibility(View.VISIBLE);
                    tv_enter.setTextColor(getContext().getResources().getColor(R.color.color2EA0FF));
                }else if(dataBean.getType()==3){
                    iv_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.faxian_lianghao));
                }else if(dataBean.getType()==4){
                    iv_bg.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.dis_safe_btn));
                    rl_enter.setVisibility(View.VISIBLE);
                    tv_enter.setTextColor(getContext().getResources().getColor(R.color.color1562D4));
                    // Only type 4 replaces the default button text.
                    tv_enter.setText("立即下载");
                }
                // Set on every bind so the listener captures the dataBean of the current position.
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(dataBean.getType()==1){
                            CircleOfFriendsAct.actionStart(getActivity());
                        }else if(dataBean.getType()==2){
                            ShopWebViewAct.actionStart(getActivity());
                        }else if(dataBean.getType()==3){
                            LianghaoWebViewAct.actionStart(getActivity());
                        }else if(dataBean.getType()==4){
                            // Hands the page to whatever app handles ACTION_VIEW. If no app is
                            // installed for it, startActivity throws ActivityNotFoundException.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse("https://oss.chanct.cn/preventfraud-static/h5/news/20210705/202107061011211024409849368578.html?t=1");
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void checkTopicReadNum() {
        // Created lazily on first use and reused for later refreshes.
        if (xpVersionUtil == null) {
            xpVersionUtil = new XPVersionUtil(getContext(), getContext().getResources().getString(R.string.app_name), false, false);
        }
        xpVersionUtil.httpTopicReadNum(new RequestCallBack() {
            @Override
            public void success(Object o) {
                // optInt yields 0 when "data" is missing or not numeric, which hides the badge.
                int has = ((JSONObject) o).optInt("data");
                num =  has;
                adapter.notifyDataSetChanged();
            }
            @Override
            public void error(Object e) {
                super.error(e);
                // On failure num keeps its previous value.
                Log.e("TAG", String.valueOf(e));
            }
        });
    }

    @Override
    public void initNetLink() {

    }
}
