/*
 * Send listener for one ChatActivity message: success or failure redraws the conversation on the
 * UI thread, so the row shows the message's new status.
 */
package com.jalvonia.met.chat.activity;

import android.widget.Toast;

import com.easemob.EMCallBack;

/**
 * A message sent or not: the conversation is shown again with the message's new status.
 */
final class MessageSendCallback implements EMCallBack {
	private ChatActivity activity;

	MessageSendCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.refresh();
			}
		});
	}

	@Override
	public void onError(int code, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failure also shows the SDK's message in a toast before the redraw.
				Toast.makeText(activity, "发送失败: " + message, Toast.LENGTH_SHORT).show();
				activity.refresh();
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
