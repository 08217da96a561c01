package com.jalvonia.met.chat.utils;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.model.Callback;

/**
 * Hands a successful server answer to the callback on the thread that runs it.
 */
final class SuccessRunnable implements Runnable {
	private Callback callback;
	private ApiMessage message;

	SuccessRunnable(Callback callback, ApiMessage message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.onSuccess(message);
	}
}
