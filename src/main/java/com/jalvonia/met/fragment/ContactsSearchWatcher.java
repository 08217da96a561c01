/*
 * Drives the contacts search box: on each text change it shows either the empty view or the result
 * list and runs the shared SearchableAdapter's filter with the current text. The adapter and the
 * ContactsFilterListener are created on first use and kept on the fragment, so later keystrokes
 * reuse them, and the filter listener refreshes the adapter once filtering ends.
 */
package com.jalvonia.met.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalvonia.met.adapter.SearchableAdapter;

 final class ContactsSearchWatcher implements TextWatcher {
    /**
     * Package-visible so ContactsFilterListener can reach the fragment's header adapter.
     */
    final ContactsListFragment fragment;

    ContactsSearchWatcher(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        String searchContent = fragment.searchBox.getText().toString();

        // The adapter is created once, with whatever text is present at that moment, possibly
        // empty; later text reaches it only through the filter.
        if (fragment.headerAdapter == null)
            fragment.headerAdapter = new SearchableAdapter(
                    fragment.getActivity(), searchContent);

        if (TextUtils.isEmpty(searchContent)) {
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.clearButton.setVisibility(View.GONE);
            fragment.headerAdapter.clearItems();
            fragment.headerAdapter.notifyDataSetChanged();
        } else {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.clearButton.setVisibility(View.VISIBLE);

            fragment.listView.setAdapter(fragment.headerAdapter);

            if (fragment.filterListener == null) {
                fragment.filterListener = new ContactsFilterListener(this);
            }

            fragment.headerAdapter.getFilter().filter(searchContent,
                    fragment.filterListener);
        }
    }
}
