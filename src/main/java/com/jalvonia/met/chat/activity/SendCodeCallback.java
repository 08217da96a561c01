/*
 * Reports the outcome of a verification-code request with a toast, for either LoginActivity or
 * RegisterActivity. Only the LoginActivity constructor copies a countdown timer, so only on that
 * screen does a failure stop the countdown and run its finish step.
 */
package com.jalvonia.met.chat.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.model.Callback;
import com.jalvonia.met.model.RespInfo;
import com.jalvonia.met.util.LogUtil;

final class SendCodeCallback
        implements Callback {
    SendCodeCallback(LoginActivity activity) {
        this.activity = activity;
        // The timer reference is copied at construction, so it must already exist; LoginActivity
        // creates it at the start of onCreate.
        this.countDownTimer = activity.countDownTimer;
    }

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    private Activity activity;
    // the "get code" countdown; RegisterActivity has none
    private CountDownTimer countDownTimer;

    @Override
    public final void onFailure(Object result) {
        AppHelper.showToast(this.activity, "请检查网络");
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            // cancel alone would leave the button disabled: give it back for a new try
            this.countDownTimer.onFinish();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        LogUtil.log("loginRegistUtils", ((RespInfo) result).toString());
        AppHelper.showToast(this.activity, "发送成功");
    }
}
