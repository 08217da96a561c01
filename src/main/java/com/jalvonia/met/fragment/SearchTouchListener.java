/*
 * Any touch on the search view collapses the expanded call-log row, hides the keypad panel,
 * records keypad state 11111112, and sets the dial tab title and dialpad icon.
 */
package com.jalvonia.met.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jalvonia.met.R;

final class SearchTouchListener implements View.OnTouchListener
{
    private BaseDialListFragment fragment;

    SearchTouchListener(BaseDialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (fragment.contactsAdapter != null)
        {
            fragment.contactsAdapter.collapseExpanded();
        }

        fragment.keypadPanel.setVisibility(View.GONE);
        fragment.keypadState = 11111112;
        fragment.titleText.setText(R.string.dial_tabName);
        fragment.searchIcon.setImageResource(R.drawable.ic_dialpad);

        // Returning false lets the view go on handling the touch normally.
        return false;
    }
}
