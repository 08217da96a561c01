/*
 * Adapter for a list of option strings, each row being the platform's one-line text item.
 */
package com.jalvonia.met.activity;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Plain text rows of a choice popup (college, industry).
 */
public class OptionsAdapter extends BaseAdapter {

	private Context context;
	private List<String> options;

	public OptionsAdapter(Activity activity, Context context, List<String> options) {
		this.context = context;
		this.options = options;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list then shows no rows.
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no old row is handed in; simple_list_item_1's root is a
			// TextView, which the cast below relies on.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(options.get(position));
		return convertView;
	}
}
