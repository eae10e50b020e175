/*
 * Wraps the transfer endpoints of the HTTP center. Each method sends one request carrying the
 * session id, the device's Android id, or both, and reacts in an anonymous result listener. Some
 * methods drive the screen themselves: a successful sendToOne opens the pay result screen and
 * finishes, and a confirmed receipt writes the order id into the "TransferId" preferences and
 * finishes. The rest forward the raw JSON reply, or a TransferDetailBean parsed from its "data"
 * object, to a RequestCallBack. Methods that override only normal() leave failures to the base
 * listener.
 */
package com.solratix.syk.ui.message.util;

import android.content.Context;

import com.solratix.syk.bean.TransferDetailBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.ui.message.act.PayResultTransferAct;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.base.SharedPreferencesTool;
import com.velmero.core.common.tools.tools.GsonUtil;
import com.velmero.core.common.tools.utils.SystemUtil;

import org.json.JSONObject;

public class TransferUtil extends XPBaseUtil {
    public TransferUtil(Context context) {
        super(context);
    }

    /**
     * Both name and payMoney are captured by the anonymous listener and read after this method has
     * returned. On success they are shown on the result screen.
     */
    public void sendToOne(String payeePhone, String category, String payMoney, String fee, final String name) {
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpSendToOne(SystemUtil.getAndroidId(getContext()), getSessionId(), payeePhone, category, payMoney, fee, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // The 0 and false arguments go to the result screen as they stand. The screen is
                // opened before finish() is called, so the new screen is started while this
                // helper's host is still alive.
                PayResultTransferAct.actionStart(TransferUtil.this.getContext(), 0, name, payMoney, false);
                showDesc(jo);
                TransferUtil.this.finish();
            }

            @Override
            public void error(int ret, JSONObject jo, Object[] formData) {
                // On failure only a toast of the error object is shown. finish() is not called, so
                // the current screen stays open.
                TransferUtil.this.showObjectToast(jo);
            }
        });
    }

    /**
     * Sends a new-wallet transfer with a signature and reports the raw reply in both outcomes.
     * requestCallBack is called without a null check, so callers must pass one.
     */
    public void newWalletSendToOne(String payeePhone, String payMoney, String sign, String payId, RequestCallBack requestCallBack){
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpNewWalletSendToOne(getSessionId(), payeePhone, payMoney, sign, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                requestCallBack.success(jo);
            }

            @Override
            public void error(int ret, JSONObject jo, Object[] formData) {
                requestCallBack.error(jo);
            }
        });
    }

    public void httpNewWalletQRCodeTransfer(String payeePhone, String payMoney, String sign, String payId, RequestCallBack requestCallBack){
        // The request carries payMoney, sign and payId. As above, both outcomes reach the
        // callback, which must be non-null.
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpNewWalletQRCodeTransfer(getSessionId(), payMoney, sign, payId, new SimpleErrorResultListener(getActivity()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                requestCallBack.success(jo);
            }

            @Override
            public void error(int ret, JSONObject jo, Object[] formData) {
                requestCallBack.error(jo);
            }
        });
    }

    /**
     * 转账确认接口
     */

    public void transferReceipt(String orderId) {
        // On success true is stored under the order id as key in the "TransferId" preferences, and
        // then the host is finished. A failed request writes nothing.
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpTransferReceipt(getSessionId(), orderId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                new SharedPreferencesTool(TransferUtil.this.getContext(),"TransferId").setParam(orderId,true);
                TransferUtil.this.finish();
            }
        });
    }

    public void transferNewWalletReceipt(String orderId){
        // Same bookkeeping as transferReceipt, but through the new-wallet endpoint. It writes into
        // the same "TransferId" store, so order ids from both endpoints share one set of keys.
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpTransferNewWalletReceipt(getSessionId(), orderId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                new SharedPreferencesTool(TransferUtil.this.getContext(),"TransferId").setParam(orderId,true);
                TransferUtil.this.finish();
            }
        });
    }

    /**
     * 转账详情
     */
    public void transferDetail(String orderTransferId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpTransferDetail(getSessionId(), orderTransferId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                if (requestCallBack != null) {
                    // The callback is reached only when parsing "data" yields a non-null bean.
                    // Otherwise the caller receives no reply at all.
                    TransferDetailBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), TransferDetailBean.class);
                    if (bean != null) {
                        requestCallBack.success(bean);
                    }
                }
            }
        });
    }

    /**
     * 所有转账详情
     */
    public void httpNewWalletTransferDetail(String orderId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpNewWalletTransferDetail(getSessionId(), orderId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                if (requestCallBack != null) {
                    // Same parsing and null rules as transferDetail, applied to the new-wallet
                    // detail endpoint.
                    TransferDetailBean bean = GsonUtil.gsonToBean(jo.optJSONObject("data"), TransferDetailBean.class);
                    if (bean != null) {
                        requestCallBack.success(bean);
                    }
                }
            }
        });
    }

    /**
     * 验证身份的手机号码
     */
    public void httpCheckTransferedPhone(final RequestCallBack requestCallBack) {
        // Sends only the device's Android id, with no session id.
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpCheckTransferedPhone(SystemUtil.getAndroidId(getContext()), new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                // A null reply is dropped silently, just like a missing callback.
                if (requestCallBack != null && jo != null) {
                    requestCallBack.success(jo);
                }
            }
        });
    }

    /**
     * 转账请求发送短信验证码
     */
    public void httpGetSmsCode(String phone, String payMoney, Double balance, final RequestCallBack requestCallBack) {
        // balance goes out as a Double next to the payMoney string, the phone and the device id.
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpGetSmsCode(phone, payMoney, SystemUtil.getAndroidId(getContext()), balance, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                if (requestCallBack != null && jo != null) {
                    requestCallBack.success(jo);
                }
            }
        });
    }

    /**
     * 转账验证身份发送手机验证码
     */
    public void httpTransferAuthPhone(int isBindBank, final RequestCallBack requestCallBack) {
        // isBindBank is passed through unchanged as an int, together with the device id.
        HttpCenter.getInstance(getActivity()).getTransferHttpTool().httpTransferAuthPhone(SystemUtil.getAndroidId(getContext()), isBindBank, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int ret, JSONObject jo, Object[] formData) {
                if (requestCallBack != null && jo != null) {
                    requestCallBack.success(jo);
                }
            }
        });
    }
}
