/* Stand-in for the chat SDK's entry point: init keeps the application context (chat files go under
 * it), setDebugMode turns on debug logging, isLoggedIn tells whether a chat user is signed in on
 * this machine (see EMChatManager). */
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

public final class EMChat {

	private static final EMChat INSTANCE = new EMChat();

	private Context context;
	private boolean debugMode;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (debugMode) {
			Log.d("EMChat", "initialised for " + this.context.getPackageName());
		}
	}

	public synchronized Context getContext() {
		return context;
	}

	public synchronized void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().isLoggedIn();
	}
}
