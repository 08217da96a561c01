/*
 * One shared holder that hands the codec package the application object taken from MyApplication.
 */
package com.umeng.message.codec;

import android.content.Context;

import com.jalvonia.met.MyApplication;

/**
 * 提供应用的Context
 */
final class ContextHolder {

	/**
	 * Created once when the class loads; the private constructor keeps it the only instance.
	 */
	private static final ContextHolder INSTANCE = new ContextHolder();

	static ContextHolder getInstance() {
		return INSTANCE;
	}

	/**
	 * 应用的Application；应用尚未创建时为null
	 */
	Context getContext() {
		return MyApplication.getInstance();
	}

	private ContextHolder() {
	}
}
