package com.jalvonia.met.chat;

/**
 * Two int IDs. Same-named R$menu and R$string constants hold different values.
 */
public final class R$id {
    public static final int delete_conversation = 2131362749;
    public static final int delete_message = 2131362750;
}
