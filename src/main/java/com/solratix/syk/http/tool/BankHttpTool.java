/*
 * Builds string form maps for bank-card, wallet, ALI-account and face real-name requests and posts
 * each one through the shared HttpTool. Results reach callers only through the ResultListener
 * passed in. Methods that take a session id first ask checkSessionIdNull and return without
 * sending when it reports true. The recharge and withdraw face checks, httpAuthInfo and the two
 * face real-name calls take no session id and always send. Most parameters go into the map
 * unchanged, ints become decimal text, and a few methods drop empty values or derive a field
 * themselves.
 */
package com.solratix.syk.http.tool;

import android.text.TextUtils;

import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.BankCloudApi;
import com.velmero.core.common.http.okhttp.ResultListener;
import com.velmero.core.common.tools.base.StringUtil;
import com.velmero.core.common.tools.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡及钱包操作类
 */
public class BankHttpTool extends BaseHttpTool {
    /**
     * Shared instance, null until the first getInstance call.
     */
    private static BankHttpTool orderHttpTool;

    private BankHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Only the HttpTool from the first call is kept; later calls return the same instance whatever
     * HttpTool they pass.
     */
    public static BankHttpTool getInstance(HttpTool httpTool) {
        if (orderHttpTool == null) {
            orderHttpTool = new BankHttpTool(httpTool);
        }

        return orderHttpTool;
    }

    public void httpBankDel(final String sessionId,final long id,
                                         ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        // id is sent as decimal text, so 0 is sent rather than omitted.
        map.put("id",String.valueOf(id));
        httpTool.httpLoadPost(BankCloudApi.BANK_DELETE,map,callback);
    }

