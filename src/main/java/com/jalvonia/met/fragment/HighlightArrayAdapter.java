/*
 * Adapter for the sort-option list that paints the row whose index equals the fragment's
 * loadResult, the option SortOptionClickListener compares against, in the highlight colour and
 * every other row in the normal number colour.
 */
package com.jalvonia.met.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvonia.met.R;

 final class HighlightArrayAdapter extends ArrayAdapter<String> {
	private ContactsListFragment fragment;

	HighlightArrayAdapter(ContactsListFragment fragment, Context context,
			String[] objects) {
		super(context, R.layout.item_sort_layout, R.id.sort_item, objects);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		TextView textView = (TextView) view
				.findViewById(R.id.sort_item);

		if (position == fragment.loadResult) {
			// Both branches set a colour because row views are recycled; setting only the
			// highlight would leave it stuck on reused rows.
			textView.setTextColor(fragment.getResources().getColor(
					R.color.main_top_et_text_color));
		} else {
			textView.setTextColor(fragment.getResources().getColor(
					R.color.contacts_item_number));
		}

		return view;
	}
}
