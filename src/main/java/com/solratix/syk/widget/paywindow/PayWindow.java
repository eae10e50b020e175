/*
 * A full-width, focusable popup window holding a tip line, an amount line and a password field.
 * The fluent setters fill the two lines, and a watcher on the field reports the password. The tip
 * line shows tip followed by type, and the amount line shows money followed by name. Each setter
 * stores its own part and redraws the whole line from both stored parts, so the setters can be
 * called in any order. The cancel button only dismisses the window.
 */
package com.solratix.syk.widget.paywindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solratix.syk.R;

/**
 * 支付密码窗口：显示用途与金额，输满 6 位数字即回调 OnPasswordFinishedListener
 */
public class PayWindow extends PopupWindow {
    public static final int PASSWORD_LENGTH = 6;

    private final TextView tvTip;
    private final TextView tvMoney;
    private final EditText editPassword;
    private OnPasswordFinishedListener onPasswordFinishedListener;
    /**
     * These start empty rather than null, so setting one part first never prints "null" beside it.
     */
    private String tip = "";
    private String type = "";
    private String money = "";
    private String name = "";

    public PayWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_pay_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        tvTip = root.findViewById(R.id.tv_pay_tip);
        tvMoney = root.findViewById(R.id.tv_pay_money);
        editPassword = root.findViewById(R.id.edit_pay_password);
        // An opaque white background together with setOutsideTouchable(true) lets a touch outside
        // the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        root.findViewById(R.id.tv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever an edit leaves the text at exactly six characters. Reaching a
                // seventh character does not fire, but deleting back down to six fires again with
                // the new text. A listener set after typing sees nothing until the length next
                // becomes six.
                if (s.length() == PASSWORD_LENGTH && onPasswordFinishedListener != null) {
                    onPasswordFinishedListener.onFinish(s.toString());
                }
            }
        });
    }

    public PayWindow setTip(String tip) {
        this.tip = tip;
        // Example: tip "Pay for " and type "order" show "Pay for order", and calling setType
        // before setTip ends with the same text.
        tvTip.setText(tip + type);
        return this;
    }

    public PayWindow setType(String type) {
        this.type = type;
        tvTip.setText(tip + type);
        return this;
    }

    public PayWindow setMoney(String money) {
        this.money = money;
        tvMoney.setText(money + name);
        return this;
    }

    public PayWindow setName(String name) {
        this.name = name;
        tvMoney.setText(money + name);
        return this;
    }

    public void setOnPasswordFinishedListener(OnPasswordFinishedListener onPasswordFinishedListener) {
        this.onPasswordFinishedListener = onPasswordFinishedListener;
    }
}
