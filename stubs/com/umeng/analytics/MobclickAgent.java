/* Stand-in for the analytics SDK's agent (plain names): onPause and onResume go to the same
 * record as com.umeng.a.b_2; nothing is sent and nothing shows. */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.a.b_2;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onPause(Context context) {
		b_2.a(context);
	}

	public static void onResume(Context context) {
		b_2.b(context);
	}
}
