package com.jalvonia.met.chat.activity;

import com.jalvonia.met.database.PersonCardDao;
import com.jalvonia.met.model.UserInfo;

/**
 * Fills the account field with the phone of the user's own card, read off the main thread.
 */
final class InitTask implements Runnable {
	private RegisterActivity activity;

	InitTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PersonCardDao.getInstance(activity);
		final UserInfo userInfo = PersonCardDao.findFirstContact();
		if (userInfo == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.accountField.setText(userInfo.getCmobile1());
			}
		});
	}
}
