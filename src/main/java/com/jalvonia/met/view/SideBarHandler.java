/*
 * Handler that, on any message whatever its what value, hides the SideBar's overlay text if it is
 * visible, clears the selection and redraws.
 */
package com.jalvonia.met.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SideBarHandler extends Handler {

	private SideBar owner;

	SideBarHandler(SideBar owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.overlayText.getVisibility() == View.VISIBLE) {
			owner.overlayText.setVisibility(View.GONE);
		}
		owner.clearSelection();
		owner.invalidate();
	}

}
