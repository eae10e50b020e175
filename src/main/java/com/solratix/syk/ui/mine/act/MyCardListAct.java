/*
 * Lists the user's bank cards and lets each one be deleted after a confirmation dialog. When
 * opened with a non-zero type, it returns a tapped card to the caller through an event and closes.
 * BankUtil fetches the card list, and the RecyclerView adapter is rebuilt on each fetch; a
 * MY_ADD_BANK_CARD event reruns that fetch. Meanwhile MineUtil loads the user's info, whose
 * authentication state decides whether the add-card screen is told the user is real-name verified
 * and gets a prefilled name. delPosition is the only link between a row's delete icon and the
 * shared dialog.
 */
package com.solratix.syk.ui.mine.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.BankCardBean;
import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.main.util.MineUtil;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.api.widget.MySpecificDialog;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCardListAct extends MyTitleBarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter; it is created once and refilled in place, so the
     * adapter and the delete callback work on the same object.
     */
    private List<BankCardBean> bankCardBeans;

    private BankUtil bankUtil;
    private MySpecificDialog delDialog;
    private BaseRecyclerAdapter<BankCardBean> adapter;
    private LinearLayoutManager layoutManager;


    /**
     * Index of the row whose delete icon was tapped last, or -1 until then; the confirm button
     * deletes whatever row this names when it is pressed.
     */
    private int delPosition = -1;
    /**
     * Set to 1 once the loaded user info has identityAuthentication equal to 3, otherwise 0; it is
     * passed on to AddBankCardNumAct.
     */
    private int isRealName = 0;
    /**
     * Read from the launching extras: 0 makes row taps do nothing, and any other value turns a row
     * tap into a selection.
     */
    private int type;
    private MineUtil mineUtil;
    private MineInfoBean mineInfoBean;

    @Override
    protected void initData(Bundle extras) {
        super.initData(extras);
        // extras is dereferenced directly, so the page must be started with a bundle, as
        // actionStart does; a missing key reads as 0.
        type = extras.getInt("type");
    }

    @Override
    public void initViewAndUtil() {
        StatusBarManager
                .newInstance()
                .initStatusBar((AppCompatActivity)getActivity(),true, R.color.color2C2C2C );
        setTitleBarBackgroundColor(R.color.color2C2C2C);
        getTitleView().setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
        getLeftImage().setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.back));
        bankCardBeans = new ArrayList<>();
        bankUtil = new BankUtil(getActivity());
        mineUtil = new MineUtil(getActivity());
        initWidget();
        // User info arrives asynchronously, so isRealName and mineInfoBean keep their defaults (0
        // and null) until this succeeds. For example, identityAuthentication 3 yields isRealName
        // 1, while 2 yields 0.
        mineUtil.requestUserInfo("MyCardListAct", new RequestCallBack() {
            @Override
            public void success(Object o) {
                mineInfoBean = (MineInfoBean) o;
                if (mineInfoBean.getIdentityAuthentication() == 3) {
                    isRealName = 1;
                } else {
                    isRealName = 0;
                }
            }
        });
    }

    private void initWidget() {
        initDataList();
        initDialog();
    }

    private void initDialog() {
        // The dialog is built once and reused; later initWidget calls after an add-card event only
        // refetch the list.
        if (delDialog == null)
            delDialog = new MySpecificDialog.Builder(getActivity())
                    .strTitle("消息通知")
                    .strMessage("确认删除该银行卡吗？")
                    .strLeft("确定")
                    .strRight("取消")
                    .myDialogCallBack(new MySpecificDialog.MyDialogCallBack() {
                        @Override
                        public void onLeftBtnFun(final Dialog dialog) {
                            // delPosition is read when the confirm button is pressed, and the
                            // dialog is dismissed only inside the success callback.
                            bankUtil.httpBankDel(bankCardBeans.get(delPosition).getId(), new RequestCallBack() {
                                @Override
                                public void success(Object object) {
                                    dialog.dismiss();
                                    bankCardBeans.remove(delPosition);
                                    adapter.notifyItemRemoved(delPosition);
                                    // After removal, rows from delPosition onward are rebound so
                                    // each delete listener captures its new position. Without
                                    // this, a later delete could use an index one too high.
                                    adapter.notifyItemRangeChanged(delPosition, bankCardBeans.size());
                                }
                            });
                        }

                        @Override
                        public void onRightBtnFun(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .buildDialog();
    }

    private void initRecyclerView() {
        layoutManager = new LayoutManagerTool.Builder(this, recyclerView).build().linearLayoutMgr();
        // A new adapter is created and attached on each successful fetch, so the list is redrawn
        // from scratch every time initDataList succeeds.
        adapter = new BaseRecyclerAdapter<BankCardBean>(this, R.layout.item_bank_list, bankCardBeans) {

            @Override
            public void convert(ViewHolder holder, final BankCardBean bean, final int position) {
                TextView tvUserName = (TextView) holder.getView(R.id.tv_bank_user_name);
                TextView tvBankName = (TextView) holder.getView(R.id.tv_bank_name);
                TextView tvBankNumber = (TextView) holder.getView(R.id.tv_bank_number);
                ImageView ivDel = (ImageView) holder.getView(R.id.iv_del);

                tvUserName.setText(bean.getRealName() != null ? bean.getRealName() : "");
                tvBankName.setText(bean.getBankName() != null ? bean.getBankName() : "");
                // Only accounts longer than four characters go through hideNum; a null account or
                // a shorter one, say four digits, shows empty text.
                if (bean.getBankAccount() != null && bean.getBankAccount().length() > 4) {
                    tvBankNumber.setText(StringUtil.hideNum(bean.getBankAccount(), 0, 4, bean.getBankAccount().length()));
                } else {
                    tvBankNumber.setText("");
                }
                holder.setOnRootClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type != 0) {
                            // The bank name fills two argument positions, followed by the account
                            // and the id, and then the page closes.
                            postEvent(MessageEvent.MY_SELECT_BANK_CARD, bean.getBankName(), bean.getBankName(), bean.getBankAccount(), bean.getId());
                            finish();
                        }
                    }
                });
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delPosition = position;
                        delDialog.show();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initDataList() {
        // Only success is handled here: the list contents are replaced wholesale and the adapter
        // is rebuilt.
        bankUtil.httpBankList(1, 999, new RequestCallBack() {
            @Override
            public void success(Object object) {
                bankCardBeans.clear();
                bankCardBeans.addAll((List<BankCardBean>) object);
                initRecyclerView();
            }
        });
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.mycardlist_act_title), R.drawable.white_list_ban_add_icon);
        setTitleBarBackgroundColor(R.color.white);
        setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankCardBean bean = new BankCardBean();
                // user info may not have loaded yet
                if (mineInfoBean != null && mineInfoBean.getIdentityAuthentication() == 3) {
                    // The name is prefilled only for a verified user; otherwise an empty bean is
                    // passed along with isRealName.
                    bean.setRealName(mineInfoBean.getRealName());
                }
                AddBankCardNumAct.actionStart(getActivity(), isRealName, bean);
            }
        });
    }


    @Override
    protected int layoutResID() {
        return R.layout.activity_my_card_list;
    }

    public static void actionStart(Context activity, int type) {
        Bundle bundle = new Bundle();
        // Stored under "type" for initData to read back.
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(activity, MyCardListAct.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        switch (event.getId()) {
            case MessageEvent.MY_ADD_BANK_CARD:
                initWidget();
                break;
        }
    }
}
