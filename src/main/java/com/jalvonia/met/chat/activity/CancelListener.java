package com.jalvonia.met.chat.activity;

import android.content.DialogInterface;

/**
 * Cancelling the login progress drops the login: its result is then ignored.
 */
final class CancelListener implements DialogInterface.OnCancelListener {
	private LoginActivity activity;

	CancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.loggingIn = false;
	}
}
