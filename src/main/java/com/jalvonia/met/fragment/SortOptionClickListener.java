/*
 * Applies the sort option picked from the popup: option 0 sorts the fragment's contacts with
 * PyNameComparator, option 1 with CallsCountComparator, and each then starts a ContactsLoadTask
 * with the option index. Other positions do nothing, and the popup closes in every case.
 */
package com.jalvonia.met.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.jalvonia.met.sort.CallsCountComparator;
import com.jalvonia.met.sort.PyNameComparator;

import java.util.Collections;

 final class SortOptionClickListener implements AdapterView.OnItemClickListener {
    private ContactsListFragment fragment;
    private ArrayAdapter adapter;
    private ListPopupWindow popup;

    SortOptionClickListener(ContactsListFragment fragment, ArrayAdapter adapt, ListPopupWindow popupWindow) {
        this.fragment = fragment;
        adapter = adapt;
        popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (position) {
        case 0:
            // Picking the option already recorded in loadResult skips both the sort and the
            // reload.
            if (fragment.loadResult != position) {
                // The list is sorted in place before the task starts, so the task receives the
                // already ordered list.
                Collections.sort(fragment.contacts,
                        new PyNameComparator());
                new ContactsLoadTask(fragment, fragment.contacts, adapter)
                        .execute(position);
            }
            break;
        case 1:
            if (fragment.loadResult != position) {
                Collections.sort(fragment.contacts,
                        new CallsCountComparator());
                view.setSelected(true);
                new ContactsLoadTask(fragment, fragment.contacts, adapter)
                        .execute(position);
            }
            break;
        default:
            break;
        }

        popup.dismiss();
    }
}
