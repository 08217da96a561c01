/*
 * A long press empties the dial fragment's search input and takes focus away from it.
 */
package com.jalvonia.met.fragment;

import android.view.View;

final class ClearSearchLongClickListener implements View.OnLongClickListener
{
    private BaseDialListFragment fragment;

    ClearSearchLongClickListener(BaseDialListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v)
    {
        fragment.searchInput.setText("");
        fragment.searchInput.clearFocus();
        // Returning false leaves the long press unconsumed, so the view can still go on to handle
        // it as a click.
        return false;
    }

}
