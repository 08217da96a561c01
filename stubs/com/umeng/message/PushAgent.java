/* Stand-in for the push SDK's agent: one per application, remembers whether push is enabled and keeps
 * the message handler the app sets, so the push host can get it and hand it a message. */
package com.umeng.message;

import java.util.UUID;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushAgent {

	private static PushAgent instance;

	private final Context context;
	private boolean enabled;
	private UmengMessageHandler messageHandler;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	public synchronized void enable() {
		enabled = true;
	}

	/**
	 * The device token once push is enabled ("" before): made on first use and kept in the app's
	 * preferences, like the one the push server hands out.
	 */
	public synchronized String getRegistrationId() {
		if (!enabled) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
		String token = prefs.getString("registration_id", "");
		if (token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", token).commit();
		}
		return token;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	public synchronized void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public synchronized UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}
}
