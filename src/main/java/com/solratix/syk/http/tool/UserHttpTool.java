/*
 * Builds form-parameter maps for account, login, profile, privacy, favourites, emoji, notice and
 * shop requests and hands each one to the shared HttpTool. Each method picks one of HttpTool's
 * plain post, no-network-tip post, save-data post or file-upload calls. A single instance is
 * created lazily by getInstance and keeps the HttpTool from the first call. Many methods first
 * pass the session id to checkSessionIdNull from the base class and return without sending
 * anything when it reports true. All methods are void, and every request that is sent carries the
 * caller's ResultListener unchanged, so results arrive only through that listener.
 */
package com.solratix.syk.http.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solratix.syk.bean.ForwardingMessageBean;
import com.solratix.syk.bean.RequestStarMsgBean;
import com.solratix.syk.http.HttpTool;
import com.solratix.syk.http.api.UserCloudApi;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.velmero.core.common.http.okhttp.ResultListener;
import com.velmero.core.common.tools.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户的网络
 */
public class UserHttpTool extends BaseHttpTool {
    /**
     * Holds the one shared instance; it stays null until getInstance runs for the first time.
     */
    private static UserHttpTool userHttpTool=null;

    /**
     * Private so that instances can only be made through getInstance; the HttpTool goes to
     * BaseHttpTool, which exposes it as the httpTool field used by every request method below.
     */
    private UserHttpTool(HttpTool httpTool) {
        super(httpTool);
    }

    /**
     * Creates the instance on the first call only. Later calls return the existing object and
     * ignore the HttpTool they pass, so whichever HttpTool arrives first serves all requests.
     */
    public   static UserHttpTool getInstance(HttpTool httpTool) {
        if (userHttpTool==null){
            userHttpTool=new UserHttpTool(httpTool);
        }
        return userHttpTool;
    }


    /**
     * Sends an empty parameter map, so the endpoint alone selects what comes back.
     */
    public void httpGetWelcomeView(ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadNoNetTipPost(UserCloudApi.HYY,params,resultListener);
    }

    /**
     * 获取广告界面接口
     * @param resultListener
     */
    public void httpGetAdView(ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadNoNetTipPost(UserCloudApi.ADS_GUIDE,params,resultListener);
    }

