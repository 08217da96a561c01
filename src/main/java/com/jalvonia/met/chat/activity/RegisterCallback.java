package com.jalvonia.met.chat.activity;

import android.app.Activity;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.R;
import com.jalvonia.met.model.Callback;
import com.jalvonia.met.model.RespInfo;

/**
 * The server's answer to a sign-in (LoginActivity: then the chat login follows) or to a register
 * (RegisterActivity: then the screen closes).
 */
final class RegisterCallback implements Callback<RespInfo> {
	private Activity activity;
	private LoginActivity loginActivity;

	RegisterCallback(LoginActivity activity) {
		this.activity = activity;
		this.loginActivity = activity;
	}

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(RespInfo result) {
		AppHelper.showToast(activity, activity.getString(result == null ? R.string.network_anomalies : R.string.Registration_failed));
	}

	@Override
	public void onSuccess(RespInfo result) {
		if (loginActivity != null) {
			loginActivity.loggingIn = true;
			loginActivity.loginEasemob();
		} else {
			AppHelper.showToast(activity, activity.getString(R.string.Registered_successfully));
			activity.finish();
		}
	}
}
