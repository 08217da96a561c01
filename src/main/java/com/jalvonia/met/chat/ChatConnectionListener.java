/*
 * Forwards SDK connection events to ChatSDKHelper. Success and unlisted error codes go to its
 * static hooks, and two specific codes go to the helper instance.
 */
package com.jalvonia.met.chat;

import com.easemob.EMConnectionListener;

/**
 * 连接状态监听，将连接事件转给ChatSDKHelper
 * 
 */
final class ChatConnectionListener implements
        EMConnectionListener {
    private ChatSDKHelper sdkHelper;

    /**
     * Constructor.
     */
    ChatConnectionListener(ChatSDKHelper sdkHelper) {
        this.sdkHelper = sdkHelper;
    }

    @Override
    public final void onConnected() {
        ChatSDKHelper.onConnected();
    }

    @Override
    public final void onDisconnected(final int error) {
        // -1023 calls onAccountConflict and -1014 calls logout2 on the stored helper; every other
        // code falls through to the static onConnectionError.
        if (error == -1023) {
            sdkHelper.onAccountConflict();
        } else if (error == -1014) {
            sdkHelper.logout2();
        } else {
            ChatSDKHelper.onConnectionError();
        }
    }

}
