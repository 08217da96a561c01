package com.jalvonia.met.chat.core;

/**
 * 新消息通知里用到的用户资料提供器，由ChatNotifier持有
 */
public interface UserProfileProvider {
}
