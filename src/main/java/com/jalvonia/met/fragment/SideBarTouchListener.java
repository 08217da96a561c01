package com.jalvonia.met.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jalvonia.met.chat.utils.ChatUtils;

/**
 * Touching the letter bar closes the soft keyboard; the bar handles the touch itself.
 */
final class SideBarTouchListener implements View.OnTouchListener {
    private ContactsListFragment fragment;

    SideBarTouchListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.getActivity() != null) {
            ChatUtils.hideKeyboard(fragment.getActivity());
        }
        return false;
    }
}
