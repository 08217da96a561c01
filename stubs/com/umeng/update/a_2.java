/* Stand-in for the discontinued update SDK's obfuscated agent: there is no update service behind
 * it, so an update check ends at once with "no update" in the debug log and shows nothing.
 * a(Context) checks, a() and b() are settings made before it. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public final class a_2 {

	private a_2() {
	}

	public static void a(Context context) {
		Log.d("Update", "update check from " + (context == null ? "null" : context.getPackageName()) + ": no update");
	}

	public static void a() {
		Log.d("Update", "setting a");
	}

	public static void b() {
		Log.d("Update", "setting b");
	}
}
