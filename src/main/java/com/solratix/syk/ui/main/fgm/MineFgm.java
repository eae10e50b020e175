/*
 * Shows the signed-in user's profile page: a header with avatar, nickname, number, birthday and a
 * badge, four order-status counters, and a three-column grid of entries that open wallet,
 * number-shop or card pages. Two network calls fill it. requestUserInfo stores a MineInfoBean,
 * shares it through MyRongIMUtil and sets the NimUIKitImpl encryption flag. getUserShopOrderInfo
 * stores the order counts and the URLs that the order taps open. onResume rebuilds the grid from
 * the wallet config every time the page is shown, and incoming MessageEvent messages either patch
 * the held bean and header in place or trigger a fresh user request.
 */
package com.solratix.syk.ui.main.fgm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solratix.syk.DemoCache;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarFragment;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.bean.MineShopOrderInfoBean;
import com.solratix.syk.bean.MineUIBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.config.preference.Preferences;
import com.solratix.syk.database.MyRongLoginUserInfoManager;
import com.solratix.syk.ui.main.util.MineUtil;
import com.solratix.syk.ui.mine.act.AccountSettingAct;
import com.solratix.syk.ui.mine.act.CreateWalletAct;
import com.solratix.syk.ui.mine.act.MineInfoAct;
import com.solratix.syk.ui.mine.act.MyNewWalletAct;
import com.solratix.syk.ui.mine.act.MyPhotoAct;
import com.solratix.syk.ui.mine.act.MyQRcodeAct;
import com.solratix.syk.ui.mine.act.MyWalletAct;
import com.solratix.syk.ui.mine.act.ShoppingCardAct;
import com.solratix.syk.ui.mine.act.StarAct;
import com.solratix.syk.ui.shop.act.LianghaoWebViewAct;
import com.solratix.syk.ui.shop.act.ShopWebViewAct;
import com.solratix.syk.utils.GlideUtil;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.compat.StatusBarCompat;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;
import com.velmero.core.common.widget.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的Fragment
 */

