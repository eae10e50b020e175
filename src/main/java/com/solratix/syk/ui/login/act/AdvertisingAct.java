/*
 * Runs a skip countdown over a splash image and then leaves exactly once. initViewAndUtil starts a
 * default countdown at once, while initNetLink asks for an ad image and, when the reply has none
 * or is an error, for a welcome image; a shown image can restart the countdown with its own
 * length. The countdown's end and the skip action both go to toNext, which isNext guards, where
 * the stored session decides between an IM login and the login screen before the activity
 * finishes.
 */
package com.solratix.syk.ui.login.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solratix.syk.R;
import com.solratix.syk.base.MyTitleBarActivity;
import com.solratix.syk.http.HttpCenter;
import com.solratix.syk.http.api.BaseCloudApi;
import com.solratix.syk.utils.rongIM.MyRongIMUtil;
import com.velmero.api.util.IntentUtil;
import com.velmero.api.util.SharedAccount;
import com.velmero.core.common.http.okhttp.SimpleErrorResultListener;

import org.json.JSONObject;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * @describe 广告页: shows the ad (or, without one, the welcome picture) for its time with a skip
 * countdown, then opens the main screen for a stored session and the login screen otherwise.
 */
public class AdvertisingAct extends MyTitleBarActivity {
    /**
     * The countdown used until, or in place of, a server image; a network failure keeps it.
     */
    private static final int DEFAULT_SECONDS = 3;

    @BindView(R.id.img_bg)
    ImageView imageView;
    @BindView(R.id.tv_over)
    TextView tvNum;

    private CountDownTimer timer;
    /**
     * Set once toNext has run; it blocks a second exit and stops a late image reply from being
     * shown.
     */
    private boolean isNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initTitle() {
        hideTitleBar();
    }

    @Override
    public void initViewAndUtil() {
        startCountdown(DEFAULT_SECONDS);
    }

    @Override
    public void initNetLink() {
        HttpCenter.getInstance(this).getUserHttpTool().httpGetAdView(new SimpleErrorResultListener(this) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                if (!showImage(result.optJSONObject("data"))) {
                    httpWelcome();
                }
            }

            @Override
            public void error(int requestId, JSONObject result, Object... object) {
                // A server error on the ad falls back to the welcome image, while a network
                // failure does not try again.
                httpWelcome();
            }

            @Override
            public void fail(int requestId, Call call, Exception e, Object... object) {
                // Without the server the countdown just runs out.
            }
        });
    }

    private void httpWelcome() {
        HttpCenter.getInstance(this).getUserHttpTool().httpGetWelcomeView(new SimpleErrorResultListener(this) {
            @Override
            public void normal(int requestId, JSONObject result, Object... object) {
                showImage(result.optJSONObject("data"));
            }

            @Override
            public void error(int requestId, JSONObject result, Object... object) {
            }

            @Override
            public void fail(int requestId, Call call, Exception e, Object... object) {
            }
        });
    }

    /**
     * Shows the reply's image and restarts the countdown with its showTime; false when it has no image.
     */
    private boolean showImage(JSONObject data) {
        // A null data object is treated like an empty image name, so both mean no image.
        String image = data == null ? "" : data.optString("image");
        if (image.isEmpty()) {
            return false;
        }
        // A reply after the exit or after destroy draws nothing, yet true is still returned so no
        // welcome image is fetched.
        if (!isNext && !isDestroyed()) {
            Glide.with(this).load(BaseCloudApi.getFileUrl(image)).into(imageView);
            // A showTime of 0 or less keeps the running countdown.
            if (data.optInt("showTime") > 0) {
                startCountdown(data.optInt("showTime"));
            }
        }
        return true;
    }

    private void startCountdown(int seconds) {
        cancelTimer();
        tvNum.setText("跳过 " + seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the label on whole seconds left, e.g. 2950 ms shows 3 and 1200
                // ms shows 2.
                tvNum.setText("跳过 " + (int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                // The finished timer is dropped first so toNext's cancelTimer has nothing to
                // cancel.
                timer = null;
                toNext();
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The skip action ends the countdown early by the same path as its end.
     */
    public void onViewClicked() {
        toNext();
    }

    /**
     * Once only: a stored session signs in again and goes to the main screen, as SplashAct did.
     */
    private void toNext() {
        if (isNext) {
            return;
        }
        isNext = true;
        cancelTimer();
        SharedAccount account = SharedAccount.getInstance(this);
        // An empty stored accid means no session, so the login screen opens; otherwise loginIM is
        // called with the stored accid and IM token and no activity is started here.
        if (!account.getAccid().isEmpty()) {
            MyRongIMUtil.getInstance(this).loginIM(account.getAccid(), account.getImToken());
        } else {
            IntentUtil.intentToActivity(this, LoginAct.class, null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }
}
