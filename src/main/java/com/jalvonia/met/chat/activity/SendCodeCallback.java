package com.jalvonia.met.chat.activity;

import android.support.v7.widget.F;

import com.jalvonia.met.model.Callback;
import com.jalvonia.met.model.RespInfo;
import com.jalvonia.met.util.LogUtil;

final class SendCodeCallback
        implements Callback {
    SendCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    private LoginActivity activity;

    @Override
    public final void onFailure(Object result) {
        F.f(this.activity, "请检查网络");
        this.activity.countDownTimer.cancel();
    }

    @Override
    public final void onSucess(Object result) {
        LogUtil.log("loginRegistUtils", ((RespInfo) result).toString());
        F.f(this.activity, "发送成功");
    }
}
