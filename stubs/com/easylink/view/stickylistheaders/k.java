/* Stand-in for the in-house kit's obfuscated sticky-header adapter interface: a(int) gives the
 * header id of a position, a(int, View, ViewGroup) the header view. StickyListHeadersListView
 * turns it into emilsjolander's adapter type. */
package com.easylink.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface k extends ListAdapter {

	/** The header id of the item at this position; items with one id share a header. */
	long a(int position);

	/** The header view of the item at this position. */
	View a(int position, View convertView, ViewGroup parent);
}
