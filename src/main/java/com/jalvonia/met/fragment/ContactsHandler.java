package com.jalvonia.met.fragment;

import android.content.Context;

/**
 * Handler of the contacts page. It keeps the page and holds the context weakly.
 */
final class ContactsHandler extends WeakContextHandler {
    private ContactsListFragment fragment;

    ContactsHandler(ContactsListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
