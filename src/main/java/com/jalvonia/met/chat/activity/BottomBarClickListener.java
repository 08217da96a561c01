package com.jalvonia.met.chat.activity;

import android.view.View;
import android.view.WindowManager;

/**
 * A tap on the bottom bar (folder name and count) opens the folder list above it and dims the
 * screen behind; nothing happens before the folders are found.
 */
final class BottomBarClickListener implements View.OnClickListener {
	private SelectImageActivity activity;

	BottomBarClickListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.folderPopup == null) {
			return;
		}
		activity.folderPopup.showAsDropDown(activity.bottomBar, 0, 0);
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 0.3f;
		activity.getWindow().setAttributes(params);
	}
}
