/*
 * One-second countdown with a single one-second interval. When it finishes, it dismisses
 * PopupHelper.sharedPopup if that popup exists and is showing, but leaves the field set.
 */
package com.jalvonia.met.view;

import android.os.CountDownTimer;

final class DismissTimer extends CountDownTimer {

	DismissTimer() {
		super(1000, 1000);
	}

	@Override
	public final void onFinish() {
		if (PopupHelper.sharedPopup != null
				&& PopupHelper.sharedPopup.isShowing()) {
			PopupHelper.sharedPopup.dismiss();
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}
}
