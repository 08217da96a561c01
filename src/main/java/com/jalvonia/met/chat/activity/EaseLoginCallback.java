/*
 * Callback of the chat SDK's login, started from LoginActivity. The loggingIn flag, which is
 * cleared when the progress is cancelled or the login fails, decides whether a success still
 * counts.
 */
package com.jalvonia.met.chat.activity;

import android.content.Intent;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.jalvonia.met.activity.MainActivity;
import com.jalvonia.met.chat.AccountCache;

/**
 * The chat login: on success the user name is kept, the contacts and groups are loaded and the
 * main screen opens; a login cancelled meanwhile is ignored.
 */
final class EaseLoginCallback implements EMCallBack {
	private LoginActivity activity;

	EaseLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// A login cancelled while it ran ends here, with nothing kept and no screen opened.
		if (!activity.loggingIn) {
			return;
		}
		AccountCache.getInstance().setUsername(EMChatManager.getInstance().getCurrentUser());
		try {
			// This runs on the callback's thread; a failure is only logged, and the main screen
			// opens anyway.
			LoginActivity.loadContactsAndGroups(activity);
		} catch (Exception e) {
			EMLog.e("LoginActivity", "load contacts failed: " + e.getMessage());
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}

	@Override
	public void onError(int code, final String message) {
		activity.loggingIn = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK's message is shown after the fixed prefix.
				Toast.makeText(activity, "登录失败: " + message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
