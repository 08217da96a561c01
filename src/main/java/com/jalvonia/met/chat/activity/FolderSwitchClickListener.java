package com.jalvonia.met.chat.activity;

import android.view.View;

/**
 * The folder switch icon opens the folder list, as the bottom bar does.
 */
final class FolderSwitchClickListener implements View.OnClickListener {
	private BottomBarClickListener opener;

	FolderSwitchClickListener(SelectImageActivity activity) {
		opener = new BottomBarClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		opener.onClick(v);
	}
}
