/* Stand-in for the analytics SDK's obfuscated agent: writes the session, page and event calls to
 * the debug log; nothing is kept or sent and nothing shows. a(Context) pause, b(Context) resume,
 * a(String) page start, b(String) page end, a(Context, String[, Map]) event, a(), b(), c(Context)
 * start-up calls. */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class b_2 {

	private static final String TAG = "Analytics";

	private b_2() {
	}

	/** The activity or screen leaves the foreground. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + name(context));
	}

	/** The activity or screen comes to the foreground. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + name(context));
	}

	/** A page starts. */
	public static void a(String page) {
		Log.d(TAG, "page start " + page);
	}

	/** A page ends. */
	public static void b(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void a(Context context, String eventId) {
		a(context, eventId, null);
	}

	public static void a(Context context, String eventId, Map<String, String> values) {
		Log.d(TAG, "event " + eventId + (values == null ? "" : " " + values));
	}

	/** Start-up call: the session begins. */
	public static void a() {
		Log.d(TAG, "session start");
	}

	/** Start-up call made before the others. */
	public static void b() {
		Log.d(TAG, "configured");
	}

	/** Start-up call with the first activity. */
	public static void c(Context context) {
		Log.d(TAG, "start-up from " + name(context));
	}

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getSimpleName();
	}
}
