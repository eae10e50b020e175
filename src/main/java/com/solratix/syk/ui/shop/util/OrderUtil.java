package com.solratix.syk.ui.shop.util;

import android.content.Context;

import com.solratix.syk.bean.OrderDetailsBean;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;
import com.velmero.core.common.tools.tools.GsonUtil;

import org.json.JSONObject;

/**
 * 订单: create, list, detail, pay and cancel.
 */
public class OrderUtil extends XPBaseUtil {

    public OrderUtil(Context context) {
        super(context);
    }

    /** Orders one goods item: the callback gets the new order's data (id, orderNo ...). */
    public void httpOrderCreate(long goodsId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getShopHttpTool().httpOrderCreate(goodsId, dataListener(requestCallBack));
    }

    /** A page of the user's orders: the callback gets the whole reply. */
    public void httpOrderList(int pageNo, int pageSize, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getShopHttpTool().httpOrderList(pageNo, pageSize, replyListener(requestCallBack));
    }

    /** The callback gets an OrderDetailsBean. */
    public void httpOrderDetail(long orderId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getShopHttpTool().httpOrderDetail(orderId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(GsonUtil.gsonToBean(response.optJSONObject("data"), OrderDetailsBean.class));
            }
        });
    }

    public void cancelOrder(long orderId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getShopHttpTool().httpOrderCancel(orderId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                showDesc(response);
                requestCallBack.success(response);
            }
        });
    }

    /**
     * Pays an order: payType 2 Alipay (the reply's data is the order string), 3 bank card (bankId; an SMS code
     * follows), 4 balance (pay password). The callback gets the whole reply, or its error.
     */
    public void pay(String orderNo, int payType, String password, Long bankId, final RequestCallBack requestCallBack) {
        HttpCenter.getInstance(getContext()).getShopHttpTool().httpOrderPay(orderNo, payType, password, bankId, replyListener(requestCallBack));
    }

    private SimpleErrorResultListener dataListener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response.optJSONObject("data"));
            }
        };
    }

    private SimpleErrorResultListener replyListener(final RequestCallBack requestCallBack) {
        return new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                super.error(what, response, tag);
                requestCallBack.error(response);
            }
        };
    }
}
