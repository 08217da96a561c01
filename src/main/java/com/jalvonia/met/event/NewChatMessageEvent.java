/*
 * Holds no fields; an instance signals by its type alone.
 */
package com.jalvonia.met.event;

public class NewChatMessageEvent {

    public NewChatMessageEvent() {
    }
}
