/*
 * Sets up the process as its Application: it installs MultiDex and keeps the base context in a
 * static field, then onCreate runs library setup, the image preview loader, a connectivity
 * receiver, the IM client and, on non-first launches, the remaining init helpers. It also holds
 * user, profile and wallet beans that other code reads and writes through getters and setters.
 * reInitApp uses the static context to restart the task at SplashAct.
 */
package com.solratix.syk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import com.solratix.syk.bean.MineInfoBean;
import com.solratix.syk.bean.UserData;
import com.solratix.syk.bean.WalletConfigBean;
import com.solratix.syk.common.util.crash.AppCrashHandler;
import com.solratix.syk.database.MyRongLoginUserInfoManager;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.receiver.NetBroadcastReceiver;
import com.solratix.syk.ui.login.act.SplashAct;
import com.solratix.syk.utils.sdkinit.BuglyInitUtil;
import com.solratix.syk.utils.sdkinit.NIMInitUtil;
import com.solratix.syk.utils.sdkinit.UMengInitUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ehking.sdk.wepay.interfaces.WalletPay;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;
import com.velmero.api.util.SharedAccount;
import com.velmero.core.common.tools.layout.RefreshLoadTool;
import com.velmero.core.common.tools.utils.Utils;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private NetBroadcastReceiver receiver;
    /**
     * Set in attachBaseContext to the base context, not to the Application itself; it stays null
     * until that call runs.
     */
    private static Context mContext;
    /**
     * These three beans live only as long as the process and are null until something calls their
     * setters.
     */
    private UserData userData;
    private MineInfoBean mineInfoBean;
    private WalletConfigBean walletConfigBean;
    public static final int APP_STATUS_NORMAL = 1;
    public static final int APP_STATUS_KILLED = 0;
    /**
     * Static, so it resets to APP_STATUS_KILLED (0) whenever a new process starts.
     */
    public static int APP_STATUS = APP_STATUS_KILLED;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public MineInfoBean getMineInfoBean() {
        return mineInfoBean;
    }

    public void setMineInfoBean(MineInfoBean mineInfoBean) {
        this.mineInfoBean = mineInfoBean;
    }

    public WalletConfigBean getWalletConfigBean() {
        return walletConfigBean;
    }

    public void setWalletConfigBean(WalletConfigBean walletConfigBean) {
        this.walletConfigBean = walletConfigBean;
    }

    /**
     * Returns the base context kept by attachBaseContext, which is null if called before the
     * Application is attached.
     */
    public static Context getInstance() {
        return mContext;
    }

    /**
     * 直接返登陆界面
     */
    public static void reInitApp() {
        Intent intent = new Intent(MyApplication.getInstance(), SplashAct.class);
        // NEW_TASK is needed because the start comes from a non-Activity context; CLEAR_TASK drops
        // every activity in the task, so SplashAct is left alone in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by the
        // rest of startup.
        MultiDex.install(this);
        mContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseCloudApi.refreshIP(this);
        // LitePal needs this context before any of its database calls, so it comes early in
        // onCreate.
        LitePal.initialize(this);
        initCheckViewUtil();
        Utils.init(this);
        InitRL();
        //监听网络状况
        registerNetworkReceiver();

        /**
         * IM
         */
        DemoCache.setContext(this);
        // Called for its side effect; the returned instance is not kept.
        AppCrashHandler.getInstance(this);

        WalletPay.Companion.getInstance().setIsRandomKeyboard(false);
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28, WebView refuses to share one data directory across processes. The
            // process-name suffix gives each secondary process its own stable directory, and it has
            // to be set before the first WebView is created.
            String processName = getProcessName();
            // The main process is named after the package, so it keeps the default directory. A
            // process named like "<package>:remote" gets that whole name as its suffix.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        MyRongLoginUserInfoManager.getInstance().init(this, "MyRongLoginUserInfoManager");
        // 云信初始化
        NIMClient.init(this, NIMInitUtil.getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // On the first run these SDKs start when the guide pages end (GuidePagesAct calls initSdk).
        if (!SharedAccount.getInstance(this).isFirst()) {
            initSdk();
        }
    }

    /**
     * Runs three init helpers in order. When onCreate calls it, NIMClient.init has already run, so
     * the helpers start after the client is set up.
     */
    public void initSdk() {
        //友盟初始化
        UMengInitUtil.init(this);
        //bugly初始化
        BuglyInitUtil.init(this);
        //云信初始化
        NIMInitUtil.init(this, this);
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    /**
     * 视频图片浏览图片加载器
     */
    private void initCheckViewUtil() {
        // Adapts the preview library's loader interface to Glide, so every preview image and GIF
        // load goes through Glide and reports back to the library's callback.
        ZoomMediaLoader.getInstance().init(new IZoomMediaLoader() {
            @Override
            public void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget mySimpleTarget) {
                Glide.with(context.getContext())
                        .asBitmap()
                        .load(path)
                        .error(R.drawable.rc_default_portrait) //异常加载图片
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                mySimpleTarget.onLoadFailed(null);
                                // Returning false lets Glide go on and put the error drawable into
                                // the ImageView after the callback is told.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> t, DataSource dataSource, boolean b) {
                                mySimpleTarget.onResourceReady();
                                // Returning false lets Glide still set the bitmap into the
                                // ImageView itself.
                                return false;
                            }
                        })
                        .into(imageView);
            }

            @Override
            public void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull final MySimpleTarget mySimpleTarget) {
                Glide.with(context.getContext())
                        .asGif()
                        .load(path)
                        .error(R.drawable.rc_default_portrait)//异常加载图片
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                                mySimpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                                mySimpleTarget.onResourceReady();
                                return false;
                            }
                        })
                        .into(imageView);
            }

            @Override
            public void onStop(@NonNull Fragment context) {
                // Pauses the requests of the RequestManager tied to this fragment's context.
                Glide.with(context.getContext()).onStop();
            }

            @Override
            public void clearMemory(@NonNull Context c) {
                // Clears Glide's in-memory cache. Glide requires this call on the main thread.
                Glide.get(c).clearMemory();
            }
        });
    }

    private void registerNetworkReceiver() {
        // The null check keeps a second call from registering the same receiver twice.
        if (receiver == null) {
            receiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter);
        }
    }


    private void InitRL() {
        // Passes two color resource ids, not resolved color values.
        RefreshLoadTool.init(R.color.white, R.color.color262626);
    }

}
