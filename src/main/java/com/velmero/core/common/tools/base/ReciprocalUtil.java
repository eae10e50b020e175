package com.velmero.core.common.tools.base;

import android.os.CountDownTimer;
import android.widget.Button;

import com.velmero.api.R;

/**
 * Countdown on a "get code" button: the button is disabled and shows the seconds left, then offers
 * to send again.
 */
public class ReciprocalUtil {

    private CountDownTimer timer;
    private Button button;

    public void getCode(int seconds, final Button btn) {
        closeReciprocal();
        button = btn;
        btn.setEnabled(false);
        btn.setText(btn.getContext().getString(R.string.api_code_wait, seconds));
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn.setText(btn.getContext().getString(R.string.api_code_wait, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                timer = null;
                reset();
            }
        }.start();
    }

    /** Stops the countdown and gives the button back. */
    public void closeReciprocal() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        reset();
    }

    private void reset() {
        if (button != null) {
            button.setEnabled(true);
            button.setText(button.getContext().getString(R.string.api_code_again));
            button = null;
        }
    }
}
