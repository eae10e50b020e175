// Stand-in for the ehking wallet SDK's WalletPay (not served): billing, so every operation ends unpaid (failed or cancelled), never in success.
package com.ehking.sdk.wepay.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ehking.sdk.wepay.net.bean.AuthType;
import com.ehking.sdk.wepay.net.bean.Status;

import org.jetbrains.annotations.Nullable;

public final class WalletPay {
    /** The Kotlin companion object of the SDK, as the app calls it: WalletPay.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    private static final WalletPay INSTANCE = new WalletPay();

    /** Told how each evoke() ended, on the main thread. */
    public WalletPayCallback walletPayCallback;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean randomKeyboard = true;

    private WalletPay() {
    }

    public static final class Companion {
        private Companion() {
        }

        public WalletPay getInstance() {
            return INSTANCE;
        }
    }

    public interface WalletPayCallback {
        void callback(@Nullable String orderId, @Nullable String status, @Nullable String errorMessage);
    }

    /** The activity the cashier would open over. */
    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Whether the cashier's password keyboard shuffles its keys. */
    public void setIsRandomKeyboard(boolean random) {
        randomKeyboard = random;
    }

    /**
     * Opens the wallet's cashier for one operation. Bad arguments end in FAIL with the reason; otherwise the cashier,
     * which needs the wallet vendor's service, is not reachable here, so the operation ends in CANCEL.
     */
    public void evoke(String merchantId, String walletId, String token, String authType) {
        String reason = null;
        if (activity == null || activity.isFinishing()) reason = "钱包未初始化";
        else if (TextUtils.isEmpty(merchantId)) reason = "商户号为空";
        else if (TextUtils.isEmpty(walletId)) reason = "钱包ID为空";
        else if (TextUtils.isEmpty(token)) reason = "业务凭证为空";
        else if (!isAuthType(authType)) reason = "不支持的业务类型: " + authType;
        answer(reason == null ? Status.CANCEL : Status.FAIL, reason == null ? "已取消支付" : reason);
    }

    private static boolean isAuthType(String name) {
        for (AuthType type : AuthType.values()) {
            if (type.name().equals(name)) return true;
        }
        return false;
    }

    private void answer(Status unpaid, String message) {
        final WalletPayCallback callback = walletPayCallback;
        if (callback != null) {
            main.post(() -> callback.callback(null, unpaid.name(), message));
        }
    }
}
