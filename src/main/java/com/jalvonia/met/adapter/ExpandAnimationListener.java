/*
 * Collapse callback that resets the adapter's expandedPosition to -1 once the row's collapse
 * animation ends, so no row is marked expanded.
 */
package com.jalvonia.met.adapter;

import com.jalvonia.met.view.OnCollapseListener;

final class ExpandAnimationListener implements OnCollapseListener {
	private ExpandClickListener parent;

	ExpandAnimationListener(ExpandClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onCollapsed() {
		parent.adapter.expandedPosition = -1;
	}
	
}
