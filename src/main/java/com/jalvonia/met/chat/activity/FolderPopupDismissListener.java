package com.jalvonia.met.chat.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The screen, dimmed while the folder list is open, is lit again when it closes.
 */
final class FolderPopupDismissListener implements PopupWindow.OnDismissListener {
	private SelectImageActivity activity;

	FolderPopupDismissListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		activity.getWindow().setAttributes(params);
	}
}
