/*
 * Shows the outcome of a transfer on a screen without the title bar. It uses its own back row and
 * title text, and a translucent status bar. The actionStart overloads bundle a type code, payee
 * name, amount, and optionally a title or a received flag. initData copies these into fields, and
 * showPayResultView fills the bound views from them. Both the confirm button and the back row only
 * close the screen.
 */
package com.solratix.syk.ui.message.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.bar.compat.StatusBarCompat;
import com.velmero.core.common.tools.num.DoubleUtil;

public class PayResultTransferAct extends MyTitleBarActivity {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    /**
     * The FAIL default is replaced by initData. A missing "type" key reads as 0, which is SUCCESS.
     */
    private int type = FAIL;
    private String name;
    private String money;
    private String moneyName;
    private String title;
    /**
     * Only the five-argument overload sets "received". The other overloads leave it false, which
     * selects the wait-for-confirmation text.
     */
    private boolean mReceived;

    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_wait)
    TextView tvWait;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int layoutResID() {
        return R.layout.activity_pay_resul_transfer;
    }

    @Override
    public void initViewAndUtil() {
        // The title bar is hidden here as well as in initTitle. The layout's own tv_title and
        // ll_back stand in for it.
        hideTitleBar();
        StatusBarCompat.translucentStatusBar(getActivity(), true);
        showPayResultView();
    }

    @Override
    protected void initTitle() {
        // The custom title is written only when the six-argument overload supplied one. Otherwise
        // tvTitle keeps its layout text.
        hideStatusBar(true);
        hideTitleBar();
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void initNetLink() {

    }

    public static void actionStart(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        IntentUtil.intentToActivity(context, PayResultTransferAct.class, bundle);
    }

    /**
     * Keys written here must match those read in initData.
     */
    public static void actionStart(Context context, int type, String name, String money, boolean mReceived) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name", name);
        bundle.putString("money", money);
        bundle.putBoolean("received", mReceived);
        IntentUtil.intentToActivity(context, PayResultTransferAct.class, bundle);
    }

    public static void actionStart(Context context, String title, int type, String name, String money, String moneyName) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("name", name);
        bundle.putString("money", money);
        bundle.putString("title", title);
        bundle.putString("moneyName", moneyName);
        IntentUtil.intentToActivity(context, PayResultTransferAct.class, bundle);
    }

    /**
     * Reads every key even if the chosen overload did not write it, giving null or false for the
     * missing ones.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        type = bundle.getInt("type");
        name = bundle.getString("name");
        money = bundle.getString("money");
        title = bundle.getString("title");
        moneyName = bundle.getString("moneyName");
        mReceived = bundle.getBoolean("received");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showPayResultView() {
        switch (type) {
            case SUCCESS:
                ivPayResult.setImageResource(R.drawable.pay_success2);
                tvPayResult.setText(getString(R.string.text_pay_succeed));
                tvWait.setVisibility(View.VISIBLE);
                // When received, the text is the name followed by the received string. Otherwise
                // the name is formatted into the wait-for-confirmation string resource.
                if (mReceived) {
                    tvWait.setText(name + getString(R.string.text_received_money));
                } else {
                    tvWait.setText(getString(R.string.transfer_wait_xx_confirm_transfer, name));
                }
                // A formatter exception is only logged, so tvMoney keeps its layout text but is
                // still shown.
                try {
                    tvMoney.setText(DoubleUtil.toFormatString(money));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvMoney.setVisibility(View.VISIBLE);
                btnConfirm.setText(getString(R.string.tv_finish));
                break;
            // The button is relabelled for another transfer, but its click still only finishes, as
            // onViewClicked shows.
            case FAIL:
                ivPayResult.setImageResource(R.drawable.pay_fail);
                tvPayResult.setText(getString(R.string.text_pay_failure));
                tvWait.setVisibility(View.GONE);
                tvMoney.setVisibility(View.GONE);
                btnConfirm.setText(getString(R.string.text_again_transfer));
                break;
            default:
                break;
        }
    }

    /**
     * Back and confirm share one branch; any other id is ignored.
     */
    @OnClick({R.id.btn_confirm, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.btn_confirm:
                finish();
                break;
            default:
                break;
        }
    }
}
