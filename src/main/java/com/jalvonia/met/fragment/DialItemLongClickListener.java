/*
 * Long-pressing a dial list row opens the fragment's item menu for that position, but only while
 * the search input is empty.
 */
package com.jalvonia.met.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

 final class DialItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private BaseDialListFragment fragment;

    DialItemLongClickListener(BaseDialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isUsed = true;
        // While search text is present the press is consumed and nothing is deleted.
        if (!TextUtils.isEmpty(fragment.searchInput.getText()))
            return isUsed;

        BaseDialListFragment.showItemMenu(fragment, position);
        // Both paths return true, so every long press is consumed and no click follows it.
        return isUsed;
    }
}
