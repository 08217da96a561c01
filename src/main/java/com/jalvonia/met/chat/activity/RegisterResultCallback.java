/*
 * Used by LoginActivity when binding the phone. Either answer dismisses the given progress dialog
 * and shows a toast; success then sets loggingIn and calls loginEasemob.
 */
package com.jalvonia.met.chat.activity;

import android.app.ProgressDialog;
import android.support.v7.widget.AppHelper;

import com.jalvonia.met.R;
import com.jalvonia.met.model.Callback;
import com.jalvonia.met.model.RespInfo;

/**
 * The server's answer to binding the phone: on success the chat login follows.
 */
final class RegisterResultCallback implements Callback<RespInfo> {
	private LoginActivity activity;
	private ProgressDialog dialog;

	RegisterResultCallback(LoginActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(RespInfo result) {
		// A null result means no answer came back and is shown as a network problem; any other
		// failure is shown as a failed registration.
		dialog.dismiss();
		AppHelper.showToast(activity, activity.getString(result == null ? R.string.network_anomalies : R.string.Registration_failed));
	}

	@Override
	public void onSuccess(RespInfo result) {
		dialog.dismiss();
		AppHelper.showToast(activity, activity.getString(R.string.Registered_successfully));
		activity.loggingIn = true;
		activity.loginEasemob();
	}
}
