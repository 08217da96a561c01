package com.jalvonia.met.chat.activity;

import android.view.View;

/**
 * A tap on the big picture closes it.
 */
final class PhotoClickListener implements View.OnClickListener {
	private ShowBigImage activity;

	PhotoClickListener(ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
