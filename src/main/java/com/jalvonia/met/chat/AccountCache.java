/*
 * Chat SDK helper the app uses: its model is a DefaultChatModel over the helper's context, and its
 * name getters all return the parent's getUsername.
 */
package com.jalvonia.met.chat;

import android.content.Context;

import com.jalvonia.met.chat.core.ChatModel;
import com.jalvonia.met.chat.core.DefaultChatModel;

/**
 * 应用使用的环信SDK帮助类，MyApplication创建并初始化
 */
public class AccountCache extends ChatSDKHelper {

	/**
	 * 初始化环信SDK，见{@link #init2(Context)}
	 */
	public boolean init(Context context) {
		return init2(context);
	}

	@Override
	protected ChatModel createModel() {
		return new DefaultChatModel(context);
	}

	/**
	 * 最近创建的实例，未创建时为null
	 */
	public static AccountCache getInstance() {
		// This throws ClassCastException if the parent's instance is some other helper type.
		return (AccountCache) ChatSDKHelper.getInstance();
	}

	/**
	 * 当前聊天用户名，同{@link #getUsername()}
	 */
	public String getUserName() {
		return getUsername();
	}

	/**
	 * 当前聊天用户名，同{@link #getUsername()}
	 */
	public String getCurrentUser() {
		return getUsername();
	}
}