    /**
     * 登录
     * @param mobileOrSyNumber
     * @param password
     * @param type
     * @param context
     * @param bundle
     * @param code
     * @param resultListener
     */
    public void httpLogin(String mobileOrSyNumber,String password,String type,Context context,String bundle,String code, ResultListener resultListener){
        // Login parameters combine the caller's credentials with device and app details read
        // through SystemUtil, so the request describes the device it was made from.
        Map<String, String> params = new HashMap<>();
        params.put("mobileOrSyNumber", mobileOrSyNumber);
        params.put("password", password);
        params.put("type", type);
        // loginType is fixed at "0" here, the same value httpAuthorize sends.
        params.put("loginType", "0");
        params.put("deviceModel", SystemUtil.deviceModel());
        params.put("platformString", SystemUtil.platformString());
        params.put("systemVersion", SystemUtil.systemVersion());
        params.put("deviceName", SystemUtil.deviceName());
        params.put("appVersion", SystemUtil.appVersion(context));
        params.put("networkType", SystemUtil.networkType(context));
        params.put("mno", SystemUtil.phoneName(context));
        params.put("localMacAddress",SystemUtil.localMacAddress());
        params.put("bundleId", bundle);//包名
        params.put("appDisplayName", SystemUtil.getAppName(context));
        params.put("phoneUuid",SystemUtil.getAndroidId(context));
        // IMEI reading is wrapped so that any exception it throws is printed and the login still
        // goes out, just without an imei entry; a null IMEI is likewise omitted.
        try{
            if (null!= SystemUtil.getIMEI(context)){
                params.put("imei",SystemUtil.getIMEI(context));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so the code entry is added only when
        // a real value is present.
        if(!TextUtils.isEmpty(code)){
            params.put("code",  code);
        }
        // Login uses the no-network-tip post variant, while registration below uses httpLoadPost.
        httpTool.httpLoadNoNetTipPost(UserCloudApi.USER_LOGIN, params, resultListener);
    }

    /**
     * 获取钱包配置
     * @param resultListener
     */
    public void httpWalletConfig(ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadNoNetTipPost(UserCloudApi.USER_WALLET_CONFIG,params,resultListener);
    }


    /**
     * The int type is sent as its decimal string, for example 2 becomes "2". loginType is fixed at
     * "0" as in httpLogin.
     */
    public void httpAuthorize(String ids,String head,String nick,int type,ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("ids",ids);
        params.put("head",head);
        params.put("nick",nick);
        params.put("type",String.valueOf(type));
        params.put("loginType", "0");
        httpTool.httpLoadNoNetTipPost(UserCloudApi.USER_AUTHORIZE, params, resultListener);
    }

    /**
     * 获取地区列表
     * @param resultListener
     */
    public void httpGetStateList(ResultListener resultListener){

        HashMap<String,String> params=new HashMap<>();
        // The region list goes through the save-data post variant, as do the content, notice and
        // user-info queries further down.
        httpTool.httpLoadPostSaveData(UserCloudApi.REGION_GETALLCOUNTRY,params,resultListener);
    }

    /**
     * 注册
     * @param nick
     * @param mobile
     * @param psw
     * @param code
     * @param context
     * @param bundle
     * @param resultListener
     */
    public void httpRegister(String nick,String mobile,String psw,String code,Context context,String bundle,ResultListener resultListener){
        // Builds almost the same device fields as httpLogin, but without phoneUuid, and it always
        // sends code, even when that value is null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", psw);
        params.put("code", code);
        params.put("nick", nick);
        params.put("deviceModel", SystemUtil.deviceModel());
        params.put("platformString", SystemUtil.platformString());
        params.put("systemVersion", SystemUtil.systemVersion());
        params.put("deviceName", SystemUtil.deviceName());
        params.put("appVersion", SystemUtil.appVersion(context));
        params.put("networkType", SystemUtil.networkType(context));
        params.put("mno", SystemUtil.phoneName(context));
        params.put("localMacAddress",SystemUtil.localMacAddress());
        params.put("bundleId", bundle);//包名
        params.put("appDisplayName",SystemUtil.getAppName(context));
        // As in httpLogin, an IMEI read that fails or returns null only leaves out the imei entry;
        // registration still proceeds.
        try{
            if (null!= SystemUtil.getIMEI(context)){
                params.put("imei",SystemUtil.getIMEI(context));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        httpTool.httpLoadPost(UserCloudApi.USER_REGISTER, params, resultListener);
    }



    /**
     * 获取验证码
     * @param mobile
     * @param type
     * @param resultListener
     */
    public void httpGetCode(String mobile,int type, ResultListener resultListener){
        // This overload takes (String, int) and sends mobile and type to USER_CODE. httpGetCode2
        // uses the same endpoint with an extra id and code.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        httpTool.httpLoadPost(UserCloudApi.USER_CODE, params, resultListener);
    }

    /**
     * 实名手机短信绑定
     * @param code
     * @param realName
     * @param idNumber
     * @param resultListener
     */
    public void httpRealNameMobileBind(String code,String realName,String idNumber, ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        // The code entry is left out when it is null, so the same call serves binding both with
        // and without an SMS code; realName and idNumber are always sent, and idNumber goes under
        // the key idCard.
        if(code != null){
            params.put("code", code);
        }
        params.put("realName", realName);
        params.put("idCard", idNumber);
        httpTool.httpLoadPost(UserCloudApi.YZT_MOBILE_BIND, params, resultListener);
    }

    /**
     * Passes all four values through unchanged, with no null checks.
     */
    public void newGetFaceAuthToken(String name, String idCard, String encryption,String phoneUuid,ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idCard", idCard);
        params.put("encryption",encryption);
        params.put("phoneUuid",phoneUuid);
        httpTool.httpLoadPost(UserCloudApi.NEW_GET_FACE_AUTH_TOKEN, params, resultListener);
    }

    /**
     * Sends the encryption value, the client order id and the device uuid as given, with no null
     * checks.
     */
    public void newVerifyFaceAuthToken(String encryption, String clientOrderId, String phoneUuid,ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("encryption", encryption);
        params.put("clientOrderId", clientOrderId);
        params.put("phoneUuid",phoneUuid);
        httpTool.httpLoadPost(UserCloudApi.NEW_VERIFY_FACE_AUTH_TOKEN, params, resultListener);
    }


    /**
     * 实名认证  验证码Http发送
     * @param idCard
     * @param userName
     * @param resultListener
     */
    public void httpGetCode(String idCard,String userName, ResultListener resultListener){
        // This overload is chosen when both arguments are Strings, and it goes to YZT_SEND_CODE
        // rather than USER_CODE; userName is sent under the key name.
        Map<String, String> params = new HashMap<>();
        params.put("idCard",idCard);
        params.put("name", userName);
        httpTool.httpLoadPost(UserCloudApi.YZT_SEND_CODE, params, resultListener);
    }



    /**
     * 短信验证码获取
     * @param type
     * @param mobile
     * @param id
     * @param code
     * @param resultListener
     */
    public void httpGetCode2 ( int type ,String mobile ,String id ,String code ,ResultListener resultListener ) {
        // Hits the same USER_CODE endpoint as the (String, int) overload of httpGetCode, adding id
        // and code to mobile and type.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        params.put("id",id);
        params.put("code", code);
        httpTool.httpLoadPost(UserCloudApi.USER_CODE, params, resultListener);
    }

    /**
     * 阿里免密支付前获取验证码
     * @param resultListener
     */
    public void httpAliGetCode(String session , ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPost(UserCloudApi.USER_ALI_CODE,params,resultListener);
    }

    /**
     * 注册协议
     * @param resultListener
     */
    public void httpZCXY(ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPost(UserCloudApi.ZCXY,params,resultListener);
    }


    /**
     * 找回密码
     * @param mobile
     * @param psw
     * @param code
     * @param type
     * @param resultListener
     */
    public void httpFindPsw(String mobile,String psw,String code,String type, ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", psw);
        params.put("code", code);
        params.put("type",type);
        httpTool.httpLoadPost(UserCloudApi.USER_FIND,params,resultListener);
    }

    /**
     * 修改密码
     * @param sessionId
     * @param newPsw
     * @param oldPsw
     * @param resultListener
     */
    public void httpAlterPsw(String sessionId,String newPsw,String oldPsw,ResultListener resultListener){
        // When checkSessionIdNull reports true the method returns at once, so no request is made
        // and resultListener is not called from here; the same guard opens most session-based
        // methods below.
        if(checkSessionIdNull(sessionId)){
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The new password goes under newPwd and the old one under oldPwd; the argument order is
        // new first, then old.
        params.put("newPwd", newPsw);
        params.put("oldPwd", oldPsw);

        httpTool.httpLoadPost(UserCloudApi.userUpdatePwd,params,resultListener);

    }

    /**
     * 绑卡送积分 活动信息
     * @param sessionId
     * @param resultListener
     */
    public void httpBindCardInviteInfo(String sessionId, ResultListener resultListener){
        if(checkSessionIdNull(sessionId)){
            return;
        }

        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadNoNetTipPost(UserCloudApi.BINDCARD_INVITEINFO,params,resultListener);
    }

    /**
     * 更新用户查找相关设置
     * @param sessionId
     * @param type
     * @param isSyOK
     * @param resultListener
     */
    public void httpUpdateUserSearch(String sessionId, int type, boolean isSyOK, String code,ResultListener resultListener){
        // Only one privacy flag is changed per call, and type chooses which one: 1 sy-number
        // search, 2 mobile search, 3 card search, 4 QR-code search, 5 encryption, 6 identify plus
        // code. Any other type sends an empty map to the same endpoint.
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // For example, type 2 with isSyOK true produces the single entry
        // isEnableMobileSearch="true".
        if(type == 1){
            params.put("isEnableSyNumberSearch",String.valueOf(isSyOK));
        }else if(type == 2){
            params.put("isEnableMobileSearch",String.valueOf(isSyOK));
        }else if(type == 3){
            params.put("isEnableCardSearch",String.valueOf(isSyOK));
        }else if(type == 4){
            params.put("isEnableQrcodeSearch",String.valueOf(isSyOK));
        }else if(type == 5){
            params.put("isEnableEncryption",String.valueOf(isSyOK));
        }else if(type == 6){
            params.put("isIdentify",String.valueOf(isSyOK));
            // Only type 6 carries the code; for the other types the code argument is ignored.
            params.put("code",code);
        }
        // Shares UPDATE_PRIVATE_INFO with httpUpdateUserSound, and both send only the one flag
        // that changed.
        httpTool.httpLoadNoNetTipPost(UserCloudApi.UPDATE_PRIVATE_INFO,params,resultListener);
    }

    /**
     * 钱包安全锁
     * @param sessionId
     * @param isEnableWalletSafetyLock
     * @param isEnableWalletSafetyLockTime
     * @param lockStartTimeString
     * @param lockEndTimeString
     * @param resultListener
     */
    public void httpUpdateSafe(String sessionId ,boolean isEnableWalletSafetyLock, String code,boolean isEnableWalletSafetyLockTime,String lockStartTimeString,String lockEndTimeString, ResultListener resultListener){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        // Every field is sent on each call; booleans become "true" or "false", and the lock time
        // strings and code are passed as given.
        Map<String, String> params = new HashMap<>();
        params.put("isEnableWalletSafetyLock", String.valueOf(isEnableWalletSafetyLock));
        params.put("isEnableWalletSafetyLockTime", String.valueOf(isEnableWalletSafetyLockTime));
        params.put("lockStartTimeString", lockStartTimeString);
        params.put("lockEndTimeString", lockEndTimeString);
        params.put("code", code);

        httpTool.httpLoadNoNetTipPost(UserCloudApi.UPDATE_SAFETY_LOCK, params,resultListener);
    }

    /**
     * 更新用户通知设置
     * @param sessionId
     * @param type
     * @param isSyOK
     * @param resultListener
     */
    public void httpUpdateUserSound(String sessionId, int type, boolean isSyOK, ResultListener resultListener){
        // type chooses the notification flag: 1 sound, 2 vibration (isEnableShock), 3 red-packet
        // sound, 4 withdrawal pop-up. Any other value sends an empty map.
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        if(type == 1){
            params.put("isEnableSound",String.valueOf(isSyOK));
        }else if(type == 2){
            params.put("isEnableShock",String.valueOf(isSyOK));
        }else if(type == 3){
            params.put("isEnableRedSound",String.valueOf(isSyOK));
        }else if(type == 4){
            params.put("isEnableAllowWithdrawalPopWindow",String.valueOf(isSyOK));
        }
        httpTool.httpLoadNoNetTipPost(UserCloudApi.UPDATE_PRIVATE_INFO,params,resultListener);
    }


    /**
     * 绑卡送积分 好友列表
     * @param sessionId
     * @param pageNumber
     * @param pageSize
     * @param resultListener
     */
    public void httpBindCardInviteList(String sessionId, int pageNumber, int pageSize, ResultListener resultListener){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        // Paging values are sent as decimal strings; this method does not check their range.
        Map<String,String> params=new HashMap<>();
        params.put("pageNumber",String.valueOf(pageNumber));
        params.put("pageSize",String.valueOf(pageSize));

        httpTool.httpLoadNoNetTipPost(UserCloudApi.BINDCARD_INVITELIST,params,resultListener);
    }

    /**
     * 退出登录
     * @param resultListener
     */
    public void httpLogout(String sessionId, ResultListener resultListener){
        // Logout sends an empty map once the session guard passes.
        if(checkSessionIdNull(sessionId)){
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPost(UserCloudApi.USER_LOGOUT,params,resultListener);
    }

    /**
     * 意见反馈
     * @param sessionId
     * @param message
     * @param phoneNum
     * @param images
     * @param resultListener
     */
    public void httpSubmitFeedBack(String sessionId, String message, String phoneNum, String images, ResultListener resultListener){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", message);
        // contact is added only when phoneNum is non-empty, while content and images are always
        // added, even if null.
        if(!TextUtils.isEmpty(phoneNum)){
            params.put("contact", phoneNum);
        }
        params.put("images", images);
        httpTool.httpLoadPost(UserCloudApi.PROBLEM_SAVE, params, resultListener);
    }

    /**
     * 举报
     * @param sessionId
     * @param contact
     * @param businessNimId
     * @param content
     * @param reason
     * @param resultListener
     */
    public void httpReportAddreport(String sessionId, String contact, String businessNimId, String content, String reason,int type, String images, ResultListener resultListener){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        // All report fields are added as given; type becomes its decimal string.
        Map<String, String> params = new HashMap<>();
        params.put("businessNimId",businessNimId);
        params.put("content", content);
        params.put("reason", reason);
        params.put("type", String.valueOf(type));
        params.put("contact", contact);
        params.put("images", images);
        httpTool.httpLoadPost(UserCloudApi.REPORT_ADDREPORT, params, resultListener);
    }

    /**
     * 上传多个图片
     * @param files
     * @param resultListener
     */
    public void httpUploadFiles(List<File> files, ResultListener resultListener) {
        // The text-parameter map stays empty; only the file map carries data.
        HashMap<String, String> params=new HashMap<>();
        Map<String, File> fileParams = new HashMap<>();
        if(files != null && files.size() > 0) {
            for(int i = 0; i < files.size(); i++) {
                // Keys are numbered from 1, so three files become files_1, files_2 and files_3 in
                // list order.
                fileParams.put("files_"+ (i + 1), files.get(i));
            }
        }
        // A null or empty list still sends the request, just with an empty file map.
        httpTool.httpLoadFile(UserCloudApi.UPDATE_HEAD_IMAGE,params, fileParams, resultListener);
    }

    /**
     * 上传单个图片
     * @param file
     * @param resultListener
     */
    public void httpUploadSingleFile(File file, ResultListener resultListener) {
        HashMap<String, String> params=new HashMap<>();

        Map<String, File> fileParams = new HashMap<>();
        // A null file or one that does not exist on disk is skipped, and the request is then sent
        // with an empty file map.
        if(file != null && file.exists()) {
            fileParams.put("file", file);
        }
        httpTool.httpLoadFile(UserCloudApi.UPDATE_SINGLE_IMAGE,params, fileParams, resultListener);
    }

    /**
     * 获取应用简介内容
     * @param resultLisner
     */
    public void httpAboutUs(ResultListener resultLisner){
        // The name value is a fixed key that selects which configured text CONFIGURE_GET returns.
        Map<String, String> params = new HashMap<>();
        params.put("name", "gywm");
        httpTool.httpLoadPostSaveData(UserCloudApi.CONFIGURE_GET, params,resultLisner);
    }

    /**
     * 检测更新
     * @param resultListener
     */
    public void httpCheckVersion(ResultListener resultListener){
        // The type sent is fixed at "0" for every version check.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(0));
        httpTool.httpLoadPost(UserCloudApi.APP_VERSION_GET, params,resultListener);
    }

    /**
     * 绑定手机号验证码
     * @param sessionId
     * @param mobile
     * @param code
     * @param resultListener
     */
    public void httpBindMobile(String sessionId, String mobile, String code, ResultListener resultListener){
        // Once the session guard passes, mobile and code are sent to USER_UPDATE_MOBILE as given.
        if (checkSessionIdNull(sessionId)){
            return;
        }
        Map<String ,String> params=new HashMap<>();
        params.put("mobile",mobile);
        params.put("code",code);
        httpTool.httpLoadPost(UserCloudApi.USER_UPDATE_MOBILE,params,resultListener);
    }

    /**
     * 获取用户首页信息
     * @param sessionId
     * @param resultListener
     */
    public void httpUserInfo(String sessionId, ResultListener resultListener){
        if(checkSessionIdNull(sessionId)){
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPost(UserCloudApi.USER_HOME,params,resultListener);
    }


    /**
     * 用户登录绑定手机号
     * @param mobile
     * @param code
     * @param password
     * @param resultListener
     */
    public void httpUserLoginBind(String mobile, int code, String password,String ids,String countryMobilePrefix, ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // code arrives as an int and is sent as its decimal string, for example 4821 becomes
        // "4821".
        params.put("code", String.valueOf(code));
        params.put("ids", ids);
        params.put("countryMobilePrefix", countryMobilePrefix);
        // password must not be null because isEmpty is called on it; an empty string leaves the
        // password entry out.
        if(!password.isEmpty()){
            params.put("password", password);
        }
        httpTool.httpLoadPost(UserCloudApi.USER_LOGIN_BIND_MOBILE, params, resultListener);
    }


    /**
     * 获取用户信息
     * @param sessionID
     * @param mContext
     * @param resultListener
     */
    public void httpGetUserInfo(String sessionID, Context mContext,ResultListener resultListener){
        // appVersion is read from the given context; a true result from the session guard stops
        // the call before that read.
        if(checkSessionIdNull(sessionID)){
            return ;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", SystemUtil.appVersion(mContext));
        httpTool.httpLoadPostSaveData(UserCloudApi.GET_USER_INFO, params,resultListener);
    }

    /**
     * 获取商店信息
     * @param mContext
     * @param resultListener
     */
    public void httpGetUserShopInfo(Context mContext,ResultListener resultListener){
        // Unlike httpGetUserInfo, there is no session check here, only the app version.
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", SystemUtil.appVersion(mContext));
        httpTool.httpLoadPostSaveData(UserCloudApi.GET_USER_SHOP_INFO, params,resultListener);
    }

    /**
     * 获取公告信息
     * @param resultListener
     */
    public void httpGetNoticeShowFrame(String sessionID, ResultListener resultListener){
        if(checkSessionIdNull(sessionID)){
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.GET_NOTICE_SHOW_FRAME,params,resultListener);
    }

    /**
     * 联系我们 检测更新 帮助中心 协议详情等
     * @param id_
     * @param resultListener
     */
    public void httpContentGet(int id_,ResultListener resultListener){
        // id_ is sent as the decimal string under key id, and that id selects which content page
        // is returned.
        Map<String,String> params=new HashMap<>();
        params.put("id",String.valueOf(id_));
        httpTool.httpLoadPostSaveData(UserCloudApi.CONTENT_GET,params,resultListener);
    }
    /**公告的消息
     *
     * @param resultListener
     */
    public void httpNoticeContentGet(String noticeId,ResultListener resultListener){
        Map<String,String> params=new HashMap<>();
       // noticeId is passed through unchanged, so a null id is sent as a null value.
       params.put("noticeId",noticeId);
        httpTool.httpLoadPostSaveData(UserCloudApi.NOTICE_CONTENT_GET,params,resultListener);
    }

   /**
    * 滚动公告内容
    * @param resultListener
    */
    public void httpNoticeRollContentGet(ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.NOTICE_ROLL_CONTENT_GET,params,resultListener);
    }

    /**
     * 冻结账户说明
     * @param resultListener
     */
    public void httpAccountFreeze(String sessionID,ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.ACCOUNT_FREEZE,params,resultListener);
    }

    /**
     * 靓号商城
     * @param resultListener
     */
    public void httpShopWebMsg(String sessionID,ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.ACCOUNT_SHOP,params,resultListener);
    }

    /**
     * 靓号列表
     * @param resultListener
     */
    public void httpNiceNumberShopWebMsg(String sessionID,ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.ACCOUNT_NICE_NUMBER,params,resultListener);
    }

    /**
     * 钱包说明
     * @param resultListener
     */
    public void httpExplainShopWebMsg(String sessionID,ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.ACCOUNT_EXPLAIN,params,resultListener);
    }

    /**
     * 获取客服url
     * @param resultListener
     */
    public void httpCustomerServiceShopWebMsg(String sessionID,ResultListener resultListener){
        HashMap<String,String> params=new HashMap<>();
        httpTool.httpLoadPostSaveData(UserCloudApi.ACCOUNT_CUSTOMER_SERVICE_URL,params,resultListener);
    }

    /**
     * Sends the new mobile and its SMS code through the save-data post variant.
     */
    public void alterPhone(String sessionID, String phone,String code,ResultListener resultListener){
        Map<String,String> params=new HashMap<>();
        params.put("mobile",phone);
        params.put("code",code);
        httpTool.httpLoadPostSaveData(UserCloudApi.UPDATE_NEW_WALLET_PHONE,params,resultListener);
    }
    public void verifyOldPhone(String sessionID, String phone,String code,ResultListener resultListener){
        Map<String,String> params=new HashMap<>();
        params.put("code",code);
        httpTool.httpLoadPostSaveData(UserCloudApi.VERIFY_UPDATE_WALLET_OLD_MOBILE_SMSCODE,params,resultListener);
    }


    /**
     * Builds a partial update: any null String argument is left out, and sex equal to -1 means the
     * sex field is left unchanged.
     */
    public void httpUpdateUserInfo(String sessionID, String nick, int sex,String avatarUrl, String birth, String idcard, String realName, String provinceId, String cityId, String areaId, ResultListener resultListener){
        if(checkSessionIdNull(sessionID)) return;
        Map<String, String> params = new HashMap<>();
        // For example, nick "Ann", sex -1 and every other argument null produce a map holding only
        // nick="Ann".
        if(nick != null)
            params.put("nick", nick);
        if(sex != -1)
            params.put("sex", String.valueOf(sex));
        if(birth != null)
            params.put("birth", birth);
        if(idcard != null)
            params.put("idcard", idcard);
        if(realName != null)
            params.put("realName", realName);
        if(provinceId != null)
            params.put("provinceId", provinceId);
        if(cityId != null)
            params.put("cityId", cityId);
        if(areaId != null)
            params.put("areaId", areaId);
        if(avatarUrl != null)
            params.put("avatarUrl", avatarUrl);

        // Only the fields that passed the checks above are sent, so the server receives just
        // those.
        httpTool.httpLoadPostSaveData(UserCloudApi.UPDATE_INFO, params,resultListener);
    }

    /**
     * Matches httpUploadSingleFile: it posts to UPDATE_SINGLE_IMAGE under the key file and skips a
     * null or missing file.
     */
    public void httpUpdateHeadImage(File file, ResultListener resultListener) {
        HashMap<String, String> params=new HashMap<>();
        Map<String, File> fileParams = new HashMap<>();
        if(file != null && file.exists()) {
            fileParams.put("file", file);
        }
        httpTool.httpLoadFile(UserCloudApi.UPDATE_SINGLE_IMAGE,params, fileParams, resultListener);
    }

    /**
     *  收藏消息
     * @param sessionID
     * @param title
     * @param resultListener
     */
    public void httpSaveStar(String sessionID, String title, List<ForwardingMessageBean> messages, ResultListener resultListener){
        // Converts forwarded chat messages into favourite records, counts the voice and video
        // entries, and posts everything as form fields through the file-upload call. It returns
        // without sending if the session guard reports true or if no message qualifies.
        if(checkSessionIdNull(sessionID)) return;
        // The keys are distinct string literals, so this identity-keyed map holds one entry per
        // key just as a HashMap would.
        Map<String, String> params = new IdentityHashMap<>();
        // The file map stays empty; it exists only because httpLoadFile takes one.
        HashMap<String, File> params2=new HashMap<>();
        List<RequestStarMsgBean> starMsgs = new ArrayList<>();
        // messages must not be null, and every qualifying message must have non-null getContent(),
        // since its fields are read directly.
        for (ForwardingMessageBean forwardingMessageBean:messages
                ) {
            // Only text, audio, video and image messages are kept; messages of any other type are
            // dropped without notice.
            if(forwardingMessageBean.getMsgType() == MsgTypeEnum.text.getValue() || forwardingMessageBean.getMsgType() == MsgTypeEnum.audio.getValue() || forwardingMessageBean.getMsgType() == MsgTypeEnum.video.getValue() || forwardingMessageBean.getMsgType() == MsgTypeEnum.image.getValue()){
                RequestStarMsgBean requestStarMsgBean = new RequestStarMsgBean();
                requestStarMsgBean.setTime(String.valueOf(forwardingMessageBean.getSentTime()));
                requestStarMsgBean.setByUserAccid(forwardingMessageBean.getSenderUserId());
                requestStarMsgBean.setByUserNick(forwardingMessageBean.getSendName());
                // A null content string or thumbnail becomes "", while duration, width, height and
                // md5 are copied as they are.
                requestStarMsgBean.setContent(forwardingMessageBean.getContent().getContent() != null ? forwardingMessageBean.getContent().getContent() : "");
                requestStarMsgBean.setDuration(String.valueOf(forwardingMessageBean.getContent().getDuration()));
                requestStarMsgBean.setWidth(forwardingMessageBean.getContent().getWidth());
                requestStarMsgBean.setHeight(forwardingMessageBean.getContent().getHeight());
                requestStarMsgBean.setMd5(forwardingMessageBean.getContent().getMd5());
                Log.e("zxd","message.getContent().getMd5() ="+forwardingMessageBean.getContent().getMd5());
                requestStarMsgBean.setVideoCover(forwardingMessageBean.getContent().getThumb() != null ? forwardingMessageBean.getContent().getThumb() : "");
                // Maps the chat type to the server's code: text 1, image 2, audio 3, video 4. Note
                // that the image and video codes do not follow the order of the checks.
                if(forwardingMessageBean.getMsgType() == MsgTypeEnum.text.getValue()){
                    requestStarMsgBean.setType(String.valueOf(1));
                }else if(forwardingMessageBean.getMsgType() == MsgTypeEnum.audio.getValue()){
                    requestStarMsgBean.setType(String.valueOf(3));
                }else if(forwardingMessageBean.getMsgType() == MsgTypeEnum.image.getValue()){
                    requestStarMsgBean.setType(String.valueOf(2));
                } else if(forwardingMessageBean.getMsgType() == MsgTypeEnum.video.getValue()){
                    requestStarMsgBean.setType(String.valueOf(4));
                }
                starMsgs.add(requestStarMsgBean);
            }
        }
        // If every message was filtered out, nothing is sent and the listener is not called.
        if(starMsgs.size() <= 0){
            return;
        }
        // Counts records whose type code is "3" (audio); the result becomes voiceSum.
        List<RequestStarMsgBean> requestVoice = new ArrayList<>();
        for (RequestStarMsgBean requestStarMsgBean:starMsgs
                ) {
            if(requestStarMsgBean.getType().equals("3")){
                requestVoice.add(requestStarMsgBean);
            }
        }
        // For example, one text, two audio and one image message give four records, voiceSum "2"
        // and videoCoverSum "0".
        params.put("voiceSum", String.valueOf(requestVoice.size()));

        List<RequestStarMsgBean> requestVideo = new ArrayList<>();
        for (RequestStarMsgBean requestStarMsgBean:starMsgs
                ) {
            if(requestStarMsgBean.getType().equals("4")){
                requestVideo.add(requestStarMsgBean);
            }
        }
        params.put("videoCoverSum", String.valueOf(requestVideo.size()));

        // Gson serialises the whole record list into one JSON string field; the two counts travel
        // next to it as separate fields.
        params.put("collectDataJson", new Gson().toJson(starMsgs));
        params.put("title", title);
        // Posts through httpLoadFile with the empty file map, so the request goes out as an upload
        // carrying only form fields.
        httpTool.httpLoadFile(UserCloudApi.USER_COLLCET_SAVEUSERCOLLECT, params, params2,resultListener);
    }


    /**
     * 收藏列表
     * @param sessionID
     * @param pageNo
     * @param pageSize
     * @param resultListener
     */
    public void httpStarList(String sessionID, int pageNo, int pageSize , ResultListener resultListener) {
        // pageNo and pageSize are sent as decimal strings after the session guard.
        if(checkSessionIdNull(sessionID)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.USER_COLLCET_USERCOLLECTPAGE, params,resultListener);
    }


    /**
     * Deletes favourites by id, sending one collectIds field per id.
     */
    public void httpDelStar(String sessionID, List<Long> collectIds , ResultListener resultListener){
        if(checkSessionIdNull(sessionID)){
            return;
        }
        // IdentityHashMap compares keys by reference, not by equals, which lets several entries
        // share the same key text.
        Map<String, String> params = new IdentityHashMap<>();
        for (Long l: collectIds) {
            // Each new String is a separate object, so every id adds its own entry. For example,
            // ids 5 and 9 produce two entries, collectIds=5 and collectIds=9, where a HashMap
            // would keep only the last. A null element in collectIds would throw on longValue.
            params.put(new String("collectIds"), String.valueOf(l.longValue()));
        }
        // An empty id list still sends the request, with no collectIds fields.
        httpTool.httpLoadPost(UserCloudApi.USER_COLLCET_REMOVEUSERCOLLECT, params,resultListener);
    }

    public void httpEmojiList(String sessionID, int pageNo, int pageSize , ResultListener resultListener){
        if(checkSessionIdNull(sessionID)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.USER_COLLCET_BROWPAGE, params,resultListener);
    }

    /**
     * 获取粉丝朋友备注名和用户Id的关系
     * @param sessionID
     * @param pageNo
     * @param pageSize
     * @param resultListener
     */
    public void refreshFansRemarksList(String sessionID, int pageNo, int pageSize, ResultListener resultListener) {
        if(checkSessionIdNull(sessionID)){
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        httpTool.httpLoadPost(UserCloudApi.FANS_FIND_FANS_REMARKS_LIST,params,resultListener);

    }

    /**
     * browIds is sent as one string, so the caller must already have joined multiple ids into it.
     */
    public void httpDelEmoji(String sessionID, String browIds ,ResultListener resultListener) {
        if(checkSessionIdNull(sessionID)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("browIds", browIds);
        httpTool.httpLoadPost(UserCloudApi.USER_COLLCET_REMOVEUSERBROW, params,resultListener);
    }

    /**
     * image is sent as a string value, not as a file, so the caller passes an already uploaded
     * reference.
     */
    public void httpSaveEmoji(String sessionID, String image ,ResultListener resultListener) {
        if(checkSessionIdNull(sessionID)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("image", image);
        httpTool.httpLoadPost(UserCloudApi.USER_COLLCET_SAVEBROW, params,resultListener);
    }

    /**
     * 保存发给该会话对象的记录
     * @param sessionID
     * @param type
     * @param receiverId 接收者的群id或者客户端id
     * @param message 发送的消息
     * @param resultListener
     */
    public void httpSaveHistory(String sessionID,int type, String receiverId,String message,ResultListener resultListener){
        // Records a message sent to a group or client id; type becomes its decimal string and
        // receiverId and message are passed as given.
        if(checkSessionIdNull(sessionID)){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type",String.valueOf(type));
        params.put("receiverId",receiverId);
        params.put("message",message);
        httpTool.httpLoadPost(UserCloudApi.FANS_SAVEHISTORY,params,resultListener);
    }

    /**
     * 获取商品信息
     * @param mContext
     * @param goodsId
     * @param resultListener
     */
    public void httpGetGoodesInfo(Context mContext,String goodsId,ResultListener resultListener){
        // The context argument is not read; only goodsId is sent.
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        httpTool.httpLoadPostSaveData(UserCloudApi.GET_GOODS_INFO, params,resultListener);
    }

    /**
     * Coordinates are sent with Double.toString formatting, for example 121.5 becomes "121.5".
     */
    public void httpUpdateUserBasicInfo(Context context, double longitude, double latitude,ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        httpTool.httpLoadPostSaveData(UserCloudApi.USER_BASIC_INFO, params,resultListener);
    }

    /**
     * type+"" gives the same decimal string that String.valueOf would.
     */
    public void httpUserImageCode(int type ,String phoneUuid, ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("type", type+"");
        params.put("phoneUuid",phoneUuid);
        httpTool.httpLoadPost(UserCloudApi.USER_IMAGE_CODE, params,resultListener);
    }

    /**
     * 换靓号记录
     * @param pageNo
     * @param pageSize
     * @param state
     * @param resultListener
     */
    public void httpUserGetLianghaoExechangeCode(int pageNo, int pageSize,int state,String phoneUuid, ResultListener resultListener){
        // phoneUuid is always sent, and state is added only when it is zero or greater, so passing
        // -1 requests records of every state.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("phoneUuid", phoneUuid);
        // For example, state 0 sends state="0", while state -1 leaves the filter out entirely.
        if(state >= 0){
            params.put("state", String.valueOf(state));
        }
        httpTool.httpLoadPost(UserCloudApi.USER_NICENUMBERS_EXECHANGE_CODE, params,resultListener);
    }

    /**
     * 优惠券列表
     * @param pageNo
     * @param pageSize
     * @param status
     * @param resultListener
     */
    public void httpUserGetCouponList(int pageNo, int pageSize,int status,String phoneUuid, ResultListener resultListener){
        // Works like the exchange-record query: a negative status leaves the status filter out,
        // and status 0 or above is sent.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("phoneUuid", phoneUuid);
        if(status >= 0){
            params.put("status", String.valueOf(status));
        }
        httpTool.httpLoadPost(UserCloudApi.USER_SHOP_COUPON_LIST, params,resultListener);
    }

    /**
     * pc扫码登录前
     * @param appVersion
     * @param bundleId
     * @param appDisplayName
     * @param deviceModel
     * @param platformString
     * @param resultListener
     */
    public void httpUserPCLoginCode(String phoneUuid,String appVersion, String bundleId, String appDisplayName, String deviceModel, String platformString, ResultListener resultListener){
        // Every device and app field comes from the caller rather than from SystemUtil, so the
        // caller decides what describes the device here.
        Map<String, String> params = new HashMap<>();
        params.put("phoneUuid", phoneUuid);
        params.put("appVersion", appVersion);
        params.put("bundleId", bundleId);
        params.put("appDisplayName", appDisplayName);
        params.put("deviceModel", deviceModel);
        params.put("platformString", platformString);
        httpTool.httpLoadPost(UserCloudApi.USER_PC_LOGIN_CODE, params,resultListener);
    }

    /**
     * Both this call and httpSandSign send a new empty map, so nothing but the endpoint varies.
     */
    public void httpLuckyDrawInfo(ResultListener resultListener){
        httpTool.httpLoadPost(UserCloudApi.GET_LUCKY_DRAW_INFO, new HashMap<>(),resultListener);
    }
    public void httpSandSign(ResultListener resultListener){
        httpTool.httpLoadPost(UserCloudApi.SAND_SIGN, new HashMap<>(),resultListener);
    }
    /**
     * Only the mobile number is sent to request the account-opening SMS.
     */
    public void httpGetSandCode(String phone,ResultListener resultListener){
        Map<String, String> params = new HashMap<>();
        params.put("mobile",phone);
        httpTool.httpLoadPost(UserCloudApi.SAND_OPEN_ACCOUNT_SMS, params,resultListener);
    }

}
