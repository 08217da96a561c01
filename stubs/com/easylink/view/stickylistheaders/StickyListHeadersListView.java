/* Stand-in for the in-house kit's sticky-header list: emilsjolander's StickyListHeadersListView
 * (2.7.0) with the kit's obfuscated members mapped onto it (the real list takes BaseAdapters). a() gives the adapter that was set,
 * a(adapter) sets it, a(listener) sets the scroll, item click or item long-click listener, a(int)
 * moves to a position and b(int) sets the choice mode. Usable from a layout XML. */
package com.easylink.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;

public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

	/** The adapter as the app gave it, before any wrapping. */
	private ListAdapter appAdapter;

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The adapter that was set, as the app gave it (null when none). */
	public ListAdapter a() {
		return appAdapter;
	}

	public ListAdapter getWrappedAdapter() {
		return appAdapter;
	}

	@Override
	public void setAdapter(se.emilsjolander.stickylistheaders.StickyListHeadersAdapter adapter) {
		appAdapter = adapter instanceof HeaderAdapter ? ((HeaderAdapter) adapter).delegate : adapter;
		super.setAdapter(adapter);
	}

	public void a(se.emilsjolander.stickylistheaders.StickyListHeadersAdapter adapter) {
		setAdapter(adapter);
	}

	/** A plain adapter: every item shares one empty header. */
	public void a(ListAdapter adapter) {
		if (adapter instanceof se.emilsjolander.stickylistheaders.StickyListHeadersAdapter) {
			setAdapter((se.emilsjolander.stickylistheaders.StickyListHeadersAdapter) adapter);
		} else {
			setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
		}
	}

	public void a(AbsListView.OnScrollListener listener) {
		setOnScrollListener(listener);
	}

	public void a(AdapterView.OnItemClickListener listener) {
		setOnItemClickListener(listener);
	}

	public void a(AdapterView.OnItemLongClickListener listener) {
		setOnItemLongClickListener(listener);
	}

	/** Moves the list to this position. */
	public void a(int position) {
		setSelection(position);
	}

	/** Sets the choice mode (0 none, 1 single, 2 multiple); a change clears the checked items. */
	public void b(int choiceMode) {
		setChoiceMode(choiceMode);
	}

	/**
	 * Gives a plain adapter the shape of the real list's adapter. The data set
	 * observers go to the app's adapter, so its notifyDataSetChanged refreshes the list.
	 */
	private static final class HeaderAdapter extends BaseAdapter
			implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, SectionIndexer {
		final ListAdapter delegate;

		HeaderAdapter(ListAdapter delegate) {
			this.delegate = delegate;
		}

		@Override
		public long getHeaderId(int position) {
			return 0;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			return convertView != null ? convertView : new View(parent.getContext());
		}

		@Override
		public Object[] getSections() {
			return delegate instanceof SectionIndexer ? ((SectionIndexer) delegate).getSections() : new Object[0];
		}

		@Override
		public int getPositionForSection(int section) {
			return delegate instanceof SectionIndexer ? ((SectionIndexer) delegate).getPositionForSection(section) : 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return delegate instanceof SectionIndexer ? ((SectionIndexer) delegate).getSectionForPosition(position) : 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return delegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return delegate.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			delegate.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			delegate.unregisterDataSetObserver(observer);
		}

		@Override
		public void notifyDataSetChanged() {
			if (delegate instanceof BaseAdapter) {
				((BaseAdapter) delegate).notifyDataSetChanged();
			}
		}

		@Override
		public void notifyDataSetInvalidated() {
			if (delegate instanceof BaseAdapter) {
				((BaseAdapter) delegate).notifyDataSetInvalidated();
			}
		}

		@Override
		public int getCount() {
			return delegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return delegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return delegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return delegate.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return delegate.getView(position, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			return delegate.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return delegate.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return delegate.isEmpty();
		}
	}
}
