package com.jalvonia.met.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A code belongs to the phone it was sent to: changing the phone clears the code typed.
 */
final class PhoneTextWatcher implements TextWatcher {
	private LoginActivity activity;

	PhoneTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.codeEdit.setText("");
	}
}
