/*
 * Collects bank-card details and adds the card in two server steps: an add request, then a code
 * confirmation. initData reads the type and a BankCardBean from the bundle, and initViewAndUtil
 * builds on them. It prefills the bank name and real name, hides the name and ID rows for type 1,
 * and enables the finish button only while the watched fields are filled. Pressing finish
 * validates the mobile number, and for type 0 the ID number, then calls httpBankAdd. The reply's
 * orderNo is kept for the code dialog, whose confirm calls httpBankSign and on success posts
 * MY_ADD_BANK_CARD and closes the page. The bank and region pickers update bankCode, nowSheng and
 * nowShi, which the add request sends.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.BankCardBean;
import com.solratix.syk.config.MessageEvent;
import com.solratix.syk.ui.common.act.ProtocolAct;
import com.solratix.syk.ui.mine.util.BankUtil;
import com.solratix.syk.widget.dialog.InputCodeDialog;
import com.solratix.syk.widget.dialog.SelectBankAddressDialog;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.tools.bar.statusbar.StatusBarManager;
import com.velmero.core.common.tools.base.EditUtil;
import com.velmero.core.common.tools.base.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AddBankCardAct extends MyTitleBarActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_number)
    EditText editNumber;
    @BindView(R.id.edit_bank_name)
    TextView editBankName;
    @BindView(R.id.edit_bank_branch_name)
    EditText editBankBranchName;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.edit_id_card)
    EditText editIdCard;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.view_line_0)
    View viewLine0;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.tv_state)
    TextView tvState;

    private BankUtil bankUtil;
    private int type;
    private BankCardBean cardBean;
    private SelectBankAddressDialog selectBankAddressDialog;
    private InputCodeDialog inputCodeDialog;
    /**
     * Set from each successful httpBankAdd reply and sent with the entered code to httpBankSign. A
     * retried add overwrites it.
     */
    private String orderNo = "";
    private String nowState;
    private String nowSheng;
    private String nowShi;
    private String nowQu;
    /**
     * Starts as the card's own code from initData and is replaced whenever a SELECT_BANK_NAME
     * event arrives, so the add request sends the bank picked last.
     */
    private String bankCode;

    @Override
    public void initViewAndUtil() {
        StatusBarManager.newInstance().initStatusBar((AppCompatActivity) getActivity(), false, R.color.white);//状态栏颜色
        setTitleBarBackgroundColor(R.color.white);//整个标题背景颜色
        bankUtil = new BankUtil(getActivity());
        initWidget();
        initDialog();
        // Type 0 waits for name, ID and mobile. Type 1 shows only the mobile row, so only that
        // field is watched. Any other type attaches no watcher, leaving the button's enabled state
        // untouched here.
        if (type == 0) {
            EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
                @Override
                public void haveNull(EditText view) {
                    btnFinish.setEnabled(false);
                }

                @Override
                public void allFill() {
                    btnFinish.setEnabled(true);
                }
            }, editName, editIdCard, editMobile);
        } else if (type == 1) {
            EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
                @Override
                public void haveNull(EditText view) {
                    btnFinish.setEnabled(false);
                }

                @Override
                public void allFill() {
                    btnFinish.setEnabled(true);
                }
            }, editMobile);
        }
        selectBankAddressDialog = new SelectBankAddressDialog(getActivity());
    }

    private void initDialog() {
        inputCodeDialog = new InputCodeDialog(getActivity(), new InputCodeDialog.OnInputCodeListener() {
            @Override
            public void onConfirm(String data) {
                // Pairs the entered code with the orderNo saved from the last successful add
                // request.
                bankUtil.httpBankSign(orderNo, data, new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        showToast("绑定成功");
                        postEvent(MessageEvent.MY_ADD_BANK_CARD);
                        finish();
                    }

                    @Override
                    public void error(Object response) {
                        super.error(response);
                        try {
                            btnFinish.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                // Re-enables finish so the user can send a new add request, which replaces
                // orderNo.
                btnFinish.setEnabled(true);

            }
        });
    }

    private void initWidget() {
        // cardBean must be non-null here. Its bank name and real name prefill the form, and the
        // name field stays editable for type 0.
        editBankName.setText(cardBean.getBankName());
        editName.setText(cardBean.getRealName());
        switch (type) {
            case 0:
                break;
            case 1:
                // Type 1 hides the name and ID rows together with their divider lines.
                llIdCard.setVisibility(View.GONE);
                viewLine0.setVisibility(View.GONE);
                llName.setVisibility(View.GONE);
                viewLine1.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.addbankcard_act_title));
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Bundle.getInt returns 0 for a missing key, so a caller that sets no type gets the type 0
        // form.
        type = bundle.getInt("type");
        cardBean = bundle.getParcelable("cardBean");
        bankCode = cardBean.getBankCode();
    }

    public static void actionStart(Context context, int type, BankCardBean cardBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelable("cardBean", cardBean);

        IntentUtil.intentToActivity(context, AddBankCardAct.class, bundle);
    }

    private String getReqNo() {
        // Milliseconds since the epoch as a decimal string; for example, 12345 gives "12345".
        return System.currentTimeMillis() + "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The button stays disabled after success while the code dialog is open, and is re-enabled
     * on an error or when the code dialog is cancelled. The account number comes from cardBean,
     * not from editNumber. The ID field is sent even when its row is hidden.
     */
    private void bankAdd(String imagePath, String path, String bankCardNo) {
        btnFinish.setEnabled(false);
        // nowSheng and nowShi stay null until a region is picked through tv_state. bankCode is the
        // card's own code unless a bank was picked.
        bankUtil.httpBankAdd(EditUtil.getEditString(editName), editBankName.getText().toString(),
                bankCode, nowSheng, nowShi, "",
                cardBean.getBankAccount(), EditUtil.getEditString(editIdCard)
                , EditUtil.getEditString(editMobile), 0,
                imagePath, path, bankCardNo, new RequestCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        // optString gives "" when the reply has no orderNo, and the code dialog
                        // still opens.
                        orderNo = jsonObject.optString("orderNo");
                        inputCodeDialog.getDialog().show();
                    }

                    @Override
                    public void error(Object response) {
                        super.error(response);
                        try {
                            btnFinish.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_bank_name, R.id.btn_finish, R.id.tv_protocol, R.id.tv_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_name://选择所属银行
                BankListAct.actionStart(AddBankCardAct.this, true);
                break;
            case R.id.btn_finish://添加
                // The mobile check applies to every type and the ID check only to type 0, matching
                // which rows are visible.
                if (!StringUtil.isMobile(EditUtil.getEditString(editMobile))) {
                    showToast("请检查输入的手机号");
                    return;
                }
                if (type == 0) {
                    if (!StringUtil.checkIdentityCode(EditUtil.getEditString(editIdCard))) {
                        showToast("请检查输入的身份证号");
                        return;
                    }
                }

                // The two image paths and the card number are sent as empty strings.
                bankAdd("","","");
                break;
            case R.id.tv_protocol:
                ProtocolAct.actionStart(getActivity(), 1);
                break;
            case R.id.tv_state:
                selectBankAddressDialog.showDialog(new SelectBankAddressDialog.OnSelectStateListener() {
                    @Override
                    public void onSelect(String sheng, String quyu) {
                        // Every branch stores the same values. For example, sheng "A" and quyu "B"
                        // show "A B" in tvState, switch its colour to color333333, and are kept as
                        // nowSheng and nowShi.
                        if (type == 0) {
                            nowState = sheng + " " + quyu ;
                            tvState.setText(nowState);
                            tvState.setTextColor(ContextCompat.getColor(getActivity(), R.color.color333333));
                            nowSheng = sheng ;
                            nowShi = quyu ;
                        } else if (type == 2) {
                            nowState = sheng + " " + quyu ;
                            tvState.setText(nowState);
                            tvState.setTextColor(ContextCompat.getColor(getActivity(), R.color.color333333));
                            nowSheng = sheng ;
                            nowShi = quyu ;
                        } else {
                            nowState = sheng + " " + quyu ;
                            tvState.setText(nowState);
                            tvState.setTextColor(ContextCompat.getColor(getActivity(), R.color.color333333));
                            nowSheng = sheng ;
                            nowShi = quyu ;
                        }
                    }
                });


                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(MessageEvent event) {
        // The message array carries the bank name at index 0 and its code at index 1. The name is
        // only displayed, while the code is kept for the request.
        if (event.getId() == MessageEvent.SELECT_BANK_NAME) {
            String bankName = ((String) event.getMessage()[0]);
            bankCode = ((String) event.getMessage()[1]);
            editBankName.setText(bankName);
        }
    }

    @Override
    public void initNetLink() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_add_bank_card;
    }
}
