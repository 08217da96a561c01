/*
 * When the user starts dragging the contacts list by touch, the soft keyboard is hidden and focus
 * moves to the list. Fling and idle states, and onScroll, do nothing.
 */
package com.jalvonia.met.fragment;

import android.widget.AbsListView;

import com.jalvonia.met.chat.utils.ChatUtils;

final class ContactsScrollListener
        implements AbsListView.OnScrollListener {
    private ContactsListFragment fragment;

    ContactsScrollListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        switch (paramInt) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ChatUtils.hideKeyboard(this.fragment.getActivity());
                this.fragment.contactList.requestFocus();
                break;
        }
    }
}
