/*
 * When the contacts search filter finishes, rebuilds the header adapter's items and tells the list
 * to redraw; the reported result count is not used.
 */
package com.jalvonia.met.fragment;

import android.widget.Filter;

final class ContactsFilterListener implements Filter.FilterListener {
    private ContactsSearchWatcher watcher;

    ContactsFilterListener(ContactsSearchWatcher textWatcher) {
        watcher = textWatcher;
    }

    @Override
    public void onFilterComplete(int resultCount) {
        watcher.fragment.headerAdapter.refreshItems();
        watcher.fragment.headerAdapter.notifyDataSetChanged();
    }
}
