package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.RedCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包: send, the state before opening, claim in a one-to-one or group chat, and the detail with its
 * claims. isNewWallet picks the new wallet's (u5pay) path.
 */
public class RedHttpTool extends BaseHttpTool {
    private static RedHttpTool instance;

    private RedHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    public static RedHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new RedHttpTool(httpTool);
        }
        return instance;
    }

    /**
     * toAccid is the friend or the group id; mode is a RedModeEnum value; accids are the receivers of an
     * exclusive packet, joined by commas. The old wallet needs the pay password; the new wallet's reply
     * carries data.token for the wallet SDK.
     */
    public void httpSendRed(boolean isNewWallet, String toAccid, boolean isGroup, int mode, String amount, int num,
                            String remark, String accids, String payPassword, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("toAccid", toAccid);
        params.put("isGroup", String.valueOf(isGroup));
        params.put("mode", String.valueOf(mode));
        params.put("amount", amount);
        params.put("num", String.valueOf(num));
        params.put("remark", remark);
        params.put("accids", accids);
        params.put("payPassword", payPassword);
        httpTool.httpLoadPost(isNewWallet ? RedCloudApi.RED_NEW_WALLET_SEND : RedCloudApi.RED_SEND, params, resultListener);
    }

    public void httpPrereadRed(boolean isNewWallet, String redOrderNo, ResultListener resultListener) {
        httpTool.httpLoadPost(isNewWallet ? RedCloudApi.RED_NEW_WALLET_PREREAD : RedCloudApi.RED_PREREAD, redParams(redOrderNo), resultListener);
    }

    public void httpReceiptOne(boolean isNewWallet, String redOrderNo, ResultListener resultListener) {
        httpTool.httpLoadPost(isNewWallet ? RedCloudApi.RED_NEW_WALLET_RECEIPT_ONE : RedCloudApi.RED_RECEIPT_ONE, redParams(redOrderNo), resultListener);
    }

    public void httpReceiptFromGroup(boolean isNewWallet, String redOrderNo, ResultListener resultListener) {
        httpTool.httpLoadPost(isNewWallet ? RedCloudApi.RED_NEW_WALLET_RECEIPT_GROUP : RedCloudApi.RED_RECEIPT_GROUP, redParams(redOrderNo), resultListener);
    }

    /** With saveData the reply is kept, and handed over again when the server can't be reached. */
    public void httpRedDetail(boolean isNewWallet, String redOrderNo, boolean saveData, ResultListener resultListener) {
        String url = isNewWallet ? RedCloudApi.RED_NEW_WALLET_DETAIL : RedCloudApi.RED_DETAIL;
        if (saveData) {
            httpTool.httpLoadPostSaveData(url, redParams(redOrderNo), resultListener);
        } else {
            httpTool.httpLoadPost(url, redParams(redOrderNo), resultListener);
        }
    }

    private Map<String, String> redParams(String redOrderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("redOrderNo", redOrderNo);
        return params;
    }
}
