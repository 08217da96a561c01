/*
 * Runs CallLogAdapter.postScrollAdjust later, with the visible range captured at click time plus
 * the adapter, view and position of the clicking ExpandClickListener, which posts it 200 ms after
 * a click on the list's last row.
 */
package com.jalvonia.met.adapter;

final class DelayedScrollRunnable implements Runnable {
	private ExpandClickListener parent;
	private int firstPosition;
	private int lastPosition;
	private int count;
	DelayedScrollRunnable(ExpandClickListener parent, int firstPosition, int lastPosition, int count) {
		this.parent = parent;
		this.firstPosition = firstPosition;
		this.lastPosition = lastPosition;
		this.count = count;
	}
	@Override
	public final void run() {
		CallLogAdapter.postScrollAdjust(parent.adapter, parent.view,firstPosition, lastPosition, parent.position);
	}
	
}
