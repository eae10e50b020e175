/*
 * Wraps the goods requests, turning each HTTP reply into a RequestCallBack call.
 */
package com.solratix.syk.ui.shop.util;

import android.content.Context;

import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.utils.xp.XPBaseUtil;
import com.velmero.api.util.RequestCallBack;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

/**
 * 商城: goods details and goods lists.
 */
public class XPShopUtil extends XPBaseUtil {

    public XPShopUtil(Context context) {
        super(context);
    }

    /** The callback gets the goods' data. */
    public void httpGetGoodsInfo(String goodsId, final RequestCallBack requestCallBack) {
        // Goes through the user tool, not the shop tool, and only success reaches the callback.
        // The data object passed on is null if the reply has none.
        HttpCenter.getInstance(getContext()).getUserHttpTool().httpGetGoodesInfo(getContext(), goodsId, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response.optJSONObject("data"));
            }
        });
    }

    /** A page of a category's goods; the callback gets the whole reply, or its error. */
    public void requestGoodsList(String keyword, int commodityId, String sessionId, int pageNum, int pageSize, final RequestCallBack requestCallBack) {
        // sessionId is taken but not passed on; the keyword, the category id and the paging values
        // are.
        HttpCenter.getInstance(getContext()).getShopHttpTool().httpGoodsList(keyword, commodityId, pageNum, pageSize, new SimpleErrorResultListener(getContext()) {
            @Override
            public void normal(int what, JSONObject response, Object... tag) {
                requestCallBack.success(response);
            }

            @Override
            public void error(int what, JSONObject response, Object... tag) {
                // The base handling shows the error first, and then the callback receives the same
                // reply.
                super.error(what, response, tag);
                requestCallBack.error(response);
            }
        });
    }
}