    public void httpBankList(final String sessionId,final int pageNo,final int pageSize,
                         ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        // pageNo and pageSize are sent as decimal text, e.g. page 1 of 20 becomes "1" and "20"; no
        // range check is made here, so 0 or negative values go out as they are.
        map.put("pageNo",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));
        httpTool.httpLoadPost(BankCloudApi.BANK_PAGEACCOUNT,map,callback);
    }
    public void httpSupportBankList(final String sessionId,
                             ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        // Empty map, so the session check is the only condition before sending.
        HashMap<String,String> map = new HashMap<String,String>();
        httpTool.httpLoadPost(BankCloudApi.BANK_BANKLIST,map,callback);
    }
    public void httpGetHasFaceAuth(final String sessionId,
                                    ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        HashMap<String,String> map = new HashMap<String,String>();
        httpTool.httpLoadPost(BankCloudApi.BANK_HAS_FACE_AUTH,map,callback);
    }
    /**
     * No session check here; all four values are put even when null, and money is passed as the
     * caller's text with no formatting.
     */
    public void httpRechargeGetHasFaceAuth(final String money,final String deviceNo,final String payChannel,final String bankChannel,
                                    ResultListener callback){
        Map<String,String> map = new HashMap<String,String>();
        map.put("money",money);
        map.put("deviceNo",deviceNo);
        map.put("bankChannel",bankChannel);
        map.put("payChannel",payChannel);
        httpTool.httpLoadPost(BankCloudApi.BANK_RECHARGE_HAS_FACE_AUTH,map,callback);
    }
    /**
     * Same as httpRechargeGetHasFaceAuth but without bankChannel.
     */
    public void httpWithdrawGetHasFaceAuth(final String money,final String deviceNo,final String payChannel,
                                           ResultListener callback){
        Map<String,String> map = new HashMap<String,String>();
        map.put("money",money);
        map.put("deviceNo",deviceNo);
        map.put("payChannel",payChannel);
        httpTool.httpLoadPost(BankCloudApi.BANK_WITHDRAW_HAS_FACE_AUTH,map,callback);
    }
    public void httpGetAlipayNo(final String sessionId,
                                 ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        HashMap<String,String> map = new HashMap<String,String>();
        httpTool.httpLoadPost(BankCloudApi.ALI_PAGEACCOUNT,map,callback);
    }
    public void httpAuthInfo(final String code,
                                ResultListener callback){
        // code is the only field and is sent without a session check.
        Map<String,String> map = new HashMap<String,String>();
        map.put("code",code);
        httpTool.httpLoadPost(BankCloudApi.ALI_AUTH_INFO,map,callback);
    }


    public void httpBankAdd(final String sessionId, final String realName, final String reserved2,
                              final String reserved3, final String reserved4, final String reserved5,
                              final String reserved6, final String bankAccount, final String idCard,
                              final String mobile, final int reservedFlag, final String reqNo,
                              final String kycToken, final String mtToken, ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }

        // realName and idCard go in only when StringUtil.isEmpty reports they hold text.
        // bankAccount, mobile, reqNo, kycToken and mtToken are always put, null included.
        Map<String,String> map = new HashMap<String,String>();
        if(!StringUtil.isEmpty(realName)) {
            map.put("realName", realName);
        }
        map.put("bankAccount",bankAccount);
        if(!StringUtil.isEmpty(idCard)) {
            map.put("idCard", idCard);
        }
        map.put("mobile",mobile);
        map.put("reqNo",reqNo);
        map.put("kycToken",kycToken);
        map.put("mtToken",mtToken);
        httpTool.httpLoadPost(BankCloudApi.BANK_SAVE,map,callback);
    }
    public void httpCreateWallet(final String sessionId,final String name,final String idCardNo,final String mobile,final String profession,final String code,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }

        Map<String,String> map = new HashMap<String,String>();
        map.put("name",name);
        map.put("idCardNo",idCardNo);
        map.put("mobile",mobile);
        map.put("profession",profession);
        // mac falls back to a fixed all-zero address when SystemUtil.localMacAddress returns null
        // or empty, so the field is never blank.
        map.put("mac",TextUtils.isEmpty(SystemUtil.localMacAddress()) ? "00:00:00:00:00:00" : SystemUtil.localMacAddress());
        map.put("code",code);
        httpTool.httpLoadPost(BankCloudApi.CREATE_WALLET,map,callback);
    }
    public void httpOldCreateWallet(final String sessionId,final String realName,final String idCard,final String mobile,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }

        // Same identity fields as httpCreateWallet minus profession, code and mac, sent under the
        // keys realName and idCard instead of name and idCardNo.
        Map<String,String> map = new HashMap<String,String>();
        map.put("realName",realName);
        map.put("idCard",idCard);
        map.put("mobile",mobile);
        httpTool.httpLoadPost(BankCloudApi.CREATE_OLD_WALLET,map,callback);
    }

    public void httpEditAliAccount(final String sessionId,final String authCode,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        // authCode is put as given, with no empty check.
        map.put("authCode",authCode);
        httpTool.httpLoadPost(BankCloudApi.ALI_EDITACCOUNT,map,callback);
    }
    public void httpRemoveAliAccount(final String sessionId,final String reserved1,final String reserved2,final String code,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String,String> map = new HashMap<String,String>();
        map.put("code",code);
        httpTool.httpLoadPost(BankCloudApi.ALI_REMOVEACCOUNT,map,callback);
    }

    public void httpHasFaceRealNameAuth(int type,ResultListener callback){
        Map<String,String> map = new HashMap<String,String>();
        // type goes as decimal text, e.g. 2 becomes "2", and no session check is made.
        map.put("type", String.valueOf(type));
        httpTool.httpLoadPost(BankCloudApi.HAS_FACE_REALNAME_AUTH,map,callback);
    }
    public void httpGenFaceRealNameAuth(String realName, String idCard, String deviceNo,ResultListener callback){
        // Sends the identity fields and deviceNo without a session check; none is filtered, so
        // null values are put into the map too.
        Map<String,String> map = new HashMap<String,String>();
        map.put("realName", realName);
        map.put("idCard", idCard);
        map.put("deviceNo", deviceNo);
        httpTool.httpLoadPost(BankCloudApi.GEN_FACE_REALNAME_AUTH,map,callback);
    }

    public void httpBankEdit(final String sessionId,final String bankNick,final String bankName,
                         final String bankAddress,final String bankAccount,final int state,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }

        // bankAddress is the only optional field. bankNick, bankName and bankAccount are put even
        // when empty, and state is sent as decimal text.
        Map<String,String> map = new HashMap<String,String>();
        map.put("bankNick",bankNick);

        map.put("bankName",bankName);
        if(!StringUtil.isEmpty(bankAddress)) {
            map.put("bankAddress",bankAddress);
        }

        map.put("bankAccount",bankAccount);
        map.put("state",String.valueOf(state));
        httpTool.httpLoadPost(BankCloudApi.BANK_EDIT,map,callback);
    }
    public void httpBankSign(final String sessionId,final String orderNo,final String code,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        // orderNo and code are both always put, in one request.
        Map<String,String> map = new HashMap<String,String>();
        map.put("orderNo",orderNo);
        map.put("code",code);
        httpTool.httpLoadPost(BankCloudApi.BANK_SIGN,map,callback);
    }
    public void httpSandCreateWallet(final String sessionId,final String realName,final String idCard,final String mobile,final String smsCode,ResultListener callback){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        // Like httpOldCreateWallet plus smsCode; all four fields are put without filtering.
        Map<String,String> map = new HashMap<String,String>();
        map.put("realName",realName);
        map.put("idCard",idCard);
        map.put("mobile",mobile);
        map.put("smsCode",smsCode);
        httpTool.httpLoadPost(BankCloudApi.CREATE_SAND_WALLET,map,callback);
    }
}
