/*
 * First step of adding a bank card. The user types a card number and picks a bank, and both are
 * written into the passed BankCardBean before moving on to AddBankCardAct. The bank is chosen on
 * BankListAct and comes back through a SELECT_BANK_NAME event. A MY_ADD_BANK_CARD event closes
 * this screen.
 */
package com.solratix.syk.ui.mine.act;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.bean.BankCardBean;
import com.solratix.syk.config.MessageEvent;
import com.velmero.api.util.IntentUtil;
import com.velmero.core.common.tools.base.EditUtil;

/**
 * 添加银行卡第一步：卡号与所属银行，再到 AddBankCardAct 填持卡人信息
 */
public class AddBankCardNumAct extends MyTitleBarActivity {
    private int isRealName;
    private BankCardBean cardBean;
    private EditText editCardNumber;
    private TextView tvBankName;
    /**
     * Null until a bank has been picked; the next button will not continue while it is null.
     */
    private String bankCode;

    public static void actionStart(Context context, int isRealName, BankCardBean cardBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("isRealName", isRealName);
        bundle.putParcelable("cardBean", cardBean);
        IntentUtil.intentToActivity(context, AddBankCardNumAct.class, bundle);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        isRealName = bundle.getInt("isRealName");
        cardBean = bundle.getParcelable("cardBean");
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_add_bank_card_num;
    }

    @Override
    protected void initTitle() {
        setTitle(true, getString(R.string.addbankcard_act_title));
    }

    @Override
    public void initViewAndUtil() {
        editCardNumber = findViewById(R.id.edit_card_number);
        tvBankName = findViewById(R.id.tv_bank_name);
        final View btnNext = findViewById(R.id.btn_next);
        // Next is enabled only while the number field has text; the digit and length checks happen
        // on click.
        EditUtil.setEditStatusListener(new EditUtil.EditStatusCallBack() {
            @Override
            public void haveNull(EditText editText) {
                btnNext.setEnabled(false);
            }

            @Override
            public void allFill() {
                btnNext.setEnabled(true);
            }
        }, editCardNumber);
        findViewById(R.id.ll_bank_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListAct.actionStart(getActivity(), true);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before the check. So "6222 0000 1111 2222" becomes 16 digits
                // and passes, while 15 digits or any letter fails.
                String number = EditUtil.getEditString(editCardNumber).replace(" ", "");
                if (!number.matches("\\d{16,19}")) {
                    showToast("请检查输入的银行卡号");
                } else if (bankCode == null) {
                    showToast("请选择所属银行");
                } else {
                    // The bean from the bundle is filled in place and passed on, with isRealName
                    // forwarded unchanged.
                    cardBean.setBankAccount(number);
                    cardBean.setBankName(tvBankName.getText().toString());
                    cardBean.setBankCode(bankCode);
                    // Type 1 asks only for the mobile: the holder's name and ID are known from the real-name check.
                    AddBankCardAct.actionStart(getActivity(), isRealName, cardBean);
                }
            }
        });
    }

    @Override
    public void onEventCallBack(MessageEvent event) {
        if (event.getId() == MessageEvent.SELECT_BANK_NAME) {
            // The event's message carries the bank name at index 0 and its code at index 1.
            tvBankName.setText((String) event.getMessage()[0]);
            bankCode = (String) event.getMessage()[1];
        } else if (event.getId() == MessageEvent.MY_ADD_BANK_CARD) {
            finish();
        }
    }

    @Override
    public void initNetLink() {

    }
}
