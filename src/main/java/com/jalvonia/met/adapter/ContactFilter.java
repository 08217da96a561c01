/*
 * Runs a contact search for the typed text on the filter's worker thread and hands the sorted hits
 * back to ContactSearchAdapter. performFiltering also stores the text as the adapter's keyword for
 * highlighting. publishResults only stores the list in adapter.results, which the rows show after
 * refreshItems copies it.
 */
package com.jalvonia.met.adapter;

import android.widget.Filter;

import com.jalvonia.met.sort.MatchModeComparator;
import com.jalvonia.met.model.PhoneNumberModel;
import com.jalvonia.met.calllog.ContactSearch;

import java.util.Collections;
import java.util.List;

final class ContactFilter extends Filter {
	
	private ContactSearchAdapter adapter;
	

	
	ContactFilter(ContactSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}



	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		adapter.keyword = constraint.toString();
		List<PhoneNumberModel> searchResults = ContactSearch.search(
				constraint.toString(),65809, true);
		
		// A keyword of 0 or 1 followed only by digits, such as "138", sorts with
		// MatchModeComparator(true); any other text, such as "zs" or "9", sorts with false.
		if (adapter.keyword.matches("^[01]\\d*$")) {
			Collections.sort(searchResults, new MatchModeComparator(true));
		}else {
			Collections.sort(searchResults, new MatchModeComparator(false));
		}
		
		FilterResults results = new FilterResults();
		results.count = searchResults == null?0:searchResults.size();
		results.values = searchResults;
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			final FilterResults results) {
		adapter.results = (List<PhoneNumberModel>) results.values;
	}

}
