package com.jalvonia.met.chat.activity;

import android.os.CountDownTimer;

/**
 * After a code is asked for, the "get code" button waits 60 seconds, showing the seconds left.
 */
final class VerifyCountDownTimer extends CountDownTimer {
	private LoginActivity activity;

	VerifyCountDownTimer(LoginActivity activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setText("获取验证码");
	}
}
