/*
 * PayWindow calls it each time the field's text becomes exactly PASSWORD_LENGTH characters long,
 * passing that text.
 */
package com.solratix.syk.widget.paywindow;

/**
 * 支付密码输满 6 位时回调
 */
public interface OnPasswordFinishedListener {
    void onFinish(String password);
}
