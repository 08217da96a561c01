/*
 * Holds, in protected fields, the context set by init and an optional profile provider; both stay
 * null until they are set.
 */
package com.jalvonia.met.chat.core;

import android.content.Context;

/**
 * 新消息通知器，先调用{@link #init(Context)}再使用
 */
public class ChatNotifier {

	protected Context appContext = null;

	protected UserProfileProvider userProfileProvider = null;

	public ChatNotifier() {
	}

	/**
	 * 保存应用上下文
	 */
	public void init(Context context) {
		// The application context is kept instead of an Activity, so the notifier does not keep a
		// screen alive; the given context is the fallback when that is null.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext()
				: context;
	}

	/**
	 * 设置资料提供器，可以为null
	 */
	public void setUserProfileProvider(UserProfileProvider provider) {
		userProfileProvider = provider;
	}
}
