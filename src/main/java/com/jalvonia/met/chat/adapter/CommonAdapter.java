/*
 * The items list and one layout id are fixed at construction. getView gets a ViewHolder for the
 * row and passes it, with the item at that position, to the subclass's bindItem. Subclasses may
 * replace items and call notifyDataSetChanged.
 */
package com.jalvonia.met.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvonia.met.chat.utils.ViewHolder;

import java.util.List;

/**
 * A list of items shown in rows of one layout; subclasses fill a row in bindItem.
 */
public abstract class CommonAdapter extends BaseAdapter {
	protected Context context;
	protected List items;
	private final int layoutId;

	public CommonAdapter(Context context, List items, int layoutId) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled convertView and the layout id go to ViewHolder.get; the view returned is
		// the holder's.
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
		bindItem(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void bindItem(ViewHolder holder, Object item);
}
