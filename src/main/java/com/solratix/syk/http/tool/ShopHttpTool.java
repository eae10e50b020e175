/*
 * Posts goods, category and order requests to UserCloudApi addresses through the shared HttpTool,
 * converting numeric arguments to text with String.valueOf. httpOrderDetail and httpOrderCancel
 * take a long orderId, while httpOrderPay takes a String orderNo.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.UserCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城: goods lists
 */
public class ShopHttpTool extends BaseHttpTool {
    private static ShopHttpTool instance;

    private ShopHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * The first call's HttpTool is kept, and later calls return the same object.
     */
    public static ShopHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new ShopHttpTool(httpTool);
        }
        return instance;
    }

    /**
     * A commodityId of 0 is posted as "0" rather than left out, and keyword is posted as given.
     */
    public void httpGoodsList(String keyword, int commodityId, int pageNum, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("commodityId", String.valueOf(commodityId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.GOODS_LIST, params, resultListener);
    }

    public void httpCategories(ResultListener resultListener) {
        httpTool.httpLoadPost(UserCloudApi.GOODS_CATEGORIES, new HashMap<String, String>(), resultListener);
    }

    public void httpOrderCreate(long goodsId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", String.valueOf(goodsId));
        httpTool.httpLoadPost(UserCloudApi.ORDER_CREATE, params, resultListener);
    }

    /**
     * This list uses the key pageNo, where httpGoodsList uses pageNum.
     */
    public void httpOrderList(int pageNo, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.ORDER_LIST, params, resultListener);
    }

    public void httpOrderDetail(long orderId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        httpTool.httpLoadPost(UserCloudApi.ORDER_DETAIL, params, resultListener);
    }

    public void httpOrderCancel(long orderId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        httpTool.httpLoadPost(UserCloudApi.ORDER_CANCEL, params, resultListener);
    }

    /** payType 2 Alipay, 3 bank card (bankId), 4 balance (pay password). */
    public void httpOrderPay(String orderNo, int payType, String password, Long bankId, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("payType", String.valueOf(payType));
        params.put("password", password);
        // A null bankId is put into the map as a null value, not as the text "null". Otherwise
        // 12L, for example, becomes "12". password is put into the map even when it is null.
        params.put("bankId", bankId == null ? null : String.valueOf(bankId));
        httpTool.httpLoadPost(UserCloudApi.ORDER_PAY, params, resultListener);
    }
}
