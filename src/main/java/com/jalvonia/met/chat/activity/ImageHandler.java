package com.jalvonia.met.chat.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Once the pictures are found: closes the loading dialog, shows the current folder and makes the
 * folder list.
 */
final class ImageHandler extends Handler {
	private SelectImageActivity activity;

	ImageHandler(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		SelectImageActivity.showImages(activity);
		SelectImageActivity.showFolderPopup(activity);
	}
}
