package com.jalvonia.met.chat.utils;

import com.jalvonia.met.api.ApiMessage;
import com.jalvonia.met.model.Callback;

/**
 * Hands a failed server answer to the callback on the thread that runs it; the message is null when
 * no answer came.
 */
final class FailureRunnable implements Runnable {
	private Callback callback;
	private ApiMessage message;

	FailureRunnable(Callback callback, ApiMessage message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.onFailure(message);
	}
}
