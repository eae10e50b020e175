/*
 * Configures UMeng for the app. init runs three steps in order: UMConfigure for a phone device on
 * the "umeng" channel, the auth requirement switched on through UMengUtil, and WeChat, QQ and Sina
 * Weibo credentials registered for sharing or login.
 */
package com.solratix.syk.utils.sdkinit;

import android.content.Context;

import com.velmero.api.util.UMengUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UMengInitUtil {
    public static void init(Context context){
        initConfigure(context);
        // Auth is always requested here, since the flag is hard-coded to true.
        needAuth(context,true);
        initOther();
    }

    private static void initConfigure(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private static void needAuth(Context context, boolean isNeed){
        UMengUtil.needAuth( context, isNeed);
    }

    /**
     * The nested braces only form plain blocks and change nothing; the three PlatformConfig calls
     * run in sequence.
     */
    private static void initOther(){
        {   {

            {
                //微信  appid  appsecret
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                //QQ  appid  appkey
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
                //新浪微博(第三个参数为回调地址)
                PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",  "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
            }
        }
        }
    }
}
