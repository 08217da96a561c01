/*
 * Toggles a call-log row's expandable area when the row is clicked. It refreshes the adapter's
 * scroll metrics and reads the visible range, then either animates the open area closed or expands
 * it and records this row and holder as the adapter's expanded ones. It finishes by calling
 * CallLogAdapter.postScrollAdjust, which is delayed by 200 ms when the row is the list's last one.
 */
package com.jalvonia.met.adapter;

import android.util.Log;
import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	private ContactViewHolder holder;
	final int position;
	final CallLogAdapter adapter;
	final View view;

	ExpandClickListener(CallLogAdapter adapter,ContactViewHolder holder,int position,View view) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		adapter.updateScrollMetrics();
		int firstPosition = adapter.listView.getFirstVisiblePosition();
		int lastPosition = adapter.listView.getLastVisiblePosition();
		// Rows currently on screen; for example, first 4 and last 11 give 8.
		int screenCount = lastPosition - firstPosition + 1;
		if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
			holder.expandableLayout.setTargetHeight(adapter.itemHeight);
			// expandedPosition is cleared by this listener only after the collapse animation ends,
			// not at the click.
			holder.expandableLayout.setListener(new ExpandAnimationListener(this));
			holder.expandableLayout.startAnimation();
			adapter.notifyDataSetChanged();
		} else {
			holder.expandableLayout.setTargetHeight(adapter.itemHeight);
			holder.expandableLayout.expand();
			adapter.expandedPosition = position;
			adapter.expandedHolder = holder;
			adapter.notifyDataSetChanged();
			// Adjusts pendingScrollPosition and isExpanding only when the adapter's
			// visibleItemCount is exactly one more than screenCount, and only for the
			// third-to-last or second-to-last visible row.
			if ((adapter.visibleItemCount - 1) == screenCount) {
				Log.d("DialListFragment", "screenCount - 1 == currenVisableCount");
				if (position == (lastPosition - 2)) {
					adapter.pendingScrollPosition = 0;
				}
				if ((lastPosition - 1) == position) {
					adapter.isExpanding = false;
				}
			}
		}
		if (position == (adapter.listView.getCount() - 1)) {
			try {
				// The 200 ms delay applies only to the last row; if posting throws, the trace is
				// printed and no immediate adjustment runs.
				adapter.listView.postDelayed(new DelayedScrollRunnable(this, firstPosition, lastPosition, screenCount), 200);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		CallLogAdapter.postScrollAdjust(adapter, view, firstPosition, lastPosition, position);
	}
	
}
