package com.jalvonia.met.fragment;

import android.view.View;

import com.jalvonia.met.chat.utils.ChatUtils;

/**
 * When the search box loses focus the soft keyboard is closed.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
    private ContactsListFragment fragment;

    SearchFocusListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && fragment.getActivity() != null) {
            ChatUtils.hideKeyboard(fragment.getActivity());
        }
    }
}
