/*
 * Filters contacts for a SearchableAdapter. On the filter's worker thread it records the keyword,
 * runs ContactSearch and sorts the matches with a MatchModeComparator, then hands the sorted list
 * to the owner's results field on the main thread.
 */
package com.jalvonia.met.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.jalvonia.met.calllog.ContactSearch;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.sort.MatchModeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SearchFilter extends Filter {
    private SearchableAdapter owner;

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults retval = new FilterResults();
        List<PhoneNumberModel> contacts = null;
        // An empty query gives an empty list and leaves the owner's keyword unchanged.
        if (TextUtils.isEmpty(constraint)) {
            contacts = new ArrayList<PhoneNumberModel>();
        } else {
            this.owner.keyword = constraint.toString();
            contacts = ContactSearch.search(constraint.toString(), 65537,
                    true);
            // Digit strings starting with 0 or 1 sort in one comparator mode and everything else
            // in the other; for example "138" takes true, while "238" and "zhang" take false.
            if (this.owner.keyword.matches("^[01]\\d*$"))
                Collections.sort(contacts,
                        new MatchModeComparator(
                                Boolean.valueOf(true)));
            else
                Collections.sort(contacts,
                        new MatchModeComparator(
                                Boolean.valueOf(false)));
        }
        // A null search result reports a count of 0.
        retval.count = contacts != null ? contacts.size() : 0;
        retval.values = contacts;
        return retval;
    }


    @Override
    protected final void publishResults(CharSequence constraint,
                                        FilterResults results) {
        // the content must be passed in values
        @SuppressWarnings("unchecked")
        List<PhoneNumberModel> cs = (List<PhoneNumberModel>) results.values;
        // This only stores the list on the owner.
        this.owner.results = cs;
    }


    SearchFilter(SearchableAdapter searchableadapter) {
        super();
        owner = searchableadapter;
    }
}
