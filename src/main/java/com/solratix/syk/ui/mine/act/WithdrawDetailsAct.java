/*
 * Shows the details of one balance withdrawal. The transaction number and a new-wallet flag are
 * read from the launch Bundle, and the account details are fetched through WalletDetailUtil. The
 * result then fills the header amount and destination text, a three-state timeline (arrived,
 * failed, processing) and a RecyclerView of label/value rows. Long-pressing any row value opens
 * one shared popup whose copy action puts that value on the clipboard. The popup, its copy view,
 * its pixel size and the screen-position buffer are fields built in initNetLink and reused by
 * every row listener.
 */
package com.solratix.syk.ui.mine.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.AccountDetailsBean;
import com.solratix.syk.m_enum.PayMethodEnum;
import com.solratix.syk.ui.mine.util.WalletDetailUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.base.DateUtil;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.LayoutManagerTool;
import com.velmero.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.velmero.core.common.widget.adapter.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WithdrawDetailsAct extends MyTitleBarActivity {

    @BindView(R.id.tv_withdraw_money)
    TextView tvWithDrawMoney;
    @BindView(R.id.iv_being_processed_status)
    ImageView ivBeingProcessedStatus;
    @BindView(R.id.iv_end_time_status)
    ImageView ivEndTimeStatus;
    @BindView(R.id.tv_begin_withdraw_time)
    TextView tvBeginWithdrawTime;
    @BindView(R.id.tv_end_status)
    TextView tvEndStatus;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rv_withdraw_detail)
    RecyclerView rvWithdrawDetail;
    @BindView(R.id.tv_being_processed)
    TextView tvBeingProcessed;
    @BindView(R.id.tv_withdraw_tip)
    TextView tvWithdrawTip;
    @BindView(R.id.v_green_2)
    View vGreen2;

    /**
     * One popup serves every row. setPopupWindow creates it, so it must exist before any row value
     * is long-pressed.
     */
    private PopupWindow popupWindow;
    private TextView textView_copy;
    /**
     * Popup size in pixels, converted from dp in setPopupWindow. It is used to place the popup
     * centred just above the pressed view.
     */
    private int popupWidth;
    private int popupHeight;

    private WalletDetailUtil walletDetailUtil;
    private AccountDetailsBean accountDetailsBean;
    /**
     * Rows shown by the adapter. initWithdrawDetail only appends, so running it twice would
     * duplicate every row.
     */
    private List<WithdrawDetailBean> mWithdrawDetailBeanList = new ArrayList<>();
    private BaseRecyclerAdapter<WithdrawDetailBean> mAdapter;
    /**
     * Two-element buffer that getLocationOnScreen fills with the pressed view's x and y. It is
     * reused on every long press.
     */
    private int[] location;
    /**
     * Key for the detail request. initData sets it, so it must be filled before initViewAndUtil
     * runs.
     */
    private String transactionNo;
    private String message;
    private int payType;
    private double amount;
    /**
     * Selects the details endpoint: httpNewWalletAccountDetails when true, httpAccountDetails
     * otherwise.
     */
    private boolean isNewWallet;
    private String redOrderNo;


    @Override
    public void initViewAndUtil() {
        setStatusBarColor(R.color.white);
        walletDetailUtil = new WalletDetailUtil(this);
        // Both branches handle success the same way, and no error callback is overridden here. If
        // a request fails, the timeline and list keep their layout defaults.
        if (isNewWallet) {
            walletDetailUtil.httpNewWalletAccountDetails(transactionNo, new RequestCallBack() {
                @Override
                public void success(Object strJson) {
                    // The callback's Object is cast straight to AccountDetailsBean, so a result of
                    // any other type throws ClassCastException.
                    accountDetailsBean = (AccountDetailsBean) strJson;
                    initWidget();
                }
            });
        } else {
            walletDetailUtil.httpAccountDetails(transactionNo, new RequestCallBack() {
                @Override
                public void success(Object strJson) {
                    accountDetailsBean = (AccountDetailsBean) strJson;
                    initWidget();
                }
            });
        }

    }


    private void initWidget() {
        // Fixed prefix plus the destination label. An extract type that matches no known pay
        // method leaves the suffix empty.
        String txt = "零钱提现到-" + getPayTypeTxt(accountDetailsBean.getExtractType());
        tvWithdrawTip.setText(txt);
        tvWithDrawMoney.setText(StringUtil.doubleToString(accountDetailsBean.getAmount()));
        initWithdrawDetail(accountDetailsBean.getExtractStatus());
    }

    /**
     * Checks the code against four PayMethodEnum values in order and returns the first matching
     * label. Any other code returns an empty string.
     */
    public String getPayTypeTxt(int payType) {
        String txt = "";
        if (PayMethodEnum.PAY_WX.getValue() == payType) {
            txt = "微信";
        } else if (PayMethodEnum.PAY_ALIPAY.getValue() == payType) {
            txt = "支付宝";
        } else if (PayMethodEnum.PAY_BANK.getValue() == payType) {
            txt = "银行卡";
        } else if (PayMethodEnum.PAY_Wallet.getValue() == payType) {
            txt = "钱包";
        }
        return txt;
    }

    /**
     * The first two rows, amount and fee, appear in every state. Status 3 adds six more rows,
     * giving 8. Status 2 or 4 adds four rows, giving 6. Any other status, for example 1, is
     * treated as still processing and also gives 6 rows.
     */
    private void initWithdrawDetail(int extractStatus) {

        // Amounts are formatted with StringUtil.doubleToString and prefixed with a yuan sign.
        mWithdrawDetailBeanList.add(new WithdrawDetailBean("提现金额", "¥" + StringUtil.doubleToString(accountDetailsBean.getAmount())));
        mWithdrawDetailBeanList.add(new WithdrawDetailBean("手续费", "¥" + StringUtil.doubleToString(accountDetailsBean.getFee())));
        // The timeline's start time is always the apply time, whatever the status.
        tvBeginWithdrawTime.setText(DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getApplyTime()));
        // Only the arrived branch keeps the layout's own end-status text. The other two branches
        // overwrite it.
        if (extractStatus == 3) {//已到账时
            tvEndTime.setText(DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getArrivalTime()));
            tvEndTime.setVisibility(View.VISIBLE);
            ivBeingProcessedStatus.setBackgroundResource(R.drawable.svg_tx_green);
            ivEndTimeStatus.setBackgroundResource(R.drawable.svg_tx_nomey_done);

            mWithdrawDetailBeanList.add(new WithdrawDetailBean("实际到账", "¥" + StringUtil.doubleToString(accountDetailsBean.getRealAmount())));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("申请时间", DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getApplyTime())));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("到账时间", DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getArrivalTime())));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("到账账号", accountDetailsBean.getBankNo()));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("订单号", accountDetailsBean.getOutTradeNo()));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("剩余余额", "¥" + StringUtil.doubleToString(accountDetailsBean.getChangeBalance())));
        } else if (extractStatus == 2 || extractStatus == 4) {//失败
            // A failed withdrawal also uses the arrival time as its end time.
            tvEndTime.setText(DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getArrivalTime()));
            tvEndTime.setVisibility(View.VISIBLE);
            ivBeingProcessedStatus.setBackgroundResource(R.drawable.svg_tx_green);
            ivEndTimeStatus.setBackgroundResource(R.drawable.svg_tx_failed);
            tvEndStatus.setText("失败:已退回");
            // Failure is shown as red end-status text with a failed icon, while the processed step
            // stays green.
            tvEndStatus.setTextColor(getResources().getColor(R.color.colorFF2B2B));


            mWithdrawDetailBeanList.add(new WithdrawDetailBean("申请时间", DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getApplyTime())));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("到账账号", accountDetailsBean.getBankNo()));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("订单号", accountDetailsBean.getOutTradeNo()));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("剩余余额",  "¥" + StringUtil.doubleToString(accountDetailsBean.getChangeBalance())));
        } else {//提现处理中
            // Processing marks the middle step as current, greys the end icon and the connector
            // view, and changes the end label. tvEndTime's visibility is left as the layout sets
            // it.
            ivBeingProcessedStatus.setBackgroundResource(R.drawable.svg_tx_nomey_done);
            ivEndTimeStatus.setBackgroundResource(R.drawable.svg_tx_grag);
            tvBeingProcessed.setTextColor(getResources().getColor(R.color.color333333));
            tvEndStatus.setText("零钱到账");
            vGreen2.setBackgroundColor(getResources().getColor(R.color.color999999));

            mWithdrawDetailBeanList.add(new WithdrawDetailBean("申请时间", DateUtil.getYyyyMMddHHmmssStr(accountDetailsBean.getApplyTime())));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("到账账号", accountDetailsBean.getBankNo()));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("订单号", accountDetailsBean.getOutTradeNo()));
            mWithdrawDetailBeanList.add(new WithdrawDetailBean("剩余余额", "¥" + StringUtil.doubleToString(accountDetailsBean.getChangeBalance())));
        }
        // The adapter is built only after the list is complete, and it is given this same list
        // instance.
        initRecyclerView();
    }


    private void initRecyclerView() {
        LayoutManagerTool.Builder builder = new LayoutManagerTool.Builder(WithdrawDetailsAct.this, rvWithdrawDetail);
        builder.build().linearLayoutMgr();
        // convert binds the label and value, then attaches the long-press copy listener on each
        // bind. Recycled row views therefore copy the value they currently show.
        mAdapter = new BaseRecyclerAdapter<WithdrawDetailBean>(WithdrawDetailsAct.this, R.layout.item_withdraw_detail, mWithdrawDetailBeanList) {
            @Override
            public void convert(ViewHolder holder, WithdrawDetailBean item, int position) {
                holder.setText(R.id.tv_tip, item.getTip());
                holder.setText(R.id.tv_content, item.getContent());
                TextView textView = holder.getView(R.id.tv_content);
                textViewCopy(textView);
            }
        };
        rvWithdrawDetail.setAdapter(mAdapter);
    }

    /**
     * Popup x is the view's centre minus half the popup width. Popup y is the view's top minus the
     * popup height. Example at density 2: popupWidth is 130 and popupHeight is 110. A view at
     * x=100 with width 200 and top y=500 puts the popup at (135, 390).
     */
    private void textViewCopy(TextView tv) {
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.e("zxd", "setOnLongClickListener" + popupHeight);
                view.getLocationOnScreen(location);
                // The copy click listener is replaced on each showing, so the copy action always
                // reads the view pressed most recently.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] + view.getWidth() / 2) - popupWidth / 2, location[1]-popupHeight);
                    textView_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the pressed TextView's current text as plain text with a null
                            // label.
                            c.setPrimaryClip(ClipData.newPlainText(null, ((TextView) view).getText().toString()));
                        }
                    });
                }
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    /**
     * Inflates the copy menu layout, keeps its copy TextView, and sizes the popup to wrap its
     * content. Focusable lets the popup take key events, such as back.
     */
    private void setPopupWindow() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_manus_menu, null);
        textView_copy = (TextView) popupView.findViewById(R.id.tv_copy);
        popupWindow = new PopupWindow(popupView,  ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);

        location = new int[2];
         //设置可以获取焦点
        popupWindow.setFocusable(true);
        float density = getResources().getDisplayMetrics().density;
        // dp to px with +0.5 rounding. At density 2, 65 dp gives (int) 130.5 = 130 and 55 dp gives
        // (int) 110.5 = 110.
        popupWidth = (int) (65 * density + 0.5f);
        popupHeight = (int) (55 * density + 0.5f);
        Log.e("zxd","popupWidth="+popupWidth+";popupHeight="+popupHeight);
        // Back pressed on the copy view dismisses a showing popup. Returning false leaves the key
        // event unconsumed.
        textView_copy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initNetLink() {
        // Builds the popup before any row can be long-pressed. The row listeners dereference
        // popupWindow, textView_copy and location without null checks.
        setPopupWindow();
    }

    @Override
    protected void initTitle() {
        setTitle(true, "");
        setTitleBarBackgroundColor(R.color.white);
    }

    /**
     * Packs all seven arguments under the keys that initData reads back. Both places must use the
     * same keys.
     */
    public static void actionStart(Context context, String transactionNo, String message, int payType, double amount, String redOrderNo, boolean isNewWallet) {
        Bundle bundle = new Bundle();
        bundle.putString("transactionNo", transactionNo);
        bundle.putString("message", message);
        bundle.putInt("payType", payType);
        bundle.putDouble("amount", amount);
        bundle.putString("redOrderNo", redOrderNo);
        bundle.putBoolean("isNewWallet", isNewWallet);
        IntentUtil.intentToActivity(context, WithdrawDetailsAct.class, bundle);
    }

    @Override
    protected void initData(Bundle mBundle) {
        super.initData(mBundle);
        // Keys that are absent give null for the strings, and 0 or false for the primitives, as
        // Bundle's getters define.
        transactionNo = mBundle.getString("transactionNo");
        message = mBundle.getString("message");
        payType = mBundle.getInt("payType");
        amount = mBundle.getDouble("amount");
        redOrderNo = mBundle.getString("redOrderNo");
        isNewWallet = mBundle.getBoolean("isNewWallet");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding searches the window's decor view, so the layout must be in place when this
        // runs. All @BindView fields stay null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_withdraw_detail;
    }


    /**
     * One label/value row. As an inner class, each instance holds a reference to the activity.
     */
    private class WithdrawDetailBean {
        private String tip;
        private String content;

        public WithdrawDetailBean(String tip, String content) {
            this.tip = tip;
            this.content = content;
        }


        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
