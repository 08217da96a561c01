/*
 * Only messages whose what is 0 act: they refresh the fragment's adapter, then call the list
 * view's b with 0; every other value, 111 included, is ignored.
 */
package com.jalvonia.met.fragment;

import android.content.Context;
import android.os.Message;

 final class ReminderHandler extends WeakContextHandler2 {

    private ReminderContactsListFragment fragment;

    ReminderHandler(ReminderContactsListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 111 && msg.what == 0) {
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.b(0);
        }
    }
}
