package com.jalvonia.met.chat;

/**
 * One int ID, distinct from R$id.delete_message (2131362750).
 */
public final class R$menu {
    public static final int delete_message = 2131623936;
}
