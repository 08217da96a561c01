/*
 * Negative-button handler for the reminder dialog built in WheelValues; a click only dismisses the
 * dialog.
 */
package com.jalvonia.met.view;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	CancelClickListener() {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
