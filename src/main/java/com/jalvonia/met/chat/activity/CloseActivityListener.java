/*
 * Dialog click listener that finishes the given RecorderVideoActivity when any dialog button is
 * pressed, whichever one it is.
 */
package com.jalvonia.met.chat.activity;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {
	private RecorderVideoActivity activity;
	CloseActivityListener(final RecorderVideoActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		activity.finish();
	}
}
