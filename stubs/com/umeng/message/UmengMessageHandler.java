/* Stand-in for the push SDK's message handler: the push host hands it a custom message through
 * dealWithCustomMessage, which a subclass overrides; this base does nothing with it. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, a_2 message) {
	}
}
