package com.jalvonia.met.chat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
	// the register screen's progress, dismissed with the answer
	private ProgressDialog dialog;

	RegisterCallback(LoginActivity activity) {
		this.activity = activity;
		this.loginActivity = activity;
	}

	RegisterCallback(RegisterActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(RespInfo result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		AppHelper.showToast(activity, activity.getString(result == null ? R.string.network_anomalies : R.string.Registration_failed));
	}

	@Override
	public void onSuccess(RespInfo result) {
		if (loginActivity != null) {
			loginActivity.loggingIn = true;
			loginActivity.loginEasemob();
		} else {
			dialog.dismiss();
			AppHelper.showToast(activity, activity.getString(R.string.Registered_successfully));
			activity.finish();
		}
	}
}
