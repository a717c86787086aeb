package com.talranor.shoop.shoop.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get code" button. Callers also call onFinish() directly to reset it, so
 * onFinish stops the timer too.
 */
public class TimeCount extends CountDownTimer {
    private TextView btn;

    public TimeCount(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        cancel();
        btn.setEnabled(true);
        btn.setText("获取验证码");
    }
}
