/*
 * Sends transfer requests to TransferCloudApi addresses through the shared HttpTool. Old-wallet
 * transfers carry the phone id and the pay password, while new-wallet ones send only the payee,
 * amount and remark. Every method that takes a sessionId first asks checkSessionIdNull and stops
 * without posting when it returns true. The phone check, SMS code and phone auth calls have no
 * session argument and skip that check. The receipt and detail requests share orderRequest and
 * differ only by address.
 */
package com.solratix.syk.http.tool;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.TransferCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 转账: to a friend, by a payee's QR code, receipt and details, and the phone check before paying.
 * The session goes with every request through HttpTool.
 */
public class TransferHttpTool extends BaseHttpTool {
    private static TransferHttpTool instance;

    private TransferHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * The first call's HttpTool is kept, and later calls return the same instance.
     */
    public static TransferHttpTool getInstance(HttpTool httpTool) {
        if (instance == null) {
            instance = new TransferHttpTool(httpTool);
        }
        return instance;
    }

    public void httpSendToOne(String phoneUuid, String sessionId, String payPassword, String accid, String amount, String remark, ResultListener resultListener) {
        // When the check returns true, the method returns before the map is built, so nothing is
        // posted and the listener is never handed to HttpTool.
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneUuid", phoneUuid);
        params.put("payPassword", payPassword);
        params.put("accid", accid);
        params.put("amount", amount);
        params.put("remark", remark);
        httpTool.httpLoadPost(TransferCloudApi.SEND_TO_ONE, params, resultListener);
    }

    /** The reply's data.token starts the wallet SDK. */
    public void httpNewWalletSendToOne(String sessionId, String accid, String amount, String remark, ResultListener resultListener) {
        // The same session guard runs as in httpSendToOne.
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accid", accid);
        params.put("amount", amount);
        params.put("remark", remark);
        httpTool.httpLoadPost(TransferCloudApi.SEND_NEW_WALLET_TO_ONE, params, resultListener);
    }

    /**
     * Receipt and detail, old and new wallet, all send only orderId, and these four methods differ
     * only in the address they pass to orderRequest.
     */
    public void httpTransferReceipt(String sessionId, String orderId, ResultListener resultListener) {
        orderRequest(TransferCloudApi.TRANSFER_RECEIPT, sessionId, orderId, resultListener);
    }

    public void httpTransferNewWalletReceipt(String sessionId, String orderId, ResultListener resultListener) {
        orderRequest(TransferCloudApi.TRANSFER_NEW_WALLET_RECEIPT, sessionId, orderId, resultListener);
    }

    public void httpTransferDetail(String sessionId, String orderId, ResultListener resultListener) {
        orderRequest(TransferCloudApi.TRANSFER_DETAIL, sessionId, orderId, resultListener);
    }

    public void httpNewWalletTransferDetail(String sessionId, String orderId, ResultListener resultListener) {
        orderRequest(TransferCloudApi.TRANSFER_NEW_WALLET_DETAIL, sessionId, orderId, resultListener);
    }

    /**
     * The four order calls share this method, so the session check lives in one place for all of
     * them.
     */
    private void orderRequest(String url, String sessionId, String orderId, ResultListener resultListener) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        httpTool.httpLoadPost(url, params, resultListener);
    }

    /** The reply's data is the payee behind a collection QR code: userAccid, nick, remark, avatar. */
    public void httpQRCodeTransferInfo(String sessionId, String code, ResultListener resultListener) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        httpTool.httpLoadPost(TransferCloudApi.TRANSFER_GETUSERINFOFROMPAYCODE, params, resultListener);
    }

    /**
     * Takes the same fields as httpSendToOne, except that the payee is given by the QR code in
     * code instead of by accid.
     */
    public void httpQRCodeTransfer(String phoneUuid, String sessionId, String code, String amount, String remark, String payPassword, ResultListener resultListener) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phoneUuid", phoneUuid);
        params.put("code", code);
        params.put("amount", amount);
        params.put("remark", remark);
        params.put("payPassword", payPassword);
        httpTool.httpLoadPost(TransferCloudApi.TRANSFER_TRANSFERFROMCODE, params, resultListener);
    }

    /**
     * The new-wallet form drops phoneUuid and payPassword.
     */
    public void httpNewWalletQRCodeTransfer(String sessionId, String code, String amount, String remark, ResultListener resultListener) {
        if (checkSessionIdNull(sessionId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("amount", amount);
        params.put("remark", remark);
        httpTool.httpLoadPost(TransferCloudApi.TRANSFER_NEW_WALLET_TRANSFERFROMCODE, params, resultListener);
    }

    /** The reply's data is true when this device's phone is already verified for transfers. */
    public void httpCheckTransferedPhone(String phoneUuid, ResultListener resultListener) {
        // There is no session check here, unlike the transfer calls above.
        Map<String, String> params = new HashMap<>();
        params.put("phoneUuid", phoneUuid);
        httpTool.httpLoadPost(TransferCloudApi.TRANSFER_CHECK_TRANSFERED_PHONE, params, resultListener);
    }

    /** The payee is given by a QR code or by an account; the other one is null. */
    public void httpGetSmsCode(String code, String accid, String phoneUuid, Double amount, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("accid", accid);
        params.put("phoneUuid", phoneUuid);
        // amount becomes text via String.valueOf(Double), so 12.5 becomes "12.5" and 100.0 becomes
        // "100.0". A null amount stays a null value.
        params.put("amount", amount == null ? null : String.valueOf(amount));
        httpTool.httpLoadPost(TransferCloudApi.TRANSFER_SEND_SMS_CODE, params, resultListener);
    }

    public void httpTransferAuthPhone(String phoneUuid, int smsCode, ResultListener resultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneUuid", phoneUuid);
        // smsCode is an int posted as its decimal text, so 4821 becomes "4821".
        params.put("smsCode", String.valueOf(smsCode));
        httpTool.httpLoadPost(TransferCloudApi.TRANSFER_AUTH_PHONE, params, resultListener);
    }
}