public class MineFgm extends MyTitleBarFragment {
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which sets the
     * view fields below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.iv_liang)
    ImageView ivLiang;

    /**
     * Order-count labels; orderStatusSetNum shows or hides each one from the matching count in the
     * order response.
     */
    @BindView(R.id.tv_waiting_pay_num)
    TextView tvWaitingPayNum;
    @BindView(R.id.tv_waiting_deliver_num)
    TextView tvWaitingDeliverNum;
    @BindView(R.id.tv_waiting_receiving_num)
    TextView tvWaitingReceivingNum;
    @BindView(R.id.tv_waiting_comment_num)
    TextView tvWaitingCommentNum;

    /**
     * Created in initViewAndUtil; both requests started from initNetLink go through it, and
     * requestUserInfo does nothing while it is still null.
     */
    private MineUtil mineUtil;

    /**
     * Last successful user-info response, null until the first one arrives; the message handlers
     * edit this same object in place.
     */
    private MineInfoBean mineInfoBean;
    /**
     * 商城
     */
    private MineShopOrderInfoBean mineShopOrderInfoBean;

    private BaseRecyclerAdapter<MineUIBean> adapter;
    private GridLayoutManager layoutManager;
    /**
     * Items shown by the grid adapter; onResume clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private List<MineUIBean> dataList;

    @Override
    protected int layoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initTitle() {
        setTitle("我的");
    }

    @Override
    public void initViewAndUtil(View v) {
        hideTitleBar();
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        dataList = new ArrayList<>();
        initRecyclerView();
        mineUtil = new MineUtil(getActivity());
    }

    @Override
    public void initNetLink() {
        requestUserInfo("initNetLink");
        getUserShopOrderInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the grid reflects the latest wallet config each time the page
        // comes back into view.
        MyRongIMUtil.getInstance(getActivity()).httpWalletConfig(new RequestCallBack() {
            @Override
            public void success(Object result) {
                // Clearing before the loop keeps repeated resumes from stacking duplicate entries.
                dataList.clear();
                for (MineUIBean bean : MyRongIMUtil.getInstance(DemoCache.getContext()).getWalletConfigBean().getUserPersonalPageList()) {
                    // Type 6 entries are kept only when the MineInfoBean stored in MyRongIMUtil by
                    // requestUserInfo reports the shop as open; every other type is copied through
                    // unchanged.
                    if (bean.getType() == 6) {
                        if (MyRongIMUtil.getInstance(getContext()).getMineInfoBean().isNiceNumbersShopIsOpen()) {
                            dataList.add(bean);
                        }
                    } else {
                        dataList.add(bean);
                    }
                }
                // An entry of type 10 is built locally and always appended after the config
                // entries, so it is the last cell of the grid.
                MineUIBean mineUIBean = new MineUIBean();
                mineUIBean.setType(10);
                mineUIBean.setName("卡券");
                dataList.add(mineUIBean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView() {
        // Three cells per row, scrolling vertically.
        layoutManager = new LayoutManagerTool.
                Builder(getContext(), recyclerView).
                size(3).
                orientation(LinearLayoutManager.VERTICAL).
                build().
                gridLayoutMgr();
        adapter = new BaseRecyclerAdapter<MineUIBean>
                (getContext(), R.layout.item_mine, dataList) {
            @Override
            public void convert(ViewHolder holder, final MineUIBean dataBean, int position) {
                TextView tvMyTitle = (TextView) holder.getView(R.id.tv_my_title);
                ImageView ivMyIcon = (ImageView) holder.getView(R.id.iv_my_icon);

                tvMyTitle.setText(dataBean.getName());
                if (dataBean.getType() == 3) {
                    ivMyIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.wallet_mini));
                } else if (dataBean.getType() == 2) {
                    ivMyIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.me_icon_newmoney));
                } else if (dataBean.getType() == 1) {
                    ivMyIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.me_icon_lianghao));
                }
                else if (dataBean.getType() == 10) {
                    ivMyIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.my_mymon_ico));
                } else {
                    ivMyIcon.setImageDrawable(null);
                }
                holder.setOnRootClickListener(new View.OnClickListener() {
                    // Only types 1, 2, 3 and 10 react to a tap; a type 6 entry or any other type
                    // does nothing.
                    @Override
                    public void onClick(View view) {
                        if (dataBean.getType() == 3) {
                            MyWalletAct.actionStart(getActivity());
                        } else if (dataBean.getType() == 2) {
                            // With no stored wallet id the user is sent to wallet creation; once
                            // an id exists, the tap opens the wallet page instead.
                            if (TextUtils.isEmpty(Preferences.getWalletId())) {
                                CreateWalletAct.actionStart(getActivity());
                            } else {
                                MyNewWalletAct.actionStart(getActivity());
                            }
                        } else if (dataBean.getType() == 1) {
                            LianghaoWebViewAct.actionStart(getActivity());
                        } else if (dataBean.getType() == 10 && mineShopOrderInfoBean != null) {
                            ShoppingCardAct.actionStart(getActivity(),mineShopOrderInfoBean.getCouponUrl());
                        }
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * 请求用户信息
     *
     * @param tag
     */
    private void requestUserInfo(String tag) {
        if (mineUtil != null) {
            // On success the response is cached in three places: this fragment, MyRongIMUtil, and
            // the login-user store keyed by the account id. The header is redrawn in between.
            mineUtil.requestUserInfo(tag, new RequestCallBack() {
                @Override
                public void success(Object result) {
                    mineInfoBean = (MineInfoBean) result;
                    MyRongIMUtil.getInstance(getContext()).setMineInfoBean(mineInfoBean);
                    //判断是否加密
                    NimUIKitImpl.encryption = mineInfoBean.getIsEnableEncryption();
                    fillView();
                    //修改登录用户信息
                    MyRongLoginUserInfoManager.getInstance().updateLoginUserBeanOneField(
                            mineInfoBean.getUserAccid(), "nickName", mineInfoBean.getNick());
                    MyRongLoginUserInfoManager.getInstance().updateLoginUserBeanOneField(
                            mineInfoBean.getUserAccid(), "headUrl", mineInfoBean.getAvatar());
                }
            });
        }
    }

    /**
     * 获取用户商品果订单
     */
    private void getUserShopOrderInfo() {
        // Fills the four counters and keeps the bean whose URLs the order taps and the type 10
        // grid entry use.
        mineUtil.requestUserShopInfo(new RequestCallBack() {
            @Override
            public void success(Object result) {
                // The bean is stored before the view check, so the URLs stay usable even when the
                // views are no longer bound.
                mineShopOrderInfoBean = (MineShopOrderInfoBean) result;
                // A null label means the views are unbound, for example after onDestroyView, so
                // the counters are skipped.
                if (tvWaitingPayNum == null) {
                    return;
                }
                orderStatusSetNum(tvWaitingPayNum, mineShopOrderInfoBean.getUnpaid());
                orderStatusSetNum(tvWaitingDeliverNum, mineShopOrderInfoBean.getUnship());
                orderStatusSetNum(tvWaitingReceivingNum, mineShopOrderInfoBean.getUnrecv());
                orderStatusSetNum(tvWaitingCommentNum, mineShopOrderInfoBean.getUncomment());
            }
        });
    }

    /**
     * 商品订单数量是否显示
     *
     * @param tv
     * @param num
     */
    private void orderStatusSetNum(TextView tv, Integer num) {
        // A null or non-positive count hides the label. Otherwise the number is shown as is up to
        // 99: 5 shows "5", 99 shows "99", 150 shows "99+".
        if (num != null && num > 0) {
            tv.setVisibility(View.VISIBLE);
            if (num > 99) {
                tv.setText("99+");
            } else {
                tv.setText(String.valueOf(num));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void fillView() {
        // Returns early before the first response, or once the views are unbound.
        if (mineInfoBean == null || tvName == null) {
            return;
        }
        // Each header part has its own try block, so an exception while loading the avatar or
        // formatting the text does not stop the remaining parts from being filled.
        try {
            GlideUtil.loadImageAppUrl(getActivity(),mineInfoBean.getAvatar(), ivHead);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tvName.setText(mineInfoBean.getNick());
            tvId.setText(String.format(getResources().getString(R.string.mine_fgm_id), mineInfoBean.getSyNumber()));
            // A null birthday is formatted as an empty string rather than being passed to the
            // format as null.
            tvBirthday.setText(String.format(getResources().getString(R.string.mine_birthday_id), mineInfoBean.getBirth() != null ? mineInfoBean.getBirth() : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断是否是靓号
        ivLiang.setVisibility(View.GONE);
        try {
            if (mineInfoBean.isNiceNumbers()) {
                ivLiang.setVisibility(View.VISIBLE);
                CommonUtil.setLiangImageViewVIP(ivLiang, mineInfoBean.getNiceNumbersLevel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view returned by the base class, so every id in the binding must exist
        // in that view.
        View bindHandleSkin = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, bindHandleSkin);

        return bindHandleSkin;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Clears the bound view fields, which is what the null checks in fillView and
        // getUserShopOrderInfo rely on.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_setting, R.id.ll_my_info, R.id.ll_my_photo, R.id.ll_my_star, R.id.ibtn_QRcode,
            R.id.rl_waiting_pay, R.id.rl_waiting_deliver, R.id.rl_waiting_receiving, R.id.rl_waiting_comment,
            R.id.iv_head, R.id.tv_order_all, R.id.iv_order_all})
    public void onViewClicked(View view) {
        // All header, shortcut and order views share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_order_all:
            case R.id.tv_order_all:
                // Asks for fresh counts, then opens the all-orders page if an order response is
                // already held.
                getUserShopOrderInfo();
                if (mineShopOrderInfoBean != null)
                    ShopWebViewAct.actionStart(getActivity(), mineShopOrderInfoBean.getAllOrderUrl());
                break;
            case R.id.iv_setting://设置
                AccountSettingAct.actionStart(getActivity(), mineInfoBean);
                break;
            case R.id.iv_head://头像
                // Opens the profile editor only once user info has loaded; otherwise the tap
                // starts a new user-info request instead.
                if (mineInfoBean != null)
                    MineInfoAct.actionStart(getActivity(), mineInfoBean);
                else
                    requestUserInfo("iv_head");
                break;
            case R.id.ll_my_info://我的资料
                if (mineInfoBean != null)
                    MineInfoAct.actionStart(getActivity(), mineInfoBean);
                else
                    requestUserInfo("tv_my_info");
                break;
            case R.id.ll_my_photo://我的相册
                MyPhotoAct.actionStart(getActivity());
                break;
            case R.id.ll_my_star://我的收藏
                StarAct.actionStart(getActivity(), 0);
                break;
            case R.id.ibtn_QRcode:
                MyQRcodeAct.actionStart(getActivity(), 449);
                break;
            case R.id.rl_waiting_pay://待付款
                // Each order-status row opens its own URL from the order response and does nothing
                // before that response arrives.
                if (mineShopOrderInfoBean != null)
                    ShopWebViewAct.actionStart(getActivity(), mineShopOrderInfoBean.getUnpaidUrl());
                break;
            case R.id.rl_waiting_deliver://待发货
                if (mineShopOrderInfoBean != null)
                    ShopWebViewAct.actionStart(getActivity(), mineShopOrderInfoBean.getUnshipUrl());
                break;
            case R.id.rl_waiting_receiving://待收货
                if (mineShopOrderInfoBean != null)
                    ShopWebViewAct.actionStart(getActivity(), mineShopOrderInfoBean.getUnrecvUrl());
                break;
            case R.id.rl_waiting_comment://待评价
                if (mineShopOrderInfoBean != null)
                    ShopWebViewAct.actionStart(getActivity(), mineShopOrderInfoBean.getUncommentUrl());
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventCallBack(MessageEvent message) {
        super.onEventCallBack(message);
        if (message.getId() == MessageEvent.ALTER_NICK) {
            String newNick = (String) message.getMessage()[0];
            tvName.setText(newNick);
            // Updates both the on-screen name and the held bean, so later launches of MineInfoAct
            // or AccountSettingAct receive the new nickname.
            mineInfoBean.setNick(newNick);
        }
        if (message.getId() == MessageEvent.ALTER_SEARCH) {
            // Index 0 selects which search or privacy switch changed (1 to 6) and index 1 holds
            // its new value; any other tag is ignored.
            int tag = (Integer) message.getMessage()[0];
            boolean bool = (Boolean) message.getMessage()[1];
            if (tag == 1) {
                mineInfoBean.setIsEnableSyNumberSearch(bool);
            } else if (tag == 2) {
                mineInfoBean.setIsEnableMobileSearch(bool);
            } else if (tag == 3) {
                mineInfoBean.setIsEnableCardSearch(bool);
            } else if (tag == 4) {
                mineInfoBean.setIsEnableQrcodeSearch(bool);
            } else if (tag == 5) {
                mineInfoBean.setIsEnableEncryption(bool);
                // The global encryption flag follows the switch at once, without waiting for
                // another user-info request.
                NimUIKitImpl.encryption = mineInfoBean.getIsEnableEncryption();
            } else if (tag == 6) {
                mineInfoBean.setIsIdentify(bool);
            }
        }
        if (message.getId() == MessageEvent.ALTER_AVATAR) {
            String newAvatar = (String) message.getMessage()[0];
            mineInfoBean.setAvatar(newAvatar);
            GlideUtil.loadImageAppUrl(getActivity(),newAvatar, ivHead);
        }
        if(message.getId()== MessageEvent.MY_SET_NO){
            String no = (String) message.getMessage()[0];
            // The same string resource and format that fillView uses for the id line.
            tvId.setText(String.format(getResources().getString(R.string.mine_fgm_id), no));
            mineInfoBean.setSyNumber(no);
        }
        if(message.getId()== MessageEvent.MY_SET_SEX){
            // These events do not patch the bean locally; they reload the whole user-info record
            // and redraw the header.
            requestUserInfo("MY_SET_SEX");
        }
        if(message.getId()== MessageEvent.MY_BIRTHDAY){
            requestUserInfo("MY_BIRTHDAY");
        }
        if(message.getId()== MessageEvent.MY_ADDRESS){
            requestUserInfo("MY_ADDRESS");
        }
        if(message.getId()== MessageEvent.MY_ADD_BANK_CARD){
            requestUserInfo("MY_ADD_BANK_CARD");
        }
        if(message.getId()== MessageEvent.UPDATE_USERINFO){
            requestUserInfo("UPDATE_USERINFO");
        }
    }
}
