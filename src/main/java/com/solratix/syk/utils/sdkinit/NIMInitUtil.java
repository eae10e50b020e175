/*
 * Sets up the NetEase IM stack for the app: the UI kit, notification and reminder settings, the
 * audio/video chat kit and the whiteboard kit. All of it runs only in the main process. init
 * drives one fixed order: activity manager and pinyin first, then the UI kit, then the two call
 * kits. The UI kit must come first because the audio/video kit's user-info provider delegates to
 * NimUIKit's provider. Both call kits get options whose logout does nothing, so leaving a call or
 * whiteboard session does not sign out the main account.
 */
package com.solratix.syk.utils.sdkinit;

import android.app.Application;
import android.content.Context;

import com.solratix.syk.NIMInitManager;
import com.solratix.syk.NimSDKOptionConfig;
import com.solratix.syk.R;
import com.solratix.syk.config.preference.UserPreferences;
import com.solratix.syk.rts.RTSHelper;
import com.solratix.syk.ui.login.act.SplashAct;
import com.solratix.syk.ui.session.NimDemoLocationProvider;
import com.solratix.syk.ui.session.SessionHelper;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.rtskit.RTSKit;
import com.netease.nim.rtskit.api.config.RTSOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

public class NIMInitUtil {

    /**
     * Other processes of the app skip every step below, so any kit used there stays uninitialized.
     */
    public static void init(Context context, Application application)
    {
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context))
        {
            // The cast requires context to be an Application instance; any other Context throws
            // ClassCastException.
            ActivityMgr.INST.init((Application) context);
            // PinYin.init runs before PinYin.validate, and both run before the UI kit that uses
            // pinyin for contact queries.
            PinYin.init(context);
            PinYin.validate();
            // This runs before initAVChatKit, whose providers call NimUIKit.getUserInfoProvider()
            // and UserInfoHelper.
            initUIKit(context);
            // 通知栏提醒开关
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            // 初始化消息提醒配置
            NIMInitManager.getInstance().init(true);
            // 初始化音视频模块

            initAVChatKit( application);
            // 初始化白板模块
            initRTSKit();
        }
    }

    public static LoginInfo getLoginInfo() {
        return null;
    }

    private static void initUIKit(Context context) {
        // 初始化
        NimUIKit.init(context, buildUIKitOptions(context));

        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());

        // IM 会话窗口的定制初始化。
        SessionHelper.init();


    }

    private static UIKitOptions buildUIKitOptions(Context context) {   // 设置app图片/音频/日志等缓存目录
        UIKitOptions options = new UIKitOptions();
        // The cache path is the SDK's app cache directory with "/app" appended, for example
        // "<base>" becomes "<base>/app".
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(context) + "/" + "app";
        return options;
    }


    /**
     * 初始化音视频模块
     */
    private static void initAVChatKit(Application application) {
        // 配置与第三方应用集成的参数
        AVChatOptions avChatOptions = new AVChatOptions() {
            // Left empty on purpose: the kit's logout must not end the main IM login.
            @Override
            public void logout(Context context) {
                //不用注销主账号
            }
        };
        avChatOptions.entranceActivity = SplashAct.class;
        avChatOptions.notificationIconRes = R.drawable.default_logo;
        // This is the audio/video kit's own ActivityMgr, separate from the Huawei one set up in
        // init. It is given the Application before AVChatKit.init.
        com.netease.nim.avchatkit.ActivityMgr.INST.init(application);
        AVChatKit.init(avChatOptions);

        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // This delegates to the UI kit's provider at query time, so it returns the same
                // cached user data the chat screens use.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                // Team names come from TeamHelper, so call screens name members the same way the
                // UI kit does.
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    /**
     * 初始化白板模块
     */
    private static void initRTSKit() {
        // 配置与第三方应用集成的参数
        RTSOptions rtsOptions = new RTSOptions() {
            // Same as the audio/video options: whiteboard logout leaves the main account signed
            // in.
            @Override
            public void logout(Context context) {
                //不用注销主账号
            }
        };
        // RTSKit must be initialized before RTSHelper.init hooks the app into it.
        RTSKit.init(rtsOptions);
        RTSHelper.init();
    }
}
