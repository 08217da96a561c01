/*
 * Moves focus off the contact search box whenever the watched list changes scroll state, giving
 * focus to the list itself; scroll positions are ignored.
 */
package com.jalvonia.met.fragment;

import android.widget.AbsListView;

final class ContactsScrollListener2 implements AbsListView.OnScrollListener
{
    private ContactsListFragment fragment;

    ContactsScrollListener2(ContactsListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        this.fragment.searchBox.clearFocus();
        view.requestFocus();
    }
}
