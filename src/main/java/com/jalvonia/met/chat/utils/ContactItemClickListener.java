/*
 * Passes the ImageFolder at a tapped row to the popup's listener, reading the same items list the
 * adapter shows, and does nothing while no listener is set.
 */
package com.jalvonia.met.chat.utils;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	private ContactListView list;
	
	ContactItemClickListener(ContactListView parent) {
		list = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (list.listener != null) {
			list.listener.onSelect(list.items.get(position));
		}
	}
}
