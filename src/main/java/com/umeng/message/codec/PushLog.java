package com.umeng.message.codec;

import android.util.Log;

/**
 * 推送日志
 */
final class PushLog {

	static void log(String tag, String msg) {
		// Exception messages may be null, which Log does not accept.
		Log.d(tag, String.valueOf(msg));
	}

	private PushLog() {
	}
}
