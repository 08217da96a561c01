/*
 * Thin wrappers over Android's Log at info and debug level; a null message is logged as the text
 * "null".
 */
package com.jalvonia.met.util;

import android.util.Log;

public final class LogUtil {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
