package com.jalvonia.met.chat.core;

/**
 * 聊天SDK数据模型：保存当前用户名和帐号，提供主进程名和调试开关
 */
public interface ChatModel {

	/**
	 * 保存当前用户名
	 * 
	 * @return true 保存成功
	 */
	boolean saveUsername(String username);

	/**
	 * 已保存的用户名，没有时为null
	 */
	String getUsername();

	/**
	 * 保存当前帐号
	 * 
	 * @return true 保存成功
	 */
	boolean saveAccount(String account);

	/**
	 * 主进程名，只有这个进程初始化SDK
	 */
	String getAppProcessName();

	/**
	 * 是否打开SDK调试模式
	 */
	boolean isDebugMode();
}
