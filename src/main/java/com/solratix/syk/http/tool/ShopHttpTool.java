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

    public static ShopHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new ShopHttpTool(httpTool);
        }
        return instance;
    }

    public void httpGoodsList(String keyword, int commodityId, int pageNum, int pageSize, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("commodityId", String.valueOf(commodityId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.GOODS_LIST, params, resultListener);
    }
}
