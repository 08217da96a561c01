/*
 * Keeps the user name and account as strings in the private preferences file chat_sdk. The process
 * name and debug flag come from the app's own package.
 */
package com.jalvonia.met.chat.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

/**
 * 默认数据模型，用户名和帐号存在SharedPreferences里
 */
public class DefaultChatModel implements ChatModel {

	private static final String PREFS_NAME = "chat_sdk";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_ACCOUNT = "account";

	protected Context context;

	public DefaultChatModel(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs() {
		// Each call fetches the preferences again; within a process the system returns the same
		// object for the same name.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public boolean saveUsername(String username) {
		// commit writes synchronously and returns whether the write succeeded; a null value
		// removes the key.
		return prefs().edit().putString(KEY_USERNAME, username).commit();
	}

	@Override
	public String getUsername() {
		return prefs().getString(KEY_USERNAME, null);
	}

	@Override
	public boolean saveAccount(String account) {
		return prefs().edit().putString(KEY_ACCOUNT, account).commit();
	}

	/**
	 * 主进程名即应用包名
	 */
	@Override
	public String getAppProcessName() {
		return context.getPackageName();
	}

	/**
	 * 可调试的应用(debuggable)打开调试模式
	 */
	@Override
	public boolean isDebugMode() {
		ApplicationInfo info = context.getApplicationInfo();
		// A missing ApplicationInfo counts as not debuggable.
		return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
