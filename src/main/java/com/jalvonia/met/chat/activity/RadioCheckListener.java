package com.jalvonia.met.chat.activity;

import android.widget.RadioGroup;

/**
 * The button names what the chosen way does: sign in, or bind the phone.
 */
final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	private LoginActivity activity;

	RadioCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.registerButton.setText(checkedId == com.jalvonia.met.R.id.radioSignIn ? "登录" : "绑定");
	}
}
